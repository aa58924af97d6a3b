/*
 * Response wrapper for what shipping a doll costs. DataBean pairs each need with the user's own
 * balance: needCoin with userCoin, needScore with userScore, and needCoupon with userCoupon. It
 * also carries scorePay and freeCouponsSwitch. The class only stores these numbers. It does no
 * comparison or arithmetic, so any check of need against balance happens in the calling code.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * 娃娃邮费返回的data数据类
 */
public class DollPostageFeeData implements IProguardFree {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All fields are plain ints with no range checks, and an unset field reads 0.
     */
    public static class DataBean {
        /*** 需要的币数 */
        private int needCoin;
        /**
         * The score counterpart of needCoin, paired with userScore the same way needCoin pairs
         * with userCoin.
         */
        private int needScore;
        /*** 用户币数量 */
        private int userCoin;
        /*** 用户积分数量 */
        private int userScore;
        /*** 该娃娃需要邮费券个数 */
        private int needCoupon;
        /*** 用户拥有邮费券个数 */
        private int userCoupon;
        /*** 积分抵扣邮费 */
        private int scorePay;
        /** 是否使用邮费券 */
        private int freeCouponsSwitch;

        public int getNeedCoin() {
            return needCoin;
        }

        public void setNeedCoin(int needCoin) {
            this.needCoin = needCoin;
        }

        public int getNeedScore() {
            return needScore;
        }

        public void setNeedScore(int needScore) {
            this.needScore = needScore;
        }

        public int getUserCoin() {
            return userCoin;
        }

        public void setUserCoin(int userCoin) {
            this.userCoin = userCoin;
        }

        public int getUserScore() {
            return userScore;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }

        public int getNeedCoupon() {
            return needCoupon;
        }

        public void setNeedCoupon(int needCoupon) {
            this.needCoupon = needCoupon;
        }

        public int getUserCoupon() {
            return userCoupon;
        }

        public void setUserCoupon(int userCoupon) {
            this.userCoupon = userCoupon;
        }

        public int getScorePay() {
            return scorePay;
        }

        public void setScorePay(int scorePay) {
            this.scorePay = scorePay;
        }

        /**
         * freeCouponsSwitch is an int rather than a boolean, and no method here turns it into a
         * flag. Callers decide which values mean the switch is on.
         */
        public int getFreeCouponsSwitch() {
            return freeCouponsSwitch;
        }

        public void setFreeCouponsSwitch(int freeCouponsSwitch) {
            this.freeCouponsSwitch = freeCouponsSwitch;
        }
    }
}
