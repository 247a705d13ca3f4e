/*
 * Writes debug and error messages to the Android log only when Config.Debug is set, and skips a
 * null message or exception.
 */
package com.ixtezo.commonlib.util;

import android.util.Log;

import com.ixtezo.commonlib.Config;

public class CommonMethod {

	public static void log(String tag, String msg){
		if (msg != null && Config.Debug) {
			Log.d(tag, msg);
		}
	}

	public static void logException(String tag, Exception e){
		if (e != null && Config.Debug) {
			Log.e(tag, "Exception", e);
		}
	}

	public static void logException(Object obj, Exception e){
		logException(obj.getClass().getSimpleName(), e);
	}

}
