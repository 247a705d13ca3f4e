package com.ixtezo.commonlib.log;

import android.content.Context;

import com.ixtezo.commonlib.file.TextFileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes each uncaught exception's stack trace into a new file under localPath, then passes it to
 * the handler that was the default before this one. Nothing is sent to url.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String localPath;

    public CustomExceptionHandler(String localPath, String url, Context context) {
        this.localPath = localPath;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        TextFileUtil.writeToFile(localPath, System.currentTimeMillis() + ".txt", trace.toString(), false);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
