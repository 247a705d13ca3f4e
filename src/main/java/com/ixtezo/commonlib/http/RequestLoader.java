/*
 * Pluggable HTTP backend: init runs before use, then request or download, with results delivered
 * through CallBack; method takes a RequestMethod value.
 */
package com.ixtezo.commonlib.http;

import android.content.Context;

public interface RequestLoader {

    void init(Context context);

    void cancelAll();

    void destory();

    <T> void request(int method, String url, HttpParams httpParam, CallBack<T> callBack);

    void download(String url, HttpParams httpParam, String filePath, BaseFileCallBack fileCallBack);

    void cancel(String url);

}
