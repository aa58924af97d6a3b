/*
 * Turns string error codes from a service into enum constants; getValueOf checks the three known
 * values one by one and returns null for any other code, including null, since equals on a stored
 * value is false for null.
 */
package com.valrotra.net;

import com.valrotra.lib.modules.IProguardFree;

public enum ServiceErrorCode implements IProguardFree {
    NOT_LOGIN("00-000-103"), // 未登录
    TOKEN_EXPIRED("00-000-196"), // 授权过期
    NOT_ENOUGH_FREE_TICKET("05-000-185"); // 免费门票不足

    public static ServiceErrorCode getValueOf(String code) {
        if (NOT_LOGIN.value.equals(code)) {
            return NOT_LOGIN;
        } else if (NOT_ENOUGH_FREE_TICKET.value.equals(code)) {
            return NOT_ENOUGH_FREE_TICKET;
        } else if (TOKEN_EXPIRED.value.equals(code)) {
            return TOKEN_EXPIRED;
        }
        return null;
    }

    private String value;

    private ServiceErrorCode(String value) {
        this.value = value;
    }
}
