package com.ixtezo.commonlib.http.impl;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixtezo.commonlib.http.BaseFileCallBack;
import com.ixtezo.commonlib.http.CallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.RequestLoader;

/**
 * Owns only the Volley queue and leaves request to subclasses. cancel, cancelAll and download
 * throw.
 */
public abstract  class VolleyLoader implements RequestLoader {
    private RequestQueue mQueue;

    @Override
    public void init(Context context) {
        // Each init call creates a new queue; calling it again replaces the old queue without
        // stopping it.
        mQueue = Volley.newRequestQueue(context);
    }

    @Override
    public void cancelAll() {
        throw new RuntimeException("undone");
    }

    @Override
    public void destory() {

    }

    @Override
    public void cancel(String url) {
        throw new RuntimeException("undone");
    }

    @Override
    public void download(String url, HttpParams httpParam, String filePath, BaseFileCallBack fileCallBack) {
        throw new RuntimeException("no stub");
    }

    /**
     * One instance serves as both listener and error listener, as the VolleyFastJsonRequest
     * constructors pass it.
     */
    public static class ResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {
        CallBack<T> baseCallBack;
        String url;

        public ResponseListener(CallBack<T> baseCallBack, String url) {
            this.baseCallBack = baseCallBack;
            this.url = url;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            int errorCode;
            // Only ParseError maps to Error_Parser; every other VolleyError, such as a timeout or
            // auth failure, reports Error_Server.
            if (volleyError instanceof ParseError) {
                errorCode = ErrorInfo.Error_Parser;
            } else {
                errorCode = ErrorInfo.Error_Server;
            }
            baseCallBack.onDataFailResponse(new ErrorInfo(errorCode), url);
        }

        @Override
        public void onResponse(T t) {
            baseCallBack.onDataResponse(t, url);
        }
    }
}
