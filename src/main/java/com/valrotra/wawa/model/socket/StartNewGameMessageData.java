package com.valrotra.wawa.model.socket;

/**
 * USER_START_NEW_GAME: the user who started a game.
 */
public class StartNewGameMessageData extends MessageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Only the starting user's id is carried; an id left out of the frame reads as 0.
         */
        private int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
