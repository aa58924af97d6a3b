/*
 * Carries a socket message whose payload is a list of rooms. Each room is a LiveDoll with status,
 * picture, name, notice, cost, queue numbers and a password flag. The outer class extends
 * MessageData and only holds the list. Each LiveDoll is plain data with getters and setters, and
 * its short constants name codes 1 to 5 for comparing against the int userRoomStatus.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.model.socket.MessageData;

import java.util.List;

public class LiveDollData extends MessageData {


    /**
     * Null until set, so callers must handle null as well as an empty list.
     */
    private List<LiveDoll> data;

    public List<LiveDoll> getData() {
        return data;
    }

    public void setData(List<LiveDoll> data) {
        this.data = data;
    }

    public static class LiveDoll implements IProguardFree {

        /**
         * Codes start at 1, so a status left at the default 0 matches none of them. A short
         * compares with the int field after widening.
         */
        public static final short FREE = 1;
        public static final short IN_USING = 2;
        public static final short MAINTAIN = 3;
        public static final short APPOINTMENT = 4;
        public static final short APPOINTMENT_USER_CHECK = 5;

        private long roomId;
        private int userRoomStatus;
        private String pic;
        private String roomName;
        private String publicNotice;
        private int roomCost;
        private int queuingNumber;
        private int myQueuingNumber;
        private boolean havePassword;

        public boolean isHavePassword() {
            return havePassword;
        }

        public void setHavePassword(boolean havePassword) {
            this.havePassword = havePassword;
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

        /**
         * Widens the int argument into the long field. Values above Integer.MAX_VALUE cannot be
         * set this way, even though getRoomId returns a long.
         */
        public void setRoomId(int roomId) {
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
