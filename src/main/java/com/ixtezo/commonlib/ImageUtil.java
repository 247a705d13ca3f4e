package com.ixtezo.commonlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtezo.commonlib.image.ImageCallBack;
import com.ixtezo.commonlib.image.ImageLoader;
import com.ixtezo.commonlib.image.ImageParams;
import com.ixtezo.commonlib.image.impl.UILImageLoader;

/**
 * 
* @ClassName: ImageUtil
* @Description: 图片加载工具类 
 */
public class ImageUtil {

	private static volatile ImageUtil singleton;
	private ImageLoader imageLoader;
	private ImageParams imageParams;
	private Context context;
	/** 
	 * @Filed MEMORY_CACHE_SIZE 内存缓存大小
	 */
	public static final int MEMORY_CACHE_SIZE = 10 * 1024 * 1024;
	/**
	 * DISK_CACHE_SIZE 硬盘缓存大小
	 */
	public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

	/**
	 * @fieldName: maxWidth
	 * @fieldType: int
	 * @Description: 最大的宽度
	 */
	private int maxWidth = -1;
	/**
	 * @fieldName: maxHeight
	 * @fieldType: int
	 * @Description: 最大的高度
	 */
	private int maxHeight;
	
	/**
	 * 
	 * @param context
	 */
	private ImageUtil(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
		initImageLoader();
		initImageParams();
	}
	
	private void initImageParams() {
		imageParams = new ImageParams(context);
	}

	/**
	 * Public: calling it again replaces the loader with a new UILImageLoader.
	 */
	public void initImageLoader() {
		imageLoader = new UILImageLoader();
		imageLoader.init(this.context);
	}

	/**
	 * @Description: 单例,在初始化完成后才能调用
	 * @return ImageUtil
	 */
	public static ImageUtil getInstance() {
		// Throws IllegalArgumentException if getInstance(Context) was never called.
		if(singleton == null){
			throw new IllegalArgumentException("ImageUtil只有在初始化后才能调用此获得实例的方法,请调用ImageUtil#getInstance(Context)初始化");
		}
        return singleton;
    }
	/**
	 * @Description: 单例
	 * @param context
	 * @return ImageUtil
	 */
	public static ImageUtil getInstance(Context context) {
		// Only the first caller's context is used; later contexts are ignored.
		if (singleton == null) {
			synchronized (ImageUtil.class) {
				if (singleton == null) {
					singleton = new ImageUtil(context);
				}
			}
		}
		return singleton;
	}

	/**
	 * 将图片保存到缓存中去
	 * @param cacheKey 和获取的时候一一对应
	 * @param filePath 本地文件路径
	 */
	public void saveToDiskCache(String cacheKey, String filePath){
		imageLoader.saveToDiskCache(cacheKey,filePath);
	}
	/**
	 * @Description: 加载网络图片到ImageView
	 * @param downUrl   网络端url
	 * @param imgView
	 */
	public void getImage(String downUrl, ImageView imgView) {
		// A null local path with a URL means a network load; 0 and 0 mean no size limit was given;
		// caching is on.
		getImage(null, downUrl, 0, 0, imgView, true, null);
	}

	/**
	 * @Description: 加载网络图片到ImageView
	 * @param downUrl
	 * @param imgView
	 */
	public void getImage(String downUrl, int maxWidth, int maxHeight, ImageView imgView) {
		getImage(null, downUrl, maxWidth, maxHeight, imgView, true, null);
	}
	
	/**
	 * @Description: 加载网络图片到ImageView
	 * @param downUrl
	 * @param imgView
	 * @param imageCallBack
	 *            回调接口
	 */
	public void getImage(String downUrl, ImageView imgView, ImageCallBack imageCallBack) {
		getImage(null, downUrl, 0,0, imgView, true, imageCallBack);
	}
	
	/**
	 * 得到一个图片，本地的
	 * 
	 * @param photoPath
	 * @param imgView
	 */
	public void getImageFromPath(String photoPath, ImageView imgView) {
		// A null URL with a path means a local file load.
		getImage(photoPath, null, 0, 0, imgView, true, null);
	}
	
	/**
	 * 得到一个图片，本地的
	 * 
	 * @param photoPath
	 * @param maxWidth
	 * @param maxHeight
	 * @param imgView
	 */
	public void getImageFromPath(String photoPath, int maxWidth, int maxHeight, ImageView imgView) {
		getImage(photoPath, null, maxWidth, maxHeight, imgView, true, null);
	}
	
	/**
	 * 得到一个图片，本地的
	 * 
	 * @param photoPath
	 * @param imgView
	 * @param imageCallBack
	 */
	public void getImageFromPath(String photoPath, ImageView imgView, ImageCallBack imageCallBack) {
		getImage(photoPath, null, 0, 0, imgView, true, imageCallBack);
	}

	/**
	 * @Description: 得到一个图片
	 * @param path 本地文件路径
	 * @param downUrl 网络端url
	 * @param maxWidth
	 * @param maxHeight
	 * @param imgView
	 * @param isCache 是否缓存 true ：是 false：否
	 * @param imageCallBack
	 */
	public void getImage(String path, String downUrl, int maxWidth, int maxHeight,
			ImageView imgView, boolean isCache, ImageCallBack imageCallBack) {
		// Every overload ends here, so a null path or null URL selects the source.
		ImageParams bParams = getImageParams(path, downUrl, maxWidth, maxHeight, isCache, imgView);
		getImage(bParams, imgView, imageCallBack);
	}

	public void getImage(ImageParams bParams,ImageView imgView, ImageCallBack imageCallBack){
		imageLoader.getImage(bParams, imgView, imageCallBack);
	}
	
	public void getBitmap(String downUrl,int maxWidth, int maxHeight,
			boolean isCache, ImageCallBack callBack){
		getBitmap(null, downUrl, maxWidth, maxHeight, isCache, callBack);
	}
	
	public void getBitmapFromPath(String photoPath, int maxWidth, int maxHeight,
			boolean isCache, ImageCallBack callBack){
		getBitmap(photoPath, null, maxWidth, maxHeight, isCache, callBack);
	}
	public void getBitmap(String photoPath,String downUrl,int maxWidth, int maxHeight,
			boolean isCache, ImageCallBack callBack){
		
		// No ImageView is passed, because the bitmap goes to the callback.
		ImageParams bParams = getImageParams(photoPath, downUrl, maxWidth, maxHeight,
				isCache, null);
		getBitmap(bParams, callBack);
	}
	public void getBitmap(ImageParams bParams, ImageCallBack callBack){
		imageLoader.getBitmap(bParams, callBack);
		
	}
	
	public Bitmap getBitmapSync(ImageParams bParams){
		return imageLoader.getBitmapSync(bParams);
		
	}

	/**
	 * @Description: 得到内存缓存的图片,目前总是返回null
	 * @return Bitmap
	 */
	public Bitmap getMemoryCache() {
		// Always returns null, whatever is cached.
		return null;
	}
	/**
	 * 清除缓存
	 */
	public void clearCache(){
		imageLoader.clearCache();
	}

	/**   
	 * @Description: 得到对应的下载位图类
	 * @return ImageParams    
	 */
	private ImageParams getImageParams(String path, String downUrl, int maxWidth, int maxHeight,
			boolean isCache, ImageView imgView) {
		ImageParams bParams = imageParams.newImageParams();
		bParams.photoPath = path;
		bParams.downUrl = downUrl;
		// The ImageView is passed along with the limits; it is null for bitmap requests.
		bParams.setImageSize(maxWidth, maxHeight, imgView);
		bParams.isCache = isCache;
		return bParams;
	}

}
