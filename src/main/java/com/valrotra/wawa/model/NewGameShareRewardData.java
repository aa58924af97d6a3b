/*
 * Describes a new-game share reward: what is given, button text, daily and remaining counts, and
 * two status flags. It is plain data with no logic.
 */
package com.valrotra.wawa.model;

public class NewGameShareRewardData {

    /**
     * Reads null until set. The counts below read 0 and both flags false. Nothing checks that
     * remaining stays within the daily count or that rewardAble and rewarded agree.
     */
    private PackageContent rewardContent;
    // 按钮上显示的文字
    private String btnMessage;
    // 每天可奖励次数
    private int rewardTimesPerDay;
    // 剩余可奖励次数
    private int remainRewardTime;
    // 是否可以领取
    private boolean rewardAble;
    // 是否已经领取
    private boolean rewarded;

    public PackageContent getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(PackageContent rewardContent) {
        this.rewardContent = rewardContent;
    }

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
}
