/*
 * Carries one home-screen popup notice as data with getters and setters and no logic of its own.
 * Extending MainDialogData gives it dialogType and weight, so it orders by weight against other
 * MainDialogData entries. TAG labels this kind of popup.
 */
package com.valrotra.wawa.model;

/**
 * 首页的弹窗公告
 */
public class HomeNoticeMD extends MainDialogData {

    public final static String TAG = "HOME_NOTICE";

    // notice类型：url2，urlandshare3，page4，room5，tag6
    public final static int TYPE_PAGE = 4;
    public final static int TYPE_ROOM = 5;
    public final static int TYPE_TAG = 6;
    public final static int TYPE_URLANDSHARE = 3;
    /**
     * The codes are not contiguous in declaration order. Values 0 and 1 have no constant here, so
     * a notice holding them matches none.
     */
    public final static int TYPE_URL = 2;


    private int id;
    private String picPath;
    private String panelName;
    /**
     * panelType and noticeType read 0 until set, a value none of the TYPE_ constants use.
     */
    private int panelType;
    private int noticeType;
    private String buttonContent;
    private String details;
    private int userType;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
