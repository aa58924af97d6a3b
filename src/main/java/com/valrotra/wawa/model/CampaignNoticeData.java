/*
 * Carries a list of campaign notices, each with timing, ids, type codes and a jump target. Two
 * setters also derive display fields. setStartTime and setEndTime together build time as "start -
 * end", and setActivityNotice splits the notice text into title and content. Those derived fields
 * have only getters, so they change only through these setters, and what they read depends on the
 * order the setters run.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

import unnamed.StringUtil;

public class CampaignNoticeData implements IProguardFree {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree{
        public static final int DEFAULT = 1;
        public static final int URL = 2;
        public static final int URLANDSHARE = 3;
        public static final int PAGE = 4;

        private String startTime;
        private String endTime;
        private int activityId;
        private String activityNotice;
        private String title;
        private String content;
        /**
         * Derived, never set directly; it reads "start - end" only after setStartTime and then
         * setEndTime have run.
         */
        private String time;
        private int currencyId;
        private int noticeType;
        private int rewardType;
        private int templateType;
        private int jumpType;
        private String jumpUrl;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
            // Resets time, so it must run before setEndTime; start "10:00" then end "12:00" gives
            // "10:00 - 12:00".
            time = startTime + " - ";
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
            // Appends rather than replaces, relying on setStartTime having just reset time.
            time += endTime;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(int currencyId) {
            this.currencyId = currencyId;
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
            // # 分割
            try {
                // Null or empty text leaves title and content as they were.
                if(StringUtil.isNotEmpty(activityNotice)) {
                    // The limit of 2 splits only at the first "#", so "Prize#Win a doll#today"
                    // gives title "Prize" and content "Win a doll#today".
                    String[] split = activityNotice.split("#",2);
                    if (split != null) {
                        if (split.length == 1) {
                            // Without a "#" the whole text becomes content, and title keeps its
                            // earlier value.
                            this.content = split[0];
                        } else if (split.length == 2) {
                            this.title = split[0];
                            this.content = split[1];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure blanks both fields instead of leaving a partial split.
                this.title = "";
                this.content = "";
            }
        }
    }
}
