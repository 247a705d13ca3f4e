package org.kymjs.kjframe.http;

/**
 * A small working replacement for KJFrame's JsonRequest, which no registry serves, with only the
 * members KJLoader calls: a request whose POST body is the params' JSON.
 */
public class JsonRequest extends Request<byte[]> {

    public JsonRequest(int method, String url, HttpParams params, HttpCallBack callback) {
        super(method, url, params, callback);
    }
}
