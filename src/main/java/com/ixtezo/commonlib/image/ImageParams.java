package com.ixtezo.commonlib.image;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.L;
import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.util.DensityUtils;

import java.io.File;
import java.lang.reflect.Field;

public class ImageParams {
    // 图片大小自定义标志
    public static final int Size_Auto_Flag = -1;
    /**
     * Also the result when no bucket fits or an explicit index is past the end of the arrays.
     */
    public static final int Size_Original_Flag = -100; // 不替换url尾部

    public String downUrl; // 网络下载地址；
    public String photoPath; // 图片本地地址；

    public boolean isCache = true;
    public int loadImgResId = R.drawable.img_loading_def;
    public int failImgResId = R.drawable.img_fail_def;

    /**
     * Pixel limits, one per bucket, in the same order as imgUrlEndArr; getSizeIndex scans them in
     * order and the first fit wins.
     */
    public int[] imgSizeLimitArr; // 大图小图范围
    public String[] imgUrlEndArr; // 大小图尾部范围

    protected int width; // >0 ,使用当前设置
    protected int height = 0; // >0

    public int sizeIndex = Size_Auto_Flag; // 取大小图索引，若没有按照width和height取值

    /**
     * Stored results of getCacheKey, getPhotoPath and getDownUrl; once set they are not
     * recomputed.
     */
    private String realCacheKey;
    private String realPath;
    private String realDownUrl;

    /**
     * Reads the bucket sizes in dp from resources and converts each to pixels for the current
     * density, pairing them with the url endings from the matching string array.
     */
    public ImageParams(Context context) {
        int[] imageSizeArr = context.getResources().getIntArray(
                R.array.img_url_size_arr);
        int[] imageSizeSArr = new int[imageSizeArr.length];

        for (int i = 0; i < imageSizeArr.length; i++) {
            imageSizeSArr[i] = DensityUtils.dip2px(context, imageSizeArr[i]);
        }
        setUrlEndData(context.getResources()
                .getStringArray(R.array.img_url_end_arr), imageSizeSArr);
    }

    public ImageParams(String[] imgUrlEndArr, int[] imgSizeLimitArr) {
        setUrlEndData(imgUrlEndArr, imgSizeLimitArr);
    }

    /**
     * 取大小图索引，若没有按照width和height取值
     */
    public void setSizeIndex(int sizeIndex) {
        this.sizeIndex = sizeIndex;
    }

    /**
     * Arrays of different lengths are rejected, because each limit index is also used to index an
     * ending.
     */
    private void setUrlEndData(String[] imgUrlEndArr, int[] imgSizeLimitArr) {
        this.imgUrlEndArr = imgUrlEndArr;
        this.imgSizeLimitArr = imgSizeLimitArr;

        if (imgUrlEndArr.length != imgSizeLimitArr.length) {
            throw new IllegalArgumentException("imgUrlEndArr和imgSizeLimitArr长度必须相同");
        }

    }

