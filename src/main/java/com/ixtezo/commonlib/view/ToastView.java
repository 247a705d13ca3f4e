/*
 * Keeps a single static Toast. Every show first cancels and clears the previous one, then makes
 * and shows a new one, so rapid calls replace each other instead of queuing.
 */
package com.ixtezo.commonlib.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 可以销毁上一个吐司的Toast
 */
public class ToastView {
	/**
	 * Shared by all callers; it is null when no toast is live.
	 */
	private static Toast toast;
	private ToastView() {
	}

	/**
	 * 销毁上一个吐司
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			// Cleared so a later cancel or hide does nothing.
			toast = null;
		}
	}

	/**
	 * 显示新吐司
	 */
	public static void show(Context context, String str,int duration) {
		// Cancelling first removes the old toast from the screen before the new one appears.
		cancel();
		toast = Toast.makeText(context, str, duration);
		show();
	}

	public static void showShort(Context context, String str) {
		show(context, str, Toast.LENGTH_SHORT);
	}
	
	public static void showLong(Context context, String str) {
		show(context, str, Toast.LENGTH_LONG);
	}
	/**
	 * 隐藏吐司
	 */
	public static void hide() {
		cancel();
	}

	private static void setGravity(int gravity, int xOffset, int yOffset) {
		if (toast != null) {
			toast.setGravity(gravity, xOffset, yOffset);
		}
	}

	private static void setDuration(int duration) {
		if (toast != null) {
			toast.setDuration(duration);
		}
	}

	private static void show() {
		if (toast != null) {
			toast.show();
		}
	}
}
