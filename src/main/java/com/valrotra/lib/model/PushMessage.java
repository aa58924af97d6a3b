package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Push payload; delay is in seconds.
 */
public class PushMessage implements IProguardFree {

    private int type;
    /**
     * Seconds, not ms; convert before handing it to a timer in ms.
     */
    private int delay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
