/*
 * Converts dip to pixels using the display density, and reads the screen width from the same
 * display metrics.
 */
package com.ixtezo.commonlib.util;

import android.content.Context;

/**
 * 尺寸换算和屏幕尺寸
 */
public class DensityUtils {

	/**
	 * dip转px
	 */
	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
