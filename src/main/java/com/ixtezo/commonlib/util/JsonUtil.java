/*
 * Converts between Java objects and JSON text with fastjson, and reads typed values out of
 * fastjson or org.json objects. Parse failures and missing keys become null or a default supplied
 * by the caller, not exceptions.
 */
package com.ixtezo.commonlib.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

	/**
	 * 将javabean 转化为json格式的字符串
	 */
	public static String toJsonStr(Object object) {
		return JSON.toJSON(object).toString();
	}

	/**
	 * 将json格式的字符串转化为javabean，失败时返回null
	 */
	public static <T> T toJavaObject(String jsonStr, Class<T> clazz) {
		T t = null;
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				// A null or empty string skips parsing and returns null; a parse error is logged
				// through CommonMethod and also returns null.
				t = JSON.parseObject(jsonStr, clazz);
			}
		} catch (Exception e) {
			CommonMethod.logException("JsonUtil_flag", e);
		}
		return t;
	}

	/**
	 * 获取json对象中的值，无法获取时返回null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getJson(JSONObject json, String name) {
		T val = null;
		try {
			// The cast is unchecked because of erasure, so a wrong T shows up as a
			// ClassCastException where the caller assigns the result, not inside this try.
			val = (T) json.get(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * 获取json对象中的值，无法获取时返回原defVal
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getJson(JSONObject json, String name, T defVal) {
		T val = null;
		try {
			val = (T) json.get(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val == null ? defVal : val;
	}

	/**
	 * 获取json对象中的值，无法获取时返回原defVal
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getJson(org.json.JSONObject json, String name, T defVal) {
		T val = null;
		try {
			// The org.json get throws JSONException for a missing key; that is caught here, so
			// defVal comes back.
			val = (T) json.get(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val == null ? defVal : val;
	}

}
