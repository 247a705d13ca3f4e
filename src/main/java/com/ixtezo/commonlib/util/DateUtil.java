/*
 * Formats the current moment as text with a SimpleDateFormat in the device's default locale; the
 * no-argument form fixes the pattern.
 */
package com.ixtezo.commonlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * The current time as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getCurrDateTime() {
		return getCurrDateTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrDateTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}
}
