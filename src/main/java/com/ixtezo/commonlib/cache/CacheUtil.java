package com.ixtezo.commonlib.cache;

import android.content.Context;

import com.ixtezo.commonlib.util.CommonMethod;
import com.ixtezo.commonlib.util.JsonUtil;
import com.ixtezo.commonlib.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地存储工具类
 *
 */
public class CacheUtil {
	private final static String LOG_TAG = "CacheUtil";
	private static volatile CacheUtil singleton;

	private SharedPreferencesUtil util;
	private Map<String, Object> sessionMap;//为了防止过多的Json解析过程并存储仅内存的对象，用于暂存JavaBean对象

	private CacheUtil (Context cxt){
		sessionMap = new HashMap<>();
		util = new SharedPreferencesUtil(cxt);
	}

	/**
	 * 单例模式 双重检查，获得CacheUtil的单例对象
	 * @param cxt 上下文
	 * @return	CacheUtil的单例对象
     */
	public static  CacheUtil getInstance(Context cxt) {
		if(singleton == null) {
			synchronized(CacheUtil.class) { // 加同步锁
				if(singleton == null) {	// 再次检查，避免多个线程重复创建实例
					// Only the application context is kept, so later calls with another context
					// reuse the first instance.
					singleton = new CacheUtil(cxt.getApplicationContext());
				}
			}
		}
		return singleton;
	}

	public static CacheUtil getInstance(){
		if(singleton == null){
			// Valid only after getInstance(Context) has run once.
			throw new RuntimeException("CacheUtil必须实例化后才能使用该方法");
		}
		return singleton;
	}

	/**
	 * key，保存序列化的对象，而非字符串。	可以序列化的常用类型包括基本类型、String、List、Map、Set、自定义JavaBean对象
	 * @param obj 支持基本类型、String、List、Map、Set、自定义JavaBean对象
	 */
	public void put(String key,Object obj){
		put(key, obj, true);
	}

	/**
	 * key，保存序列化的对象，而非字符串。	可以序列化的常用类型包括基本类型、String、List、Map、Set、自定义JavaBean对象
	 * @param obj 支持基本类型、String、List、Map、Set、自定义JavaBean对象
	 * @param isPutMem 是否在内存中保存一份
	 */
	public void put(String key,Object obj,boolean isPutMem){
		if(isPutMem){
			putMem(key, obj);
		}
		util.put(key, JsonUtil.toJsonStr(obj));
	}

	/**
	 * 获取key对应的对象，支持基本类型、String、集合、自定义JavaBean对象
	 * 注意需要反序列（get时要传入Class类型）
	 * @param cl Class
	 * @param isUseMem 是否使用内存
	 */
	public <T>T get(String key,Class<T> cl, boolean isUseMem){
		//防止过多的Json解析过程
		T t;
		// The memory copy is checked first even when isUseMem is false, and it is returned without
		// parsing when it is of the class passed; other memory copies, such as the raw JSON text,
		// are parsed again.
		if(cl.isInstance(getFromMem(key))){
			t = getFromMem(key);
		}else{
			// The string overload may cache the raw JSON text under this same key. The parsed
			// object then replaces it, so later memory hits return the object, not the text.
			t = JsonUtil.toJavaObject(get(key,isUseMem), cl);
			if(isUseMem){
				putMem(key, t);
			}
		}
		return t;
	}

	public <T>T get(String key,Class<T> cl){
		return get(key, cl, true);
	}

	public String get(String key,boolean isUseMem){
		String str;
		// Only a String memory copy is returned; an object put under the key is read as JSON text.
		if(getFromMem(key) instanceof String){
			str = getFromMem(key);
		}else{
			// A missing key reads as "", and with isUseMem that empty string is kept in memory.
			str = util.get(key, "");
			if(isUseMem){
				putMem(key, str);
			}
		}
		return str;
	}

	public String get(String key){
		return get(key, true);
	}

	public boolean clear(String key){
		// Memory is dropped too, so the next get does not return the removed value.
		clearMem(key);
		return util.remove(key);
	}

	/***************************
	 * 仅在内存中保存
	 ***************************/

	public void putMem(String key, Object obj){
		sessionMap.put(key, obj);
	}

	@SuppressWarnings("unchecked")
	public <T>T getFromMem(String key){
		try {
			if(sessionMap.containsKey(key)){
				return (T) sessionMap.get(key);
			}
		} catch (Exception e) {
			CommonMethod.logException(LOG_TAG, e);
		}
		return null;
	}

	public void clearAllMem(){
		sessionMap.clear();
	}

	public void clearMem(String key){
		sessionMap.remove(key);
	}

}
