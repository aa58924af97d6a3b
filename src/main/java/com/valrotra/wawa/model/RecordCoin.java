package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * One line of the coin or point records; value carries its sign.
 */
public class RecordCoin implements IProguardFree {

    private String createTime;
    private String message;
    /**
     * Kept as a string with its sign, so it must be parsed, for example with Integer.parseInt,
     * before any arithmetic.
     */
    private String value;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
