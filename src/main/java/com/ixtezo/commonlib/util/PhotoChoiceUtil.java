/*
 * Lets the user take a photo or pick one from the gallery, optionally passes it through the system
 * crop screen, and leaves the result at a file path. showPhotoChoice opens a dialog that calls the
 * camera or gallery launcher for the chosen item, and each request is started through the fragment
 * if one was given, otherwise the activity. The caller must pass each result to onActivityResult
 * on this same instance, because the paths it needs live in instance fields. For crop flows, that
 * method starts the crop and returns false; true comes later with PHOTO_CROP_REQUEST. After a true
 * result, the image is at getOutFilePath().
 */
package com.ixtezo.commonlib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class PhotoChoiceUtil {
	/**
	 * Resolved once when the class loads; the trailing slash lets a file name be appended
	 * directly.
	 */
	public static final String PHOTO_SAVE_PATH =  Environment.getExternalStorageDirectory().getPath() + "/ixtezo/";//照片保存路径
	public static final int PHOTO_CAMERA_REQUEST = 1; // 相机拍照
	public static final int PHOTO_CAMERA_CROP_REQUEST = 2; // 相机拍照裁切
	/**
	 * All five codes must stay distinct for onActivityResult to route them.
	 */
	public static final int PHOTO_CROP_REQUEST = 21; // 裁切照片
	public static final int PHOTO_ALBUM_REQUEST = 11; // 获取相册图片
	public static final int PHOTO_ALBUM_CROP_REQUEST = 12; // 获取相册图片裁切
	public static final int CROP_BASE_WIDTH = 1300;
	public static final int CROP_HEIGHT_PERCENT = 1; // 1:1的裁剪规格

	/**
	 * Ratio of height to width, used for both the crop aspect and the output size, e.g. 0.5 with
	 * width 1300 gives 650.
	 */
	private double heightPercent = CROP_HEIGHT_PERCENT;
	private int outPutBaseWidth = CROP_BASE_WIDTH;
	private boolean isCrop = true;

	private Activity activity;
	/**
	 * When set, results go to the fragment's onActivityResult instead of the activity's.
	 */
	private Fragment fragment;

	/**
	 * Set only by cameraAndCrop, so the camera writes here and the crop writes to outFilePath,
	 * keeping input and output files apart.
	 */
	private String tempCameraCropOutFilePath; // 拍照了再裁切的最终文件地址
	private String inFilePath; // 输入文件地址
	private String outFilePath; // 输出文件地址

	public PhotoChoiceUtil(Activity activity) {
		this.activity = activity;
	}

	public PhotoChoiceUtil(Fragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	public PhotoChoiceUtil setHeightPercent(double heightPercent) {
		this.heightPercent = heightPercent;
		return this;
	}

	public PhotoChoiceUtil setOutPutBaseWidth(int outPutBaseWidth) {
		this.outPutBaseWidth = outPutBaseWidth;
		return this;
	}

	public PhotoChoiceUtil setInFilePath(String inFilePath) {
		this.inFilePath = inFilePath;
		return this;
	}

	public PhotoChoiceUtil setOutFilePath(String outFilePath) {
		this.outFilePath = outFilePath;
		return this;
	}

	public PhotoChoiceUtil setIsCrop(boolean isCrop) {
		this.isCrop = isCrop;
		return this;
	}

	private String getTempCameraCropOutFilePathIfHas() {
		// 不裁切的时候，还是沿用之前的文件地址,裁切的时候是默认两个不同的地址
		return (!TextUtils.isEmpty(tempCameraCropOutFilePath) ? tempCameraCropOutFilePath : getOutFilePath());
	}

	public String getOutFilePath() {
		// Lazily creates a timestamped path and keeps it until reInitPath or reInitParams clears
		// it, so repeated calls return the same file.
		if (TextUtils.isEmpty(outFilePath)) {
			outFilePath = getNamePath();
		}
		return outFilePath;
	}

	public boolean isCrop() {
		return isCrop;
	}

	/**
	 * 显示照片选择对话框(相册，相机)
	 * 
	 * @param isReInitPath 是否先重置文件路径
	 */
	public void showPhotoChoice(boolean isReInitPath) {
		// showPhotoChoice() passes true, so each pick gets a fresh timestamped file instead of
		// overwriting the last one.
		if (isReInitPath) {
			reInitPath();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// which is the index in the items array: 0 is the camera, 1 is the album.
				switch (which) {
				case 0:
					_camera();
					break;

				case 1:
					_getAlbumPhoto();
					break;

				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	public void showPhotoChoice() {
		showPhotoChoice(true);
	}

	/**
	 * 重新设置全部参数
	 */
	public void reInitParams() {
		// isCrop and tempCameraCropOutFilePath are left unchanged.
		outFilePath = "";
		heightPercent = CROP_HEIGHT_PERCENT;
		outPutBaseWidth = CROP_BASE_WIDTH;
		inFilePath = "";
	}

	/**
	 * 重新设置文件路径
	 */
	public void reInitPath() {
		outFilePath = "";
		inFilePath = "";
	}

	/**
	 * 解析拍照，相册选择照片成功后的事件
	 * 
	 * @return 返回真则表示照片已处理成功
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isSuccess = false;
		// A cancelled or failed activity returns false whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_CAMERA_REQUEST:
				isSuccess = true;
				break;
			case PHOTO_CAMERA_CROP_REQUEST:
				// 拍照后进行裁切的情况
				inFilePath = getTempCameraCropOutFilePathIfHas();
				cropPhoto();
				break;
			case PHOTO_ALBUM_REQUEST:
				// The gallery file itself becomes the output path; nothing is copied.
				outFilePath = getPhotoPathByAlbumResult(activity, data);
				isSuccess = !TextUtils.isEmpty(outFilePath);
				break;
			case PHOTO_ALBUM_CROP_REQUEST:
				// As without cropping, an empty path counts as failure, and no crop starts.
				inFilePath = getPhotoPathByAlbumResult(activity, data);
				if (!TextUtils.isEmpty(inFilePath)) {
					cropPhoto();
				}
				break;
			case PHOTO_CROP_REQUEST:
				isSuccess = true;
				break;

			default:
				break;
			}
		}
		return isSuccess;
	}

	/**
	 * 根据是否支持裁切打开相册
	 */
	private void _getAlbumPhoto() {
		if (isCrop) {
			getAlbumPhotoAndCrop();
		} else {
			getAlbumPhoto();
		}
	}

	/**
	 * 根据是否支持裁切打开相机
	 */
	private void _camera() {
		if (isCrop) {
			cameraAndCrop();
		} else {
			camera();
		}
	}

	// 拍照
	public void camera() {
		// Drops an earlier camera-crop's file, so the photo is written to getOutFilePath().
		tempCameraCropOutFilePath = "";
		camera(PHOTO_CAMERA_REQUEST);
	}

	// 拍照且裁切
	public void cameraAndCrop() {
		// 单独新建一个文件路径
		tempCameraCropOutFilePath = getNamePath();
		camera(PHOTO_CAMERA_CROP_REQUEST);
	}

	// 拍照
	private void camera(int requestCode) {
		// 拍照后保存地址在原地址以便连续裁切
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// In camera() the temp path was just cleared, so this falls back to getOutFilePath().
		Uri uri = Uri.parse("file://" + getTempCameraCropOutFilePathIfHas());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityResult(requestCode, intent);
	}

	private void startActivityResult(int requestCode, Intent intent) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	// 启动跳转到系统截图界面
	public void cropPhoto() {
		// The album-crop branch of onActivityResult checks for an empty path before calling here,
		// so this throw is only reached through a direct call.
		if (TextUtils.isEmpty(inFilePath)) {
			throw new RuntimeException("使用裁剪图片功能必须设置inFilePath");
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Only the last segment is encoded, e.g. "/ixtezo/a b.jpg" becomes "/ixtezo/a%20b.jpg".
		// inFilePath keeps the encoded form afterwards.
		String fileName = inFilePath.substring(inFilePath.lastIndexOf("/") + 1);
		inFilePath = inFilePath.replace(fileName, Uri.encode(fileName));
		intent.setDataAndType(Uri.parse("file://" + inFilePath), "image/*");
		fillCropIntent(intent);
		startActivityResult(PHOTO_CROP_REQUEST, intent);
	}

	/**
	 * 从相册获取照片
	 */
	public void getAlbumPhoto() {
		getAlbumPhoto(PHOTO_ALBUM_REQUEST);
	}

	/**
	 * 从相册获取照片并且裁剪
	 */
	public void getAlbumPhotoAndCrop() {
		getAlbumPhoto(PHOTO_ALBUM_CROP_REQUEST);
	}

	private void getAlbumPhoto(int requestCode) {
		// The picked image arrives as a content or file Uri in the result Intent's data.
		Intent getPhotoIntent = new Intent(Intent.ACTION_PICK, null);
		getPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityResult(requestCode, getPhotoIntent);
	}

	/**
	 * 照相默认保存的文件夹地址
	 */
	private static String getMediaPath() {
		// Creates the folder on first use so the camera and crop screens can write into it.
		File file = new File(PHOTO_SAVE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		return PHOTO_SAVE_PATH;
	}

	/**
	 * 获取一个默认的照相保存名
	 */
	private static String getNamePath() {
		return getMediaPath() + getFileName(".jpg");
	}

	private static String getFileName(String endName) {
		// The name is the current time in milliseconds plus the extension.
		return System.currentTimeMillis() + endName;
	}

	/**
	 * 解析相册选择后的返回路径
	 */
	public static String getPhotoPathByAlbumResult(Activity activity, Intent data) {
		String path = "";
		// A null Intent leaves the path as an empty string, which onActivityResult treats as
		// failure.
		if (data != null) {
			Uri uri = data.getData();
			// A file Uri already holds the path; any other Uri is resolved through the MediaStore
			// DATA column.
			if (uri.toString().startsWith("file:")) {
				path = uri.getPath();
			} else {
				String[] proj = { MediaStore.Images.Media.DATA };
				ContentResolver cr = activity.getContentResolver();
				// With no row the path stays "". The cursor is closed whatever happens.
				Cursor cursor = cr.query(uri, proj, null, null, null);
				try {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						path = cursor.getString(column_index);
					}
				} finally {
					cursor.close();
				}
			}
		}

		return path;
	}

	private void fillCropIntent(Intent intent) {
		// With heightPercent 0.75 the aspect is 100:75 and the output is 1300x975; the int casts
		// truncate, so 1300 × 0.333 gives 432.
		int baseCropHeight = 100;
		intent.putExtra("crop", "true");
		int cropHeight = (int) (baseCropHeight * heightPercent);
		intent.putExtra("aspectX", baseCropHeight);
		intent.putExtra("aspectY", cropHeight);

		int outputHeight = (int) (outPutBaseWidth * heightPercent);
		intent.putExtra("outputX", outPutBaseWidth);
		intent.putExtra("outputY", outputHeight);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("scale", true);
		// The crop writes to the same path that getOutFilePath() returns once PHOTO_CROP_REQUEST
		// succeeds.
		Uri uri = Uri.parse("file://" + getOutFilePath());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}
}
