/*
 * Holds share-reward settings as plain fields: button text, a per-day count, a remaining count,
 * reward kind and amount, and two flags. There is no logic here. Nothing keeps remainRewardTime
 * within rewardTimesPerDay or ties rewardAble and rewarded to the counts, so callers must read
 * each value exactly as it was stored.
 */
package com.valrotra.wawa.model;

public class ShareRewardConfigData {
    private String btnMessage;
    private int rewardTimesPerDay;
    /**
     * remainRewardTime is stored as given and not computed from rewardTimesPerDay. With a per-day
     * count of 3 and two uses, the value 1 must come from whoever sets it.
     */
    private int remainRewardTime;
    /**
     * rewardType is a String here, unlike the int type codes in RealReward, so it cannot be
     * compared with the REWARD_TYPE constants without converting.
     */
    private String rewardType;
    private int rewardNumber;
    /**
     * rewardAble and rewarded are separate flags, both false until set.
     */
    private boolean rewardAble;
    private boolean rewarded;

    public String getBtnMessage() {
        return btnMessage;
    }

    public void setBtnMessage(String btnMessage) {
        this.btnMessage = btnMessage;
    }

    public int getRewardTimesPerDay() {
        return rewardTimesPerDay;
    }

    public void setRewardTimesPerDay(int rewardTimesPerDay) {
        this.rewardTimesPerDay = rewardTimesPerDay;
    }

    public int getRemainRewardTime() {
        return remainRewardTime;
    }

    public void setRemainRewardTime(int remainRewardTime) {
        this.remainRewardTime = remainRewardTime;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public boolean isRewardAble() {
        return rewardAble;
    }

    public void setRewardAble(boolean rewardAble) {
        this.rewardAble = rewardAble;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public String toString() {
        return "ShareRewardConfigData{" +
                "btnMessage='" + btnMessage + '\'' +
                ", rewardTimesPerDay=" + rewardTimesPerDay +
                ", remainRewardTime=" + remainRewardTime +
                ", rewardType='" + rewardType + '\'' +
                ", rewardNumber=" + rewardNumber +
                ", rewardAble=" + rewardAble +
                ", rewarded=" + rewarded +
                '}';
    }
}
