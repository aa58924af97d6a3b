package com.valrotra.lib.model;

/**
 * WeChat Pay order: the fields of the pay request handed to the WeChat SDK.
 */
public class WxAppPayUnifiedResponse extends PayUnifiedResponse {

    private String appid;
    private String partnerId;
    private String prepayId;
    /**
     * package is a Java keyword, so the field cannot bear that name.
     */
    private String packageInfo;
    private String nonceStr;
    /**
     * Text, as the WeChat pay request takes it; do not turn it into a number.
     */
    private String timestamp;
    /**
     * Covers the other fields, so none of them may change after the server has signed them.
     */
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
