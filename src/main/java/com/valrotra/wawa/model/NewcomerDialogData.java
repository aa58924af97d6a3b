package com.valrotra.wawa.model;

/**
 * Dialog data for the newcomer reward.
 */
public class NewcomerDialogData extends MainDialogData {

    private boolean result;

    /**
     * A boolean getter named getResult rather than isResult; callers use this name.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
