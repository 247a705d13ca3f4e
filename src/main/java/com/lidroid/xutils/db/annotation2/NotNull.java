package com.lidroid.xutils.db.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解为sdcard框架下的数据库json框架追加非空的定义,用于建立非空，写在字段上方
 */
@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.FIELD}) public @interface NotNull{
}
