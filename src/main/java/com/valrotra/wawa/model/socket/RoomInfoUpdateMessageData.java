/*
 * Payload for one room's info update: which room it is, whether it is being played, who is using
 * it, and a status and queue number. The status is a raw int that UserRoomStatus.valueOf(int) maps
 * to a constant, giving null outside 1 to 5.
 */
package com.valrotra.wawa.model.socket;

import com.valrotra.lib.modules.IProguardFree;

public class RoomInfoUpdateMessageData extends MessageData {
    /**
     * Null until setData is called. getData returns the same bean instance, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {
        /**
         * playing, inUsingUserId and userRoomStatus are independent fields; nothing here keeps
         * them consistent with one another.
         */
        private boolean playing;
        private int inUsingUserId;
        private String inUsingNickName;
        private String inUsingUserAvatar;
        private long roomId;
        private int userRoomStatus;
        private int myQueuingNumber;

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public int getInUsingUserId() {
            return inUsingUserId;
        }

        public void setInUsingUserId(int inUsingUserId) {
            this.inUsingUserId = inUsingUserId;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public int getUserRoomStatus() {
            return userRoomStatus;
        }

        public void setUserRoomStatus(int userRoomStatus) {
            this.userRoomStatus = userRoomStatus;
        }

        public int getMyQueuingNumber() {
            return myQueuingNumber;
        }

        public void setMyQueuingNumber(int myQueuingNumber) {
            this.myQueuingNumber = myQueuingNumber;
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
