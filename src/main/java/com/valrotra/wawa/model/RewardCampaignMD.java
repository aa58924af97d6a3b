/*
 * Carries a campaign dialog's text, ids and jump settings as plain fields, extending
 * MainDialogData. The one derived value is time, which is built from the two date setters:
 * setStartTime writes "start - " and setEndTime appends the end. They must therefore be called in
 * that order, once each.
 */
package com.valrotra.wawa.model;

public class RewardCampaignMD extends MainDialogData {
    /**
     * Four int codes, 1 to 4, that this class itself never reads. No setter checks any field
     * against them.
     */
    public static final int DEFAULT = 1;
    public static final int URL = 2;
    public static final int URLANDSHARE = 3;
    public static final int PAGE = 4;
    /**
     * time has no setter of its own and is only built by setStartTime and setEndTime.
     */
    private String time;
    private String startTime;
    private String endTime;
    private int messageId;
    private int noticeType;
    private int rewardType;
    private int templateType;
    private int jumpType;
    private String jumpUrl;
    private String activityNotice;
    private String title;
    private String content;

    public RewardCampaignMD() {

    }

    public String getTime() {
        return time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // This resets time, so a second call drops any end already appended. With startTime
        // "10:00", time becomes "10:00 - ".
        this.time = startTime + " - ";
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        // This appends to whatever time holds. After setStartTime("10:00") then
        // setEndTime("12:00") it reads "10:00 - 12:00". If setEndTime runs first, time is still
        // null and Java string concatenation gives "null12:00". Calling it twice appends the end
        // twice.
        this.time += endTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getActivityNotice() {
        return activityNotice;
    }

    public void setActivityNotice(String activityNotice) {
        this.activityNotice = activityNotice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
