/*
 * Payload for a room list update: a list of room entries. Each entry is a flat bean holding room
 * id, name, picture, notice, cost, a password flag, two queue counts and a numeric status. No
 * field is validated; values are stored exactly as set.
 */
package com.valrotra.wawa.model.socket;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class ListUpdateMessageData extends MessageData {
    /**
     * Null until setData is called. getData returns the same list instance, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {
        private boolean havePassWord;
        private int myQueuingNumber;
        private String pic;
        private String publicNotice;
        private int queuingNumber;
        private int roomCost;
        /**
         * The room id is a long here, while user ids elsewhere in this model are ints.
         */
        private long roomId;
        private String roomName;
        /**
         * Kept as a raw int. UserRoomStatus.valueOf(int) maps 1 to 5 to constants and returns null
         * for anything else, so convert with a null check.
         */
        private int userRoomStatus;

        public boolean isHavePassWord() {
            return havePassWord;
        }

        public void setHavePassWord(boolean havePassWord) {
            this.havePassWord = havePassWord;
        }

        public int getMyQueuingNumber() {
            return myQueuingNumber;
        }

        public void setMyQueuingNumber(int myQueuingNumber) {
            this.myQueuingNumber = myQueuingNumber;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPublicNotice() {
            return publicNotice;
        }

        public void setPublicNotice(String publicNotice) {
            this.publicNotice = publicNotice;
        }

        public int getQueuingNumber() {
            return queuingNumber;
        }

        public void setQueuingNumber(int queuingNumber) {
            this.queuingNumber = queuingNumber;
        }

        public int getRoomCost() {
            return roomCost;
        }

        public void setRoomCost(int roomCost) {
            this.roomCost = roomCost;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getUserRoomStatus() {
            return userRoomStatus;
        }

        public void setUserRoomStatus(int userRoomStatus) {
            this.userRoomStatus = userRoomStatus;
        }
    }
}
