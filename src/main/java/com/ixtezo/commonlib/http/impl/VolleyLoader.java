package com.ixtezo.commonlib.http.impl;

import android.content.Context;
import android.net.Uri;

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
import com.ixtezo.commonlib.http.RequestMethod;

import java.util.Map;

/**
 * Sends requests through a Volley queue, parsing the reply into the callback's type with
 * fastjson. cancel, cancelAll and download throw.
 */
public class VolleyLoader implements RequestLoader {
    private RequestQueue mQueue;

    @Override
    public void init(Context context) {
        // Each init call creates a new queue; calling it again stops the old queue first.
        destory();
        mQueue = Volley.newRequestQueue(context);
    }

    @Override
    public <T> void request(int method, String url, HttpParams httpParam, CallBack<T> callBack) {
        // Volley's method codes match RequestMethod. Volley sends the params as a form body for
        // POST and PUT only, so a GET carries them as a UTF-8 encoded query.
        String target = url;
        if (method == RequestMethod.GET && !httpParam.getParamsMap().isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : httpParam.getParamsMap().entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            target = builder.build().toString();
        }
        VolleyFastJsonRequest<T> request = new VolleyFastJsonRequest<T>(method, target,
                callBack.getBeanClazz(), new ResponseListener<T>(callBack, url));
        request.setHeaders(httpParam.getHeaderMap());
        request.setParams(httpParam.getParamsMap());
        mQueue.add(request);
    }

    @Override
    public void cancelAll() {
        throw new RuntimeException("undone");
    }

    @Override
    public void destory() {
        if (mQueue != null) {
            mQueue.stop();
        }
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
