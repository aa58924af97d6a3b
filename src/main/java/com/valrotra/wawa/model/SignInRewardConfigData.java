package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.io.Serializable;

/**
 * Rewards of one sign-in day.
 */
public class SignInRewardConfigData implements IProguardFree, Serializable {

    /**
     * Amounts granted for the day. A field the source leaves out stays 0, the same as a reward of
     * none.
     */
    private int coin;
    private int score;
    private int coupon;
    private int aim;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getAim() {
        return aim;
    }

    public void setAim(int aim) {
        this.aim = aim;
    }
}
