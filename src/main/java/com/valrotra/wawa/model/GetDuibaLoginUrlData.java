package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Login address of the credit shop.
 */
public class GetDuibaLoginUrlData implements IProguardFree {

    /**
     * The whole answer is this one string; it is null until setData is called.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
