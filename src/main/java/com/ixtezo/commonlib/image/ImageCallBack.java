/*
 * Callback contract through which an image load reports its start, success with the decoded
 * bitmap, failure with an error, or cancellation.
 */
package com.ixtezo.commonlib.image;

import android.graphics.Bitmap;

import com.ixtezo.commonlib.http.ErrorInfo;

public interface ImageCallBack {

    /**
     * 图片加载成功
     */
    void onSuccess(Bitmap bitmap);

    /**
     * 图片加载失败
     */
    void onFailed(ErrorInfo error);

    /**
     * 开始加载
     */
    void onStarted();

    /**
     * 取消加载
     */
    void onCancelled();

}
