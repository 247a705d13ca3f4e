/*
 * Base callback that finds the type to parse into from the subclass's type argument; success and
 * failure both end in the onDataFinish hook, and background delivery does nothing by default.
 */
package com.ixtezo.commonlib.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseCallBack<T> implements CallBack<T> {

    protected boolean isShowWarn;

    private Type beanType;

    @SuppressWarnings("unchecked")
    public Type getBeanClazz() {
        // Resolved once and cached; the runtime class must directly extend BaseCallBack with a
        // concrete argument, as in new BaseCallBack<User>(){}, or the cast throws.
        if (beanType == null) {
            ParameterizedType pt = (ParameterizedType) this.getClass()
                    .getGenericSuperclass();
            beanType =  pt.getActualTypeArguments()[0];
        }
        return beanType;
    }

    public BaseCallBack() {
    }

    public BaseCallBack(boolean isShowWarn) {
        this.isShowWarn = isShowWarn;
    }

    @Override
    public void onDataResponseInBackGround(T t, String url) {

    }

    @Override
    public void onDataFailResponse(ErrorInfo errorInfo, String url) {
        onDataFinish();
    }

    @Override
    public void onDataResponse(T t, String url) {
        onDataFinish();
    }

    protected void onDataFinish() {

    }
}
