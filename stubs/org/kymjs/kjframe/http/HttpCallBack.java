package org.kymjs.kjframe.http;

/**
 * A small working replacement for KJFrame's HttpCallBack, which no registry serves, with only the
 * members KJLoader calls. Every method runs on the main thread and does nothing by default.
 */
public abstract class HttpCallBack {

    public void onSuccess(byte[] t) {
    }

    /**
     * errorNo is the HTTP status for a non-2xx reply, or -1 for an I/O error.
     */
    public void onFailure(int errorNo, String strMsg) {
    }

    /**
     * count is the total size (-1 while unknown), current the bytes received so far.
     */
    public void onLoading(long count, long current) {
    }
}
