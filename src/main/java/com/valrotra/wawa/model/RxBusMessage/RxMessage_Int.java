/*
 * Wraps one int so it can travel as an asynchronous message; the value is fixed at construction
 * and only read afterwards.
 */
package com.valrotra.wawa.model.RxBusMessage;

import com.valrotra.lib.modules.IProguardFree;

/**
 * 容纳异步消息的实体
 */
public class RxMessage_Int implements IProguardFree {

    private int mAnyInt;

    public RxMessage_Int(int mAnyInt) {
        this.mAnyInt = mAnyInt;
    }

    public int getAnyInt() {
        return mAnyInt;
    }
}
