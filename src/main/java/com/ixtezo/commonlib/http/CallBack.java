/*
 * Receives a parsed reply or an ErrorInfo; getBeanClazz gives the type to parse into.
 */
package com.ixtezo.commonlib.http;

import java.lang.reflect.Type;

public interface CallBack<T> {
    void onDataResponseInBackGround(T t, String url);

    void onDataResponse(T t, String url);   //onMainThread

    void onDataFailResponse(ErrorInfo errorInfo, String url);

    Type getBeanClazz();
}
