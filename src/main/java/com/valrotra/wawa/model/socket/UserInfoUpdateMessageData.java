package com.valrotra.wawa.model.socket;

/**
 * USER_INFO_UPDATE: a user's new balances.
 */
public class UserInfoUpdateMessageData extends MessageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new totals of coins and scores, not amounts to add, so apply them by replacing the
     * stored balances of userId.
     */
    public static class DataBean {
        private int userId;
        private int coins;
        private int scores;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getScores() {
            return scores;
        }

        public void setScores(int scores) {
            this.scores = scores;
        }
    }
}
