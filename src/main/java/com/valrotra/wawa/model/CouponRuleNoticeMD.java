package com.valrotra.wawa.model;

import java.util.List;

/**
 * Dialog data for the free coupon rules.
 */
public class CouponRuleNoticeMD extends MainDialogData {

    private String title;
    /**
     * Null until setContentList is called; callers listing the rules must check for null first.
     */
    private List<String> contentList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }
}
