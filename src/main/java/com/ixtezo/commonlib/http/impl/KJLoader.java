/*
 * Adapts the KJFrame HTTP client to RequestLoader. init builds the client and must run first,
 * since request, download and both cancel methods use kjHttp. request converts the common
 * HttpParams into KJ params, always sends a JSON content type, and wraps the CallBack in
 * MyCallBack. MyCallBack parses the reply with fastjson in a background Task and then delivers it
 * on the UI side. download reports progress and completion through a BaseFileCallBack.
 */
package com.ixtezo.commonlib.http.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixtezo.commonlib.http.BaseFileCallBack;
import com.ixtezo.commonlib.http.CallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.RequestLoader;
import com.ixtezo.commonlib.http.RequestMethod;
import com.ixtezo.commonlib.thread.Task;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.JsonRequest;
import org.kymjs.kjframe.http.Request;

public class KJLoader implements RequestLoader {
    KJHttp kjHttp;

    @Override
    public void init(Context context) {
        HttpConfig config = new HttpConfig();
        // TIMEOUT is static, so the 25000 ms value is set for every HttpConfig in the process, not
        // just this instance.
        HttpConfig.TIMEOUT = 25000;
        config.cacheTime = 0;
        // Both JSON helpers are overridden so the Content-Type header is whatever
        // params.getContentType() returns, which request sets to application/json.
        kjHttp = new KJHttp(config) {
            @Override
            public Request<byte[]> jsonPost(String url, final HttpParams params, boolean useCache,
                                            HttpCallBack callback) {
                JsonRequest httpRequest = new JsonRequest(
                        RequestMethod.POST, url, params, callback) {
                    @Override
                    public String getBodyContentType() {
                        return params.getContentType();
                    }
                };
                httpRequest.setShouldCache(useCache);
                doRequest(httpRequest);
                return httpRequest;
            }

            @Override
            public Request<byte[]> jsonGet(String url, final HttpParams params, HttpCallBack callback) {
                JsonRequest httpRequest = new JsonRequest(RequestMethod.GET, url, params,
                        callback) {
                    @Override
                    public String getBodyContentType() {
                        return params.getContentType();
                    }
                };

                // Unlike jsonPost, no caching flag is set here, so JsonRequest keeps its own
                // setting.
                doRequest(httpRequest);
                return httpRequest;
            }
        };
    }

    @Override
    public <T> void request(int method, String url, com.ixtezo.commonlib.http.HttpParams hp,
                            CallBack<T> callBack) {
        HttpParams httpParams = getHttpParam(hp);
        httpParams.setContentType("application/json");
        // Only GET goes through jsonGet; POST, PUT and DELETE are all sent via jsonPost.
        if (method == RequestMethod.GET) {
            kjHttp.jsonGet(url, httpParams, new MyCallBack(
                    callBack, url));
        } else {
            kjHttp.jsonPost(url, httpParams, new MyCallBack(
                    callBack, url));
        }
    }

    @Override
    public void cancel(String url) {
        kjHttp.cancel(url);
    }

    @Override
    public void cancelAll() {
        kjHttp.cancelAll();
    }

    @Override
    public void destory() {

    }

    @Override
    public void download(final String url, com.ixtezo.commonlib.http.HttpParams hp, final String filePath,
                         final BaseFileCallBack fileCallBack) {
        // The destination path is passed before the URL.
        kjHttp.download(filePath, url, new HttpCallBack() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // KJ's error number becomes the ErrorInfo code as is, so getInfo shows the generic
                // message unless it happens to equal 1 or 12.
                super.onFailure(errorNo, strMsg);
                if (fileCallBack != null) {
                    fileCallBack.onDataFailResponse(new ErrorInfo(errorNo), url);
                }
            }


            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                try {
                    if (fileCallBack != null) {
                        fileCallBack.onLoading(count, current);
                        // Completion is detected from progress: once current reaches the total,
                        // the saved path is delivered as the result.
                        if (count == current) {
                            fileCallBack.onDataResponse(filePath, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fileCallBack.onDataFailResponse(new ErrorInfo(ErrorInfo.Error_Business), url);
                }
            }
        });
    }

    /**
     * Copies params, headers and files into a KJ HttpParams, then sets the JSON body from
     * getParamsJson. An empty params map gets the pair "1"="1", so the KJ params always hold at
     * least one form entry.
     */
    private HttpParams getHttpParam(com.ixtezo.commonlib.http.HttpParams params) {
        HttpParams kjParam = new HttpParams();
        Map<String, String> paramsMap = params.getParamsMap();

        if (paramsMap.isEmpty()) {
            kjParam.put("1", "1");
        }

        for (Map.Entry<String, String> c : paramsMap.entrySet()) {
            kjParam.put(c.getKey(), c.getValue());
        }

        Map<String, String> headerMap = params.getHeaderMap();
        for (Map.Entry<String, String> c : headerMap.entrySet()) {
            kjParam.putHeaders(c.getKey(), c.getValue());
        }

        Map<String, File> fileMap = params.getFilesMap();
        for (Map.Entry<String, File> c : fileMap.entrySet()) {
            kjParam.put(c.getKey(), c.getValue());
        }

        kjParam.putJsonParams(params.getParamsJson().toString());
        return kjParam;
    }

    /**
     * Bridges KJ's callback to CallBack: success bodies are parsed in a background Task, while
     * network failures go straight to onDataFailResponse.
     */
    static class MyCallBack<T> extends HttpCallBack {
        private final CallBack<T> baseCallBack;
        private final String url;
        private Type tType;

        public MyCallBack(CallBack<T> baseCallBack, String url) {
            super();
            this.baseCallBack = baseCallBack;
            this.url = url;
            // The target type is read once here, before the request is handed to kjHttp, so a
            // getBeanClazz failure surfaces when request is called.
            tType = baseCallBack.getBeanClazz();
        }


        @Override
        public void onSuccess(final byte[] bytes) {
            new Task<T>() {
                @Override
                public T doInBackground() {
                    // fastjson converts the raw bytes to tType; onDataResponseInBackGround then
                    // gets the parsed object on this background thread, before the UI delivery.
                    T t = JSON.parseObject(bytes, tType);
                    baseCallBack.onDataResponseInBackGround(t, url);
                    return t;
                }

                @Override
                public void doInUI(T t, Integer transfer) {
                    baseCallBack.onDataResponse(t, url);
                }

                @Override
                public void onError(T t, Integer transfer) {
                    // Only a background-stage error is reported, as Error_Parser, after printing
                    // the raw body; other transfer values produce no callback.
                    if (transfer == Task.Error_Background) {
                        System.out.println(new String(bytes));
                        baseCallBack.onDataFailResponse(new ErrorInfo(
                                        ErrorInfo.Error_Parser),
                                url);
                    }
                }
            }.execute();
        }

        @Override
        public void onLoading(long count, long current) {
            super.onLoading(count, current);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Every network failure maps to Error_Server; the KJ errorNo and message are not
            // passed on.
            baseCallBack.onDataFailResponse(
                    new ErrorInfo(ErrorInfo.Error_Server), url);
        }
    }
}
