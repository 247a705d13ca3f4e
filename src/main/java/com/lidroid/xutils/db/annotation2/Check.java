/*
 * Runtime-retained field annotation with one required string value, so reflection can read it from
 * the field.
 */
package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解为sdcard框架下的数据库json框架追加列的定义,用于建立检查功能，写在列上方
 */
@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface Check{
	String value();
	
}
