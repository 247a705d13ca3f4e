/*
 * Runtime-retained annotation applied to classes rather than fields; both name and
 * execAfterTableCreated default to the empty string.
 */
package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解用于类的说明上，用于建立表所使用的
 * @param name 表名称
 * @param execAfterTableCreated 创建表后执行的sql语句
 *
 */
@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.TYPE}) public @interface Table{
	String name() default "";
	String execAfterTableCreated() default "";
}
