package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解为自增长主键框架扩展，表示该字段不是自增长属性
 *
 */
@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface NoAutoIncrement{
}
