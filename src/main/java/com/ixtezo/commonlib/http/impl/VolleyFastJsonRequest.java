/*
 * Volley request that decodes the reply body with the charset from its headers and parses it with
 * fastjson into tType, handing the object to a single listener. Headers and form params are
 * supplied through setters before the request is queued.
 */
package com.ixtezo.commonlib.http.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

class VolleyFastJsonRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private Map<String, String> headers;
    private Map<String, String> params;
    private final Type tType;

    /**
     * Defaults to POST; the one ResponseListener acts as both the success and the error listener.
     */
    public VolleyFastJsonRequest(String url, Type tType,
                                 VolleyLoader.ResponseListener<T> listener) {
        this(Method.POST,url,tType,listener,listener);
    }

    public VolleyFastJsonRequest(int method,String url, Type tType,
                                 VolleyLoader.ResponseListener<T> listener) {

        this(method,url,tType,listener,listener);
    }

    public VolleyFastJsonRequest(int method,String url, Type tType,
                                 Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.tType = tType;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // If no headers map was set, or null was set, Volley's own headers are used.
        return headers == null ? super.getHeaders() : headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null until setParams is called, in which case Volley sends no form body.
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // An unsupported charset, or a body fastjson cannot parse into tType, becomes a
            // ParseError.
            T t = JSON.parseObject(json, tType);
            // Cache metadata is built from the response headers so Volley's cache can store the
            // parsed result.
            result = Response.success(
                    t, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
