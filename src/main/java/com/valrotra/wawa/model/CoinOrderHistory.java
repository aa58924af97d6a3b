package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * One coin order of the player; amount is in fen.
 */
public class CoinOrderHistory implements IProguardFree {

    /**
     * In fen per the class comment: 1990 shows as 19.90. Divide by 100 only for display, so that
     * sums stay exact integers.
     */
    private int amount;
    /**
     * A raw int; this class gives no names for its values.
     */
    private int status;
    private String channel;
    private String description;
    private int coinNumber;
    private String orderId;
    private String createTime;
    private String comments;
    /**
     * Unlike amount, discount is a string and is never converted to a number here.
     */
    private String discount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCoinNumber() {
        return coinNumber;
    }

    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
