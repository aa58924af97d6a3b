package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Paging of a list answer.
 */
public class PageData implements IProguardFree {

    /**
     * Defaults to 0 when never set, so an unset answer shows no pages.
     */
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
