/*
 * Implements the image loader facade on top of Universal Image Loader's singleton. Each request
 * goes through ImageParams: the sized uri is tried first, and on an IO error the request is
 * repeated with the original uri. For a view, a sized uri with nothing in memory is served at once
 * from a cached bitmap of the original uri when one exists. Asynchronous loads report through an
 * ImageLoading listener that forwards events to the caller's callback or to a no-op one. init must
 * run first, because every other method uses the mImageLoader it sets.
 */
package com.ixtezo.commonlib.image.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixtezo.commonlib.ImageUtil;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.image.ImageCallBack;
import com.ixtezo.commonlib.image.ImageLoader;
import com.ixtezo.commonlib.image.ImageParams;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UILImageLoader extends ImageLoader {
	public static final int TAG_URL = 1426063634;
	com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
	/**
	 * No-op callback used when a caller passes null, so the listener methods need no null checks.
	 */
	ImageCallBack emptyImageCallBack=new EmptyCallBack();
	
	@Override
	public void init(Context context) {
		// Configures the shared singleton only once; calls made after it is initialized do
		// nothing.
		if (mImageLoader == null || !mImageLoader.isInited()) {
			mImageLoader = com.nostra13.universalimageloader.core.ImageLoader
					.getInstance();

			// Loading threads run below normal priority, only the latest size of each uri is kept
			// in memory, and disk cache file names are MD5 hashes of the uri.
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					context).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCacheSize(ImageUtil.MEMORY_CACHE_SIZE)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(ImageUtil.DISK_CACHE_SIZE);
			mImageLoader.init(config.build());
		}
	}

	
	/**
	 * 根据大小获取本地url&& 如果本地url图片不符合需求会下载大图 && 如果也不存在会尝试加载原图和本地图片资源
	 */
	@Override
	public void getImage(final ImageParams imageParams,
			final ImageView imageView, ImageCallBack callBack) {
		getImage(imageParams.getUri(), imageParams, imageView, callBack);
	}
	
	/**
	 * Calling this with the original uri skips the cache lookup and goes straight to a load; the
	 * failure retry relies on that.
	 */
	public void getImage(final String uri,
			final ImageParams imageParams, final ImageView imageView,
			final ImageCallBack callBack) {

		if (!uri.equals(imageParams.getUriOriginal())) { // 检查是否有目前地址图片

			// If the sized uri is already in memory at any size, fall through and let the library
			// serve it.
			List<Bitmap> bitmapList = findCachedBitmapsForImageUri(
					imageParams.getUri(), mImageLoader.getMemoryCache());

			if (bitmapList.isEmpty()) { // 查找原图的缓存bitmap
				// Otherwise look for cached bitmaps of the original uri to show immediately
				// instead of fetching the sized one.
				bitmapList = findCachedBitmapsForImageUri(
						imageParams.getUriOriginal(), mImageLoader.getMemoryCache());

				if (!bitmapList.isEmpty()) { // 检测最适合大小
					Bitmap findBit = null;

					// Example target 100x100: a 150x150 bitmap is larger on both sides and under
					// twice the target on at least one, so it is taken and the loop stops; a
					// 300x300 bitmap fails the twice test. If none qualifies, the last bitmap in
					// the list is used.
					for (Bitmap b : bitmapList) {
						boolean needReloadSmallImage;
						int bbW, iW;
						int bbH, iH;

						bbW = b.getWidth();
						iW = imageParams.getWidth();
						bbH = b.getHeight();
						iH = imageParams.getHeight();

						// 比目标大且未超过两倍即为合适尺寸
						needReloadSmallImage = (iW < bbW && iH < bbH && (iW * 2 > bbW || iH * 2 > bbH));

						findBit = b;

						if (needReloadSmallImage)
							break;
					}

					// Served from cache without ImageLoading, so a null callback is skipped here,
					// and onStarted then onSuccess run before returning.
					if (callBack != null) {
						callBack.onStarted();
						callBack.onSuccess(findBit);
					}
					imageView.setImageBitmap(findBit);
					return; // 已使用当前原图
				}
			}
		}

		ImageLoadingListener imageLoadingListener = new ImageLoading(callBack,
				imageParams) {
			@Override
			public void handleFailed(String imageUri, View view,
					FailReason failReason) {
				// On an IO error for a uri other than the original, the same view is loaded again
				// with the original uri.
				getImage(imageParams.getUriOriginal(), imageParams, imageView,
						callBack);
			}
		};

		// The ImageAware reports the request's size, so the library decodes and caches at that
		// size rather than the view's measured one.
		mImageLoader.displayImage(uri, getImageAware(imageParams, imageView),
				getDisplayImageOptions(imageParams), imageLoadingListener);
	}
	
	/**
	 * Collects every cached entry whose key starts with the uri plus an underscore, that is, the
	 * uri at any stored size; an empty list means nothing is cached.
	 */
	private static List<Bitmap> findCachedBitmapsForImageUri(String imageUri,
			MemoryCache memoryCache) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (String key : memoryCache.keys()) {
			if (key.startsWith(imageUri + "_")) {
				bitmaps.add(memoryCache.get(key));
			}
		}
		return bitmaps;
	}
	
	/**
	 * 根据大小获取本地url&& 如果本地url图片不符合需求会下载大图 && 如果也不存在会尝试加载原图
	 */
	@Override
	public void getBitmap(final ImageParams imageParams, ImageCallBack callBack) {
		getBitmap(imageParams.getUri(), imageParams, callBack);
	}

	public void getBitmap(final String uri,
			final ImageParams imageParams, final ImageCallBack callBack) {
		// Loads without a view at the request's size; an IO error retries with the original uri,
		// as getImage does.
		mImageLoader.loadImage(uri, getImageSize(imageParams),
				getDisplayImageOptions(imageParams), new ImageLoading(callBack,
						imageParams) {
					@Override
					public void handleFailed(String imageUri, View view,
							FailReason failReason) {
						getBitmap(imageParams.getUriOriginal(), imageParams,
								callBack);
					}
				});
	}

	@Override
	public Bitmap getBitmapSync(ImageParams imageParams) {
		// Blocks the calling thread and has no fallback to the original uri.
		return mImageLoader.loadImageSync(imageParams.getUri(),
				getImageSize(imageParams), getDisplayImageOptions(imageParams));
	}
	
	
	@Override
	public void clearCache() {
		// Clears only the memory cache; disk entries remain.
		mImageLoader.clearMemoryCache();
	}

	@Override
	public void saveToDiskCache(String imgUrl, String imgPath) {
		// The file is closed once saved, or on error.
		try (InputStream in = new FileInputStream(imgPath)) {
			// Stores the local file's bytes in the disk cache under imgUrl, so later loads of that
			// url can be read from disk; any failure is only printed.
			mImageLoader.getDiskCache().save(imgUrl, in, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ImageSize getImageSize(final ImageParams imageParams) {
		return new ImageSize(imageParams.getWidth(), imageParams.getHeight());
	}

	private ImageAware getImageAware(final ImageParams imageParams,
			ImageView imageView) {
		return new ImageViewAware(imageView) {
			@Override
			public int getWidth() {
				return imageParams.getWidth();
			}

			@Override
			public int getHeight() {
				return imageParams.getHeight();
			}
		};
	}
	
	private DisplayImageOptions getDisplayImageOptions(ImageParams imageParams) {
		// isCache controls both memory and disk caching; RGB_565 uses 2 bytes per pixel instead of
		// the 4 of ARGB_8888 and has no alpha channel.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(imageParams.loadImgResId)
				.showImageForEmptyUri(imageParams.failImgResId)
				.showImageOnFail(imageParams.failImgResId)
				.cacheInMemory(imageParams.isCache())
				.cacheOnDisk(imageParams.isCache())
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Listener base that forwards library events to the caller's callback and hands the retry
	 * decision on failure to handleFailed.
	 */
	abstract class ImageLoading implements ImageLoadingListener {
		ImageCallBack mImageCallBack;
		ImageParams imageParams;

		public ImageLoading(ImageCallBack callBack, ImageParams imageParams) {
			this.mImageCallBack = callBack == null ? emptyImageCallBack
					: callBack;
			this.imageParams = imageParams;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			mImageCallBack.onStarted();
		}

		/** 返回错误时重试 */
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			// Retries only on IO errors for a uri that is not the original, so a failing original
			// uri reports Error_IO instead of retrying again; all other failure types also report
			// Error_IO.
			if (FailReason.FailType.IO_ERROR == failReason.getType()
					&& !imageParams.getUriOriginal().equals(imageUri)) { // IO错误且不是原图地址时用原图重试
				handleFailed(imageUri, view, failReason);
			} else {
				// With a retry started, only the retry's own callbacks report the result.
				mImageCallBack.onFailed(new ErrorInfo(ErrorInfo.Error_IO));
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			mImageCallBack.onSuccess(loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			mImageCallBack.onCancelled();
		}

		/**
		 * Called instead of onFailed when a retry with the original uri should start.
		 */
		public abstract void handleFailed(String imageUri, View view,
				FailReason failReason);

	}
	
	/**
	 * Ignores every event; serves as emptyImageCallBack.
	 */
	class EmptyCallBack implements ImageCallBack {

		@Override
		public void onStarted() {
		}

		@Override
		public void onFailed(ErrorInfo error) {
		}

		@Override
		public void onSuccess(Bitmap bitmap) {
		}

		@Override
		public void onCancelled() {
		}

	}

}
