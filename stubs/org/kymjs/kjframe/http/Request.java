package org.kymjs.kjframe.http;

/**
 * A small working replacement for KJFrame's Request, which no registry serves, with only the
 * members KJLoader calls and KJHttp reads. KJHttp does the work; a cancelled request gets no
 * callback.
 */
public class Request<T> {
    public interface HttpMethod {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final HttpParams params;
    private final HttpCallBack callback;
    private volatile boolean canceled;

    public Request(int method, String url, HttpParams params, HttpCallBack callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Does nothing: this replacement has no cache.
     */
    public void setShouldCache(boolean shouldCache) {
    }

    /**
     * The content type of a POST body without files.
     */
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpCallBack getCallback() {
        return callback;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
