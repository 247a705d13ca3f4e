package org.kymjs.kjframe.http;

/**
 * A small working replacement for KJFrame's HttpConfig, which no registry serves, with only the
 * members KJLoader calls.
 */
public class HttpConfig {
    /**
     * Connect and read timeout in milliseconds, shared by every request in the process.
     */
    public static int TIMEOUT = 5000;

    /**
     * Kept for callers only: this replacement has no cache.
     */
    public int cacheTime = 5;
}
