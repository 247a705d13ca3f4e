/*
 * Download callback whose result is the saved file path, plus progress.
 */
package com.ixtezo.commonlib.http;

public interface BaseFileCallBack extends CallBack<String> {
    void onLoading(long fileSize, long current);
}
