/*
 * Error code plus an optional message; getInfo falls back first to a per-code default and then to
 * a generic retry message.
 */
package com.ixtezo.commonlib.http;

import android.text.TextUtils;

public class ErrorInfo {
    public static final int Error_App_Handler = 1;  //程序处理失败
    public static final int Error_Business = 2;  //业务错误
    public static final int Error_Parser = 12;   //解析失败
    public static final int Error_Server = 101;  //服务器错误
    public static final int Error_IO = 102;

    private boolean isShowWarn = true;
    public int errorCode;
    private String info;
    private String sw;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorInfo(int errorCode, String info) {
        this.errorCode = errorCode;
        this.info = info;
    }

    public boolean isShowWarn() {
        return isShowWarn;
    }

    public void setIsShowWarn(boolean isShowWarn) {
        this.isShowWarn = isShowWarn;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * An explicit message wins; otherwise the default is stored in info, so later calls return it
     * directly. Error_Server, Error_Business and Error_IO have no default here and get the generic
     * message.
     */
    public String getInfo() {
        if (!TextUtils.isEmpty(info)) {
            return info;
        }
        info = getDefaultInfo();
        if (TextUtils.isEmpty(info)) {
            info = "获取数据失败，请重试";
        }
        return info;
    }

    /**
     * Writes into info as well as returning it; for codes other than Error_App_Handler and
     * Error_Parser it returns info unchanged.
     */
    public String getDefaultInfo() {
        switch (errorCode) {
            case Error_App_Handler:
                info = "处理失败，请重试";
                break;

            case Error_Parser:
                info = "解析数据失败，请重试";
        }
        return info;
    }
}
