/*
 * Describes one HTTP request and carries its lifecycle state. Callers chain setRequestAddress,
 * addParam and addHeader, attach a Response callback, and then call connect, which hands the whole
 * object to one of two shared clients in MyController. The getters expose address, method, headers
 * and body. The volatile flags record start, stop and interruption so that other threads see them.
 * Error bodies are turned into Result objects by getErrorResult.
 */
package com.valrotra.lib.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import unnamed.Logger;

public class Request {
    /**
     * Selects the client in connect: true uses MyController.defaultClient, and false uses
     * jsonClient.
     */
    protected boolean isUseDefaultClient = true;
    protected String requestAddress;
    /**
     * These flags are volatile so that a flag written by one thread is seen by a thread that reads
     * it.
     */
    protected volatile boolean interrupted = false;
    protected volatile boolean finished = false;
    protected volatile boolean processing = false;
    /**
     * When this is true, getRequestBody returns jsonEntity as it is and paramMap is not sent.
     */
    protected boolean isJsonEntity = false;
    protected String jsonEntity;
    /**
     * LinkedHashMap keeps insertion order, so parameters and headers stay in the order they were
     * added; adding an existing key replaces its value in its original position.
     */
    protected Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
    protected Map<String, String> headerMap = new LinkedHashMap<String, String>();
    protected Response response;
    protected String requestMethod = "POST";
    /**
     * With these defaults, checkInValidResponse treats a body whose "status" field is "FAIL" as
     * invalid.
     */
    protected String resultKeyLabel = "status";
    protected String resultMsgLabbel = "FAIL";
    protected ContentType contentType = ContentType.json;

    public ContentType getContentType() {
        return contentType;
    }

    public void connect() {
        if (isUseDefaultClient)
            MyController.defaultClient.execute(this);
        else MyController.jsonClient.execute(this);
    }

    public String getResultKeyLabel() {
        return resultKeyLabel;
    }

    public void setResultKeyLabel(String resultKeyLabel) {
        this.resultKeyLabel = resultKeyLabel;
    }

    public String getResultMsgLabbel() {
        return resultMsgLabbel;
    }

    /**
     * 设置请求url地址。
     *
     * @param requestAddress 请求url地址。
     */
    public Request setRequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
        return this;
    }

    /**
     * 添加请求参数支持的类型为基本类型，日期类型，数组，集合，以及对象。
     *
     * @param key   参数名。
     * @param value 参数值。
     */
    public Request addParam(String key, Object value) {
        Logger.log(this.getClass().getSimpleName(), "Add Param " + key + " " + value);
        paramMap.put(key, value);
        return this;
    }

    /**
     * Copies every entry of p and overwrites keys already present; unlike the single-entry
     * overload, it logs nothing.
     */
    public Request addParam(Map<String, String> p) {
        paramMap.putAll(p);
        return this;
    }

    /**
     * 添加请求头部。
     *
     * @param headerName  头部字段名。
     * @param headerValue 头部字段值。
     */
    public Request addHeader(String headerName, String headerValue) {
        Logger.log(this.getClass().getSimpleName(), "Add header " + headerName + " " + headerValue);
        headerMap.put(headerName, headerValue);
        return this;
    }

    public Request addHeader(Map<String, String> p) {
        headerMap.putAll(p);
        return this;
    }

    public Request setResponse(Response response) {
        this.response = response;
        return this;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * 获取请求方法
     *
     * @return 请求方法。
     */
    public String getRequestMethod() {
        return requestMethod;
    }

    /**
     * 获取请求URL地址
     *
     * @return 请求URL地址。
     */
    public String getRequestAddress() {
        return requestAddress;
    }

    /**
     * 获取请求参数。
     *
     * @return 请求参数。
     */
    public Map<String, Object> getParamMap() {
        // Returns the live map, not a copy, so changes made through it alter the request body.
        return paramMap;
    }

    /**
     * 获取请求头部字段。
     *
     * @return 请求头部字段。
     */
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    /**
     * 获取结果响应对象。
     *
     * @return 请求结果响应对象。
     */
    public Response getResponse() {
        return response;
    }

    /**
     * Clears all three flags so the same object can be connected again; params, headers and
     * response are kept.
     */
    public void reset() {
        interrupted = false;
        finished = false;
        processing = false;
    }

    /**
     * 中断请求。
     */
    public void interrupt() {
        interrupted = true;
    }

    public void onConnectStart() {
        processing = true;
    }

    public void onConnectStop() {
        // Stopping marks the request finished and no longer processing; interrupted keeps its
        // value, so it can still be read afterwards.
        processing = false;
        finished = true;
    }

    public String getRequestBody() {
        // Example: after addParam("a", 1) and addParam("b", "x") with isJsonEntity false, fastjson
        // produces {"a":1,"b":"x"}.
        return isJsonEntity ? jsonEntity : JSON.toJSONString(getParamMap());
    }

    public static enum ContentType {
        xwwwformurlencoded, json
    }

    ;

    public boolean checkInValidResponse(com.alibaba.fastjson.JSONObject json) {
        // The response must contain the field named by resultKeyLabel, because equals is called on
        // that field's string value.
        return json.getString(getResultKeyLabel()).equals(getResultMsgLabbel());
    }

    public Result getErrorResult(JSONObject json, String requestAddress) {
        try {
            // The error text is parsed with org.json's JSONTokener only to learn its shape, and
            // the fastjson object then supplies the values. An object gives KNOWN_SERVER_ERROR
            // with its errorCode and errorMessage. Any other shape, or a JSONException, returns
            // null.
            Object obj = new JSONTokener(json.getString("error")).nextValue();
            if (obj instanceof org.json.JSONObject) {
                JSONObject jsonObject = json.getJSONObject("error");
                return new Result(NetworkCode.KNOWN_SERVER_ERROR, jsonObject.getString("errorCode"), jsonObject.getString("errorMessage"), requestAddress, json);
            } else if (obj instanceof JSONArray) {
                com.alibaba.fastjson.JSONArray jsonArray = json.getJSONArray("error");
                // An empty array gives UNKNOWN_SERVER_ERROR with an empty code and message.
                // Otherwise only the first element is read:
                // [{"errorCode":"E1","errorMessage":"m"}, ...] gives code E1.
                if (jsonArray.size() == 0)
                    return new Result(NetworkCode.UNKNOWN_SERVER_ERROR, "", "", requestAddress, json);
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                return new Result(NetworkCode.KNOWN_SERVER_ERROR, jsonObject.getString("errorCode"), jsonObject.getString("errorMessage"), requestAddress, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
