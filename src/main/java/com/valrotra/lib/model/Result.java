package com.valrotra.lib.model;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.modules.IProguardFree;

/**
 * 网络请求结果：status 为 0 表示成功，其余为 NetworkCode 中的错误类型。
 */
public class Result implements IProguardFree {
    private int status;
    private String errorCode;
    private String message;
    private String resultJson;
    private JSONObject jsonData;

    /**
     * Stores the five values as given; nothing is checked or parsed here.
     */
    public Result(int status, String errorCode, String message, String resultJson, JSONObject jsonData) {
        this.status = status;
        this.errorCode = errorCode;
        this.message = message;
        this.resultJson = resultJson;
        this.jsonData = jsonData;
    }

    /**
     * Without an error code, errorCode is "" rather than null.
     */
    public Result(int status, String message, String resultJson, JSONObject jsonData) {
        this(status, "", message, resultJson, jsonData);
    }

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getResultJson() {
        return resultJson;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }
}
