/*
 * Models one page of parent rooms for a room list. The outer object extends PageData and holds a
 * list of DataBean entries. Each DataBean carries a room's cost, score and display fields plus two
 * status beans, SRoomStatBean and PRoomStatBean, holding queue state. The only logic is in two
 * methods. copy refreshes an existing entry in place from a newer one.
 * PRoomStatBean.setMyQueuingNumber latches isAppointment to true when given a positive number.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class RoomListParentData extends PageData {
    
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Entries are mutable and copy updates them in place, so a list that holds them sees new
     * values without the entries being replaced.
     */
    public static class DataBean implements IProguardFree{
        private int currencyType;
        private int roomType;
        private int roomScore;
        private int roomOriginScore;
        /**
         * index is stored as given; nothing here keeps it equal to the entry's position in the
         * list.
         */
        private int index;
        private String gameType;
        /**
         * corner_mark : NEW
         * roomOriginCost : 3
         * roomId : 27
         * roomName : 火 元素
         * roomCost : 2
         * pic : https://static.example/images/cub11.jpg
         * childNum : 3
         * sRoomStat : {"status":0,"myQueuingNumber":0,"queuingNumber":0}  // 小摇杆的状态
         * pRoomStat: {"status":0,"myQueuingNumber":0,"myQueuingRoomIndex":0,"freeRoomNumber":3,"inUsingRoomNumber":0} // 带 P 的游戏（PK）的状态
         */
        private boolean testRoom;
        private String cornerMark;
        private int roomOriginCost;
        private int roomId;
        private String roomName;
        private int roomCost;
        private String pic;
        private int childNum;
        /**
         * sRoomStat and pRoomStat stay null until set. copy updates them only when both sides are
         * non-null and never creates them.
         */
        private SRoomStatBean sRoomStat;
        private PRoomStatBean pRoomStat;

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public int getRoomScore() {
            return roomScore;
        }

        public void setRoomScore(int roomScore) {
            this.roomScore = roomScore;
        }

        public int getRoomOriginScore() {
            return roomOriginScore;
        }

        public void setRoomOriginScore(int roomOriginScore) {
            this.roomOriginScore = roomOriginScore;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public int getRoomOriginCost() {
            return roomOriginCost;
        }

        public void setRoomOriginCost(int roomOriginCost) {
            this.roomOriginCost = roomOriginCost;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getRoomCost() {
            return roomCost;
        }

        public void setRoomCost(int roomCost) {
            this.roomCost = roomCost;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getChildNum() {
            return childNum;
        }

        public void setChildNum(int childNum) {
            this.childNum = childNum;
        }

        public SRoomStatBean getSRoomStat() {
            return sRoomStat;
        }

        public void setSRoomStat(SRoomStatBean sRoomStat) {
            this.sRoomStat = sRoomStat;
        }

        public PRoomStatBean getPRoomStat() {
            return pRoomStat;
        }

        public void setPRoomStat(PRoomStatBean pRoomStat) {
            this.pRoomStat = pRoomStat;
        }

        public boolean isTestRoom() {
            return testRoom;
        }

        public void setTestRoom(boolean testRoom) {
            this.testRoom = testRoom;
        }

        /**
         * Copies roomId, roomName and childNum, plus the queue fields of both status beans, from
         * in into this entry. Cost, score, pic, cornerMark, gameType, index, roomType,
         * currencyType and testRoom are left as they were. in must be non-null, or the first
         * getter call throws NullPointerException.
         */
        public void copy(DataBean in) {
            this.roomId = in.getRoomId();
            this.roomName = in.getRoomName();
            this.childNum = in.getChildNum();
            // Values are copied field by field into this entry's own bean rather than replacing
            // the reference, so anything else holding sRoomStat sees the update. selfPlaying is
            // not copied. If this.sRoomStat is null, the incoming values are dropped.
            if(this.sRoomStat != null && in.getSRoomStat() != null) {
                this.sRoomStat.setMyQueuingNumber(in.getSRoomStat().getMyQueuingNumber());
                this.sRoomStat.setQueuingNumber(in.getSRoomStat().getQueuingNumber());
                this.sRoomStat.setStatus(in.getSRoomStat().getStatus());
            }
            // The same holds for pRoomStat. selfPlaying and isAppointment are not copied directly.
            // Instead, setMyQueuingNumber below sets isAppointment to true when the copied number
            // is above 0; at 0 it leaves the existing flag unchanged.
            if(this.pRoomStat != null && in.getPRoomStat() != null) {
                this.pRoomStat.setStatus(in.getPRoomStat().getStatus());
                this.pRoomStat.setFreeRoomNumber(in.getPRoomStat().getFreeRoomNumber());
                this.pRoomStat.setInUsingRoomNumber(in.getPRoomStat().getInUsingRoomNumber());
                this.pRoomStat.setMyQueuingNumber(in.getPRoomStat().getMyQueuingNumber());
                this.pRoomStat.setMyQueuingRoomIndex(in.getPRoomStat().getMyQueuingRoomIndex());
            }
        }

        /**
         * Queue state for the P game mode: status, free and in-use room counts, the user's own
         * queue number and room index, and two flags.
         */
        public static class PRoomStatBean implements IProguardFree{
            /**
             * status : 0
             * myQueuingNumber : 0
             * myQueuingRoomIndex : 0
             * freeRoomNumber : 3
             * inUsingRoomNumber : 0
             */
            private int status;
            private int myQueuingNumber;
            private int myQueuingRoomIndex;
            private int freeRoomNumber;
            /**
             * freeRoomNumber and inUsingRoomNumber are independent counts; nothing here keeps
             * their sum equal to the parent's childNum.
             */
            private int inUsingRoomNumber;
            private boolean selfPlaying;
            /**
             * isAppointment becomes true through setMyQueuingNumber with a positive number, but is
             * only cleared through setAppointment(false).
             */
            private boolean isAppointment;

            public boolean isAppointment() {
                return isAppointment;
            }

            public void setAppointment(boolean appointment) {
                isAppointment = appointment;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Only setStatus is synchronized on this bean; getStatus and the other setters are
             * not. The lock therefore orders only concurrent setStatus calls.
             */
            public synchronized void setStatus(int status) {
                this.status = status;
            }

            public int getMyQueuingNumber() {
                return myQueuingNumber;
            }

            public void setMyQueuingNumber(int myQueuingNumber) {
                this.myQueuingNumber = myQueuingNumber;
                // For example, setMyQueuingNumber(3) stores 3 and sets isAppointment to true. A
                // later setMyQueuingNumber(0) stores 0 but leaves isAppointment true.
                if (this.myQueuingNumber > 0) {
                    isAppointment = true;
                }
            }

            public int getMyQueuingRoomIndex() {
                return myQueuingRoomIndex;
            }

            public void setMyQueuingRoomIndex(int myQueuingRoomIndex) {
                this.myQueuingRoomIndex = myQueuingRoomIndex;
            }

            public int getFreeRoomNumber() {
                return freeRoomNumber;
            }

            public void setFreeRoomNumber(int freeRoomNumber) {
                this.freeRoomNumber = freeRoomNumber;
            }

            public int getInUsingRoomNumber() {
                return inUsingRoomNumber;
            }

            public void setInUsingRoomNumber(int inUsingRoomNumber) {
                this.inUsingRoomNumber = inUsingRoomNumber;
            }

            public boolean isSelfPlaying() {
                return selfPlaying;
            }

            public void setSelfPlaying(boolean selfPlaying) {
                this.selfPlaying = selfPlaying;
            }
        }

        /**
         * Queue state for the S game mode, with a single queue length and the user's position in
         * it. Unlike PRoomStatBean it has no appointment flag, so setMyQueuingNumber only stores
         * the value.
         */
        public static class SRoomStatBean implements IProguardFree{
            /**
             * status : 0
             * myQueuingNumber : 0
             * queuingNumber : 0
             */
            private int status;
            private int queuingNumber;
            private int myQueuingNumber;
            private boolean selfPlaying;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getQueuingNumber() {
                return queuingNumber;
            }

            public void setQueuingNumber(int queuingNumber) {
                this.queuingNumber = queuingNumber;
            }

            public int getMyQueuingNumber() {
                return myQueuingNumber;
            }

            public void setMyQueuingNumber(int myQueuingNumber) {
                this.myQueuingNumber = myQueuingNumber;
            }

            public boolean isSelfPlaying() {
                return selfPlaying;
            }

            public void setSelfPlaying(boolean selfPlaying) {
                this.selfPlaying = selfPlaying;
            }
        }
    }
}
