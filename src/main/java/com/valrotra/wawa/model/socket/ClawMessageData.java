package com.valrotra.wawa.model.socket;

/**
 * USER_CLAW_SUCCESS or USER_CLAW_FAILURE: who played and which game.
 */
public class ClawMessageData extends MessageData {
    /**
     * Null when the frame has no data, so check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * gameId is a long, while userId is an int, as in the other int-id socket messages.
         */
        private long gameId;
        private int userId;
        private String nickName;

        public long getGameId() {
            return gameId;
        }

        public void setGameId(long gameId) {
            this.gameId = gameId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
