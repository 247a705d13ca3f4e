/*
 * Runtime-retained field annotation marking a key field; its column name is optional and defaults
 * to the empty string.
 */
package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解为sdcard框架下的数据库json框架追加主键的定义,用于建立在表中定义自增长主键，写在主键上方
 * @category column 主键列名称
 *
 */
@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface Id{
	String column() default "";
}
