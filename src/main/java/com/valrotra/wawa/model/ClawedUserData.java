package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Players who caught the doll of a room: last catches and top catchers.
 */
public class ClawedUserData implements IProguardFree {

    /**
     * Null until setData is called; check it before iterating the catchers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {

        private int userId;
        private String avatar;
        private String nickName;
        /**
         * Defaults to 0 when never set, which cannot be told from a real zero.
         */
        private int minClawedTimes;
        private int resultCurrencyType;
        private int result;
        /**
         * clawedTime and createTime are both plain strings; no parsing happens here, so format
         * checks belong to whoever reads them.
         */
        private String clawedTime;
        /**
         * Both flags default to false, so a bean missing them reads as neither mode nor success.
         */
        private boolean realRewardMode;
        private boolean realRewardSuccess;
        private String createTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getMinClawedTimes() {
            return minClawedTimes;
        }

        public void setMinClawedTimes(int minClawedTimes) {
            this.minClawedTimes = minClawedTimes;
        }

        public int getResultCurrencyType() {
            return resultCurrencyType;
        }

        public void setResultCurrencyType(int resultCurrencyType) {
            this.resultCurrencyType = resultCurrencyType;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getClawedTime() {
            return clawedTime;
        }

        public void setClawedTime(String clawedTime) {
            this.clawedTime = clawedTime;
        }

        public boolean isRealRewardMode() {
            return realRewardMode;
        }

        public void setRealRewardMode(boolean realRewardMode) {
            this.realRewardMode = realRewardMode;
        }

        public boolean isRealRewardSuccess() {
            return realRewardSuccess;
        }

        public void setRealRewardSuccess(boolean realRewardSuccess) {
            this.realRewardSuccess = realRewardSuccess;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
