/*
 * Process-wide HTTP facade: a lazily created singleton owns a RequestLoader, strips empty
 * parameter and header values before each request, and forwards requests and downloads to the
 * loader. destroy releases the loader and clears the singleton, so the next getInstance builds a
 * fresh one.
 */
package com.ixtezo.commonlib;

import android.content.Context;
import android.text.TextUtils;

import com.ixtezo.commonlib.http.BaseFileCallBack;
import com.ixtezo.commonlib.http.CallBack;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.RequestLoader;
import com.ixtezo.commonlib.http.RequestMethod;
import com.ixtezo.commonlib.http.impl.KJLoader;

import java.util.Iterator;
import java.util.Map;

public class HttpUtil {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HttpUtil singleton;
    private RequestLoader loader;

    public static HttpUtil getInstance(Context context) {
        return getInstance(context, null);
    }

    /**
     * The loader argument is used only when no instance exists yet; later calls ignore it.
     */
    public static HttpUtil getInstance(Context context, RequestLoader loader) {
        if (singleton == null) {
            synchronized (HttpUtil.class) {
                if (singleton == null) {
                    singleton = new HttpUtil(context, loader);
                }
            }
        }
        return singleton;
    }

    private HttpUtil(Context context) {
        this(context,null);
    }

    private HttpUtil(Context context,RequestLoader loader) {
        // Without a supplied loader, a KJLoader is created and initialized with the context.
        this.loader = (loader == null ? new KJLoader() : loader);
        this.loader.init(context);
    }

    public void destroy() {
        this.loader.destory();
        singleton = null;
    }

    /**
     * 发起post请求
     * @param url
     * @param params
     * @param baseCallBack
     */
    public void requestPost(String url, HttpParams params, CallBack<String> baseCallBack){
        request(RequestMethod.POST,url,params,baseCallBack);
    }

    public <T> void request(int method,String url, HttpParams params, CallBack<T> baseCallBack){
        // params must be non-null; empty entries are removed from the maps returned by
        // getParamsMap and getHeaderMap.
        removeEmptyKey(params.getParamsMap());
        removeEmptyKey(params.getHeaderMap());
        loader.request(method,url, params, baseCallBack);

    }

    public void download(String url, String filePath,BaseFileCallBack fileCallBack){
        loader.download(url,null,filePath,fileCallBack);
    }

    protected Map<String,String> removeEmptyKey(Map<String,String> map){
        if(map!=null){
            Iterator<Map.Entry<String,String>> it = map.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String,String> entry = it.next();
                // TextUtils.isEmpty treats null and "" alike, e.g. {a=1, b=""} becomes {a=1}.
                if(TextUtils.isEmpty(entry.getValue())){
                    it.remove();
                }
            }
        }
        return map;
    }


}
