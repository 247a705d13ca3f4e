/*
 * Runtime-retained field annotation that requires two column names, valueColumn and targetColumn,
 * with no defaults.
 */
package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface Finder{
	String valueColumn();
	String targetColumn();
}
