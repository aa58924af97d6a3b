package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Whether an invitation group reward can be taken.
 */
public class GetInvitationGroupRewardData implements IProguardFree {

    /**
     * Defaults to false, so an unset answer reads as no reward available.
     */
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
