/*
 * Wraps a payload under a single data field that describes a user's intended play in a room. It
 * covers queue positions, whether a game is running, two timestamps, several timeouts and who
 * currently occupies the room. The outer class only holds a DataBean. All values live there as
 * plain fields with getters and setters, and nothing is computed or checked.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class IntendPlayData implements IProguardFree {

    /**
     * Null until set, so callers must check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {
        private int gameId;
        private int roomId;
        /**
         * Unset int fields read 0 and the boolean reads false, which callers cannot tell apart
         * from a real zero or false value.
         */
        private int myQueuingNumber;
        private int queuingNumber;
        private boolean playing;
        private int userId;
        /**
         * The two timestamps are long while every timeout is int. No unit is declared, so code
         * that combines them, such as start plus gameTimeout, must agree on units.
         */
        private long gameStartTimestamp;
        /**
         * Holding a second timestamp next to gameStartTimestamp lets elapsed time be taken as
         * their difference instead of against the local clock.
         */
        private long serverNowTimestamp;
        private int waitingForUserTimeout;
        private int waitingForAppointmentTimeout;
        private int rewardScore;
        /**
         * The three inUsing fields describe the room's occupant, who can differ from userId. The
         * strings stay null when unset.
         */
        private int inUsingUserId;
        private String inUsingNickName;
        private String inUsingUserAvatar;
        /**
         * Stored as a raw int rather than a UserRoomStatus value, so no mapping or validation
         * happens here.
         */
        private int userRoomStatus;
        private int gameTimeout;

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getMyQueuingNumber() {
            return myQueuingNumber;
        }

        public void setMyQueuingNumber(int myQueuingNumber) {
            this.myQueuingNumber = myQueuingNumber;
        }

        public int getQueuingNumber() {
            return queuingNumber;
        }

        public void setQueuingNumber(int queuingNumber) {
            this.queuingNumber = queuingNumber;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getGameStartTimestamp() {
            return gameStartTimestamp;
        }

        public void setGameStartTimestamp(long gameStartTimestamp) {
            this.gameStartTimestamp = gameStartTimestamp;
        }

        public long getServerNowTimestamp() {
            return serverNowTimestamp;
        }

        public void setServerNowTimestamp(long serverNowTimestamp) {
            this.serverNowTimestamp = serverNowTimestamp;
        }

        public int getGameTimeout() {
            return gameTimeout;
        }

        public void setGameTimeout(int gameTimeout) {
            this.gameTimeout = gameTimeout;
        }

        public int getWaitingForUserTimeout() {
            return waitingForUserTimeout;
        }

        public void setWaitingForUserTimeout(int waitingForUserTimeout) {
            this.waitingForUserTimeout = waitingForUserTimeout;
        }

        public int getWaitingForAppointmentTimeout() {
            return waitingForAppointmentTimeout;
        }

        public void setWaitingForAppointmentTimeout(int waitingForAppointmentTimeout) {
            this.waitingForAppointmentTimeout = waitingForAppointmentTimeout;
        }

        public int getUserRoomStatus() {
            return userRoomStatus;
        }

        public void setUserRoomStatus(int userRoomStatus) {
            this.userRoomStatus = userRoomStatus;
        }

        public int getRewardScore() {
            return rewardScore;
        }

        public void setRewardScore(int rewardScore) {
            this.rewardScore = rewardScore;
        }

        public int getInUsingUserId() {
            return inUsingUserId;
        }

        public void setInUsingUserId(int inUsingUserId) {
            this.inUsingUserId = inUsingUserId;
        }

        public String getInUsingNickName() {
            return inUsingNickName;
        }

        public void setInUsingNickName(String inUsingNickName) {
            this.inUsingNickName = inUsingNickName;
        }

        public String getInUsingUserAvatar() {
            return inUsingUserAvatar;
        }

        public void setInUsingUserAvatar(String inUsingUserAvatar) {
            this.inUsingUserAvatar = inUsingUserAvatar;
        }
    }
}
