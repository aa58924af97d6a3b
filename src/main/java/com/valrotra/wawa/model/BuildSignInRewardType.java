package com.valrotra.wawa.model;

/**
 * One reward as the reward lists show it: a type and an amount.
 */
public class BuildSignInRewardType {

    private int type;
    /**
     * num is a long, so amounts above Integer.MAX_VALUE fit without overflow.
     */
    private long num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
