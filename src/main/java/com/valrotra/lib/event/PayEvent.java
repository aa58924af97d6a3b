package com.valrotra.lib.event;

import com.valrotra.lib.modules.IProguardFree;

/**
 * A payment's outcome. Result codes: 0 success, 1 cancel, 2 failure, 3 order created.
 */
public class PayEvent implements IProguardFree {
    private int result;
    private String orderId;
    private String sign;
    private long timestamp;
    private String errorCode;
    private String errorMessage;

    /**
     * Order form: errorCode and errorMessage stay null.
     */
    public PayEvent(int result, String orderId, String sign, long timestamp) {
        this.result = result;
        this.orderId = orderId;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    /**
     * Error form: orderId and sign stay null and timestamp stays 0.
     */
    public PayEvent(int result, String errorCode, String errorMessage) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getResult() {
        return result;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
