package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Hint lines of the invitation share picture.
 */
public class ShareHintData implements IProguardFree {

    /**
     * One entry per hint line; null until set, and never replaced by an empty list here.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
