package com.valrotra.lib.event;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Asks the host that embeds the app to close it.
 */
public class CloseUnityEvent implements IProguardFree {
    private int code;

    /**
     * Set only here; nothing else in this class changes it.
     */
    public CloseUnityEvent(int code) {
        this.code = code;
    }
}
