/*
 * Maps the numeric shipping states 1, 2 and 3 to enum constants and back.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public enum DollShippingStatus implements IProguardFree {
    CHECKEDIN(1), // 已经入库
    EXCHANGED(2), // 已经兑换
    MAILED(3); // 已经邮寄

    private int value;

    private DollShippingStatus(int _value) {
        this.value = _value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverses getValue through a fixed switch rather than by scanning values(). For example,
     * valueOf(3) gives MAILED, while 0 or 4 reach default and return null, so callers must check.
     * The int parameter keeps this method apart from the built-in valueOf(String).
     */
    public static DollShippingStatus valueOf(int value) {
        DollShippingStatus dollShippingStatus = null;
        switch (value) {
            case 1:
                dollShippingStatus = CHECKEDIN;
                break;
            case 2:
                dollShippingStatus = EXCHANGED;
                break;
            case 3:
                dollShippingStatus = MAILED;
                break;
            default:
                break;
        }
        return dollShippingStatus;
    }
}
