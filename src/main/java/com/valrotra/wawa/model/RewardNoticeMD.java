/*
 * Holds a notice dialog's content and localTitle as plain fields, extending MainDialogData, with
 * no logic beyond storing and returning them.
 */
package com.valrotra.wawa.model;

public class RewardNoticeMD extends MainDialogData {
    private String content;
    private String localTitle;
    private String title;

    public RewardNoticeMD() {

    }

    public String getLocalTitle() {
        return localTitle;
    }

    public void setLocalTitle(String localTitle) {
        this.localTitle = localTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
