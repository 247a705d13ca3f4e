/*
 * Abstract image-loading facade: an implementation is initialized with a context, then loads
 * images into views or as bitmaps, asynchronously through callbacks or synchronously, and manages
 * the memory and disk caches.
 */
package com.ixtezo.commonlib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class ImageLoader {

	public abstract void init(Context context);

	// 设置图片地址和大小
	public abstract void getImage(ImageParams imageParams, ImageView imageView, ImageCallBack callBack);

	// 获取图片Bitmap
	public abstract void getBitmap(ImageParams imageParams, ImageCallBack callBack);

	public abstract Bitmap getBitmapSync(ImageParams imageParams);
	
	// 清理内存缓存
	public abstract void clearCache();

	// 保存图片到本地缓存
	public abstract void saveToDiskCache(String imgUrl, String imgPath);

}
