package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Newcomer rewards.
 */
public class GetNewcomerRewardModel implements IProguardFree {

    /**
     * The outer class has no fields; only RewardsBean carries data, with num a long as in
     * BuildSignInRewardType.
     */
    public static class RewardsBean implements IProguardFree {

        private int type;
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
}
