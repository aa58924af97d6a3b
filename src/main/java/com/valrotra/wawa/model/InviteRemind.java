package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Whether to remind the player to enter an invitation code.
 */
public class InviteRemind implements IProguardFree {

    /**
     * show and skip are separate flags that both default to false; nothing here stops both being
     * true at once.
     */
    private boolean show;
    private String message;
    private boolean skip;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }
}
