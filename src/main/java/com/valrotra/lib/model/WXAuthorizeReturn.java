package com.valrotra.lib.model;

/**
 * WeChat sign-in answer handed from WXEntryActivity to the login listener.
 */
public class WXAuthorizeReturn {

    private String code;
    private String openId;
    private String state;
    private String url;
    /**
     * 0 until setErrCode runs.
     */
    private int errCode;
    private String errStr;

    /**
     * Only code can be read back; the other fields show only through toString.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    @Override
    public String toString() {
        return "WXAuthorizeReturn{code=" + code + ", openId=" + openId + ", state=" + state + ", url=" + url
                + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
