/*
 * Moves one unit of work off the main thread and delivers its outcome back there. Subclasses
 * supply the two abstract steps and may override onError, whose default does nothing.
 */
package com.ixtezo.commonlib.thread;

import android.os.Handler;
import android.os.Looper;

import com.ixtezo.commonlib.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a shared pool, then doInUI on the main thread. When doInBackground
 * throws, onError is called on the main thread with the transfer code -800 instead.
 */
public abstract class Task<T> {
    public static final int Error_Background = -800;

    /**
     * Static, so every Task of every subclass shares these Config.pool_size threads. Tasks beyond
     * that count wait in the pool's queue rather than run at once.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(Config.pool_size);

    public abstract T doInBackground();

    public abstract void doInUI(T result, Integer transfer);

    public void onError(T result, Integer transfer) {

    }

    public void execute() {
        // The handler is bound to the main looper whatever thread calls execute, so execute may
        // also be started from a worker.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = doInBackground();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Transfer 0 marks the success path.
                            doInUI(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    // Only Exception is caught, so an Error thrown by doInBackground ends on the
                    // pool thread and neither callback runs.
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(null, Error_Background);
                        }
                    });
                }
            }
        });
    }
}
