/*
 * Runtime-retained field annotation with an optional column name and default value, both
 * defaulting to the empty string when omitted.
 */
package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解为sdcard框架下的数据库json框架追加列的定义,用于建立在表中定义字段，写在字段上方
 * @param column 字段名称
 * @param defaultValue 数据库默认值
 *
 */
@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface Column{
	String column() default "";
	String defaultValue() default "";
}
