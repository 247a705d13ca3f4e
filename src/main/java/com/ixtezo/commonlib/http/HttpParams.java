package com.ixtezo.commonlib.http;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params, headers and files of one request; the caller fills the maps, which are never null.
 */
public class HttpParams {
    private final Map<String, String> paramsMap = new LinkedHashMap<String, String>();
    private final Map<String, String> headerMap = new LinkedHashMap<String, String>();
    private final Map<String, File> filesMap = new LinkedHashMap<String, File>();

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public Map<String, File> getFilesMap() {
        return filesMap;
    }

    public void putFileParam(String key, File file) {
        filesMap.put(key, file);
    }

    /**
     * The params map as a JSON object, sent as the request body.
     */
    public JSONObject getParamsJson() {
        return new JSONObject(new LinkedHashMap<String, Object>(paramsMap));
    }
}
