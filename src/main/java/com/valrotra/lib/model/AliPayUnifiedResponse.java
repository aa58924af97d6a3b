package com.valrotra.lib.model;

/**
 * Alipay order: the signed order string handed to the Alipay SDK.
 */
public class AliPayUnifiedResponse extends PayUnifiedResponse {

    /**
     * Signed by the server; any change to it makes it invalid.
     */
    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
