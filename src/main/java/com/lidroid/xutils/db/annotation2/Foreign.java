/*
 * Runtime-retained field annotation: foreign is required, while column may be omitted and then
 * reads as the empty string.
 */
package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface Foreign{
	/** 这表级外键  */
	String column() default "";
	/** 外键要等于的类里面的字段 */
	String foreign();
}