    /**
     * Creates a fresh request sharing the same ending and limit array instances; url, path and
     * size start unset.
     */
    public final ImageParams newImageParams() {
        return new ImageParams(imgUrlEndArr, imgSizeLimitArr);
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * True when the resolved bucket is Size_Original_Flag, either set explicitly or because width
     * plus height exceeded every limit.
     */
    public boolean isDownOriginal() {
        return getSizeIndex() == Size_Original_Flag;
    }

    public boolean isLoadFromPath() {
        return !TextUtils.isEmpty(photoPath);
    }

    public boolean isLoadFromUrl() {
        return !TextUtils.isEmpty(downUrl);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A zero width or height is replaced by the view's size; any other value, negatives included,
     * is stored as given. With a null view, zeros stay zero.
     */
    public void setImageSize(int width, int height, ImageView imageView) {
        if (imageView != null) {
            if (width == 0) {
                width = getWidth(imageView);
            }
            if (height == 0) {
                height = getHeight(imageView);
            }
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Falls back from the measured width to the layout width and then to the screen width;
     * MATCH_PARENT and WRAP_CONTENT are negative, so they also reach the screen-width fallback.
     */
    private int getWidth(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = imageView.getWidth(); // Get actual image width
        if (width <= 0 && params != null)
            width = params.width; // Get layout width parameter
        if (width <= 0)
            width = DensityUtils.getScreenW(imageView.getContext());// Fall back to screen width
        return width;
    }

    /**
     * Uses the measured width unless the layout asks for WRAP_CONTENT; if that gives nothing
     * positive it returns the raw layout width, which can be a negative layout constant. Returns 0
     * for a null view or missing layout params.
     */
    public int getBaseWidth(ImageView imageView) {
        ViewGroup.LayoutParams params = null;
        int baseWidth = 0;
        if (imageView != null) {
            params = imageView.getLayoutParams();
            if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT)
                baseWidth = imageView.getWidth(); // Get actual image width
            if (baseWidth <= 0)
                baseWidth = params == null ? 0 : params.width; // Get layout width parameter
        }
        return baseWidth;
    }


    /**
     * Same fallback chain as getWidth, ending at DensityUtils.getScreenW.
     */
    private int getHeight(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int height = imageView.getHeight(); // Get actual image height
        if (height <= 0 && params != null)
            height = params.height; // Get layout height parameter
        if (height <= 0)
            height = DensityUtils.getScreenW(imageView.getContext());// Fall back to screen width
        return height;
    }

    /**
     * 根据url和尺寸区分图片缓存
     */
    public String getCacheKey() {
        // Joins the sized uri and the width; for example a uri ending pic_m.jpg with width 200
        // gives a key ending pic_m.jpg_200. Height is not part of the key.
        if (realCacheKey == null)
            realCacheKey = getUri() + "_" + width;

        return realCacheKey;
    }

    public String getUriOriginal() {
        return TextUtils.isEmpty(getDownUrlOriginal()) ? handlerPathToUri(getPhotoPathOriginal()) : getDownUrlOriginal();
    }

    /**
     * Same choice as getUriOriginal but with the sized download url; with neither url nor path,
     * getPhotoPath yields the bare cache directory.
     */
    public String getUri() {
        return TextUtils.isEmpty(getDownUrl()) ? handlerPathToUri(getPhotoPath()) : getDownUrl();
    }

    private String handlerPathToUri(String path) {
        return "file://" + path;
    }

    public String getPhotoPathOriginal() {
        return photoPath == null ? "" : photoPath;
    }

    /**
     * Without an explicit path, the path is the external cache directory plus the last segment of
     * the sized download url; reaching that branch creates the directory as a side effect.
     */
    public String getPhotoPath() {
        if (realPath == null) {
            if (photoPath == null)
                realPath = getPhotoCachePath() + getFileNameByUrl(getDownUrl());
            else
                realPath = photoPath;
        }
        return realPath;
    }

    public String getDownUrlOriginal() {
        return downUrl;
    }

    public String getDownUrl() {
        // The empty first branch returns the stored value, so only the first call computes it.
        if (realDownUrl != null) {
        } else if (TextUtils.isEmpty(downUrl))
            realDownUrl = "";
        else if (downUrl.contains("no_picture") || downUrl.contains("_small"))
            realDownUrl = downUrl;
        else {
            int lastPointIndex = downUrl.lastIndexOf(".");

            // Only a dot after the last "/" starts an extension; without one the url is kept.
            if (lastPointIndex > downUrl.lastIndexOf("/")) {// 最后一个 .之前添加大小图后缀
                StringBuilder urlSB = new StringBuilder();

                urlSB.append(downUrl.substring(0, lastPointIndex));
                urlSB.append(getEndStr());
                urlSB.append(downUrl.substring(lastPointIndex, downUrl.length()));
                realDownUrl = urlSB.toString();
            } else
                realDownUrl = downUrl;
        }

        return realDownUrl;
    }

    private int getSizeIndex() {
        // Takes the first bucket i where width + height <= 2 * limit[i], meaning the average side
        // fits the limit. With limits {100, 300}, 150x120 sums to 270, which exceeds 200 but not
        // 600, so the index is 1; if nothing fits, the original image is used.
        if (sizeIndex == Size_Auto_Flag) {// 根据图片大小生成小图
            for (int i = 0; i < imgSizeLimitArr.length; i++) {
                if (width + height <= imgSizeLimitArr[i] * 2) {
                    return i;// 找到最小的尺寸就返回
                }
            }
            return Size_Original_Flag;
        }

        return sizeIndex;
    }

    private String getEndStr() {
        int sizeIndex = getSizeIndex();

        // An explicit index past the end of imgUrlEndArr falls back to the original url, with no
        // ending.
        if (sizeIndex > imgUrlEndArr.length - 1)
            sizeIndex = Size_Original_Flag;

        return sizeIndex == Size_Original_Flag ? "" : imgUrlEndArr[sizeIndex];
    }

    private String getFileNameByUrl(String url) {
        // Returns everything after the last slash, or the whole url when it has no slash; an empty
        // url gives an empty name.
        return !TextUtils.isEmpty(url) ? url.substring(url.lastIndexOf("/") + 1, url.length()) : "";
    }

    /**
     * 获得程序缓存目录
     */
    private String getPhotoCachePath() {
        // Builds the cache directory under the external storage root and makes sure it exists
        // before returning it.
        String PHOTO_PATH = Environment.getExternalStorageDirectory().getPath()
                + "/";
        makeDir(PHOTO_PATH + "shikubao/" + "cache/");
        return PHOTO_PATH + "shikubao/" + "cache/";
    }

    private void makeDir(String filePath) {
        File localFile = new File(filePath);
        if (!(localFile.exists())) {
            localFile.mkdirs();
        }
    }


    private static int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return value;
    }
}
