/*
 * Minimal reply view: a success flag and the raw result text.
 */
package com.ixtezo.commonlib.http;

public interface Response<T> {
    boolean isSuccess();
    String getResult();
}
