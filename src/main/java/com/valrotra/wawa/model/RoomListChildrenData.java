/*
 * Models one parent room and its child rooms as nested beans. The outer object holds a single
 * DataBean, which holds the room's cost, score, name and picture plus a list of ChildInfoBean
 * entries, one per child room. All members are plain fields with getters and setters. No method
 * validates, converts or links values, so childNum and the size of childInfo agree only if whoever
 * fills them keeps them in step.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class RoomListChildrenData implements IProguardFree{

    /**
     * data : {"roomId":1,"roomName":"双人房，上海的","pic":"http://cdn.example/room1.png","roomCost":2,"roomScore":"400","childNum":1,"childInfo":[{"gameType":"2","roomId":11,"snapshot":"ws://203.0.113.10:8099","relativeIndex":1,"userRoomStatus":5,"queuingNumber":"0","myQueuingNumber":0}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree{
        /**
         * roomId : 1
         * roomName : 双人房，上海的
         * pic : http://cdn.example/room1.png
         * roomCost : 2
         * roomScore : 400
         * childNum : 1
         * childInfo : [{"gameType":"2","roomId":11,"snapshot":"ws://203.0.113.10:8099","relativeIndex":1,"userRoomStatus":5,"queuingNumber":"0","myQueuingNumber":0}]
         */
        private int currencyType;
        /**
         * roomScore and roomOriginScore are ints while roomCost is a String, so any arithmetic or
         * comparison on cost needs the caller to parse it first.
         */
        private int roomScore;
        private int roomOriginScore;
        private int parentRoomId;
        private String roomName;
        private String pic;
        /**
         * roomCost is kept as text here, unlike the int roomCost in RoomListParentData.DataBean,
         * so code that moves values between the two must convert.
         */
        private String roomCost;
        /**
         * childNum is stored on its own and is not derived from the size of childInfo.
         */
        private int childNum;
        /**
         * The child list is stored and returned by reference and stays null until set, so callers
         * should null-check it before iterating.
         */
        private List<ChildInfoBean> childInfo;

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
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

        public int getParentRoomId() {
            return parentRoomId;
        }

        public void setParentRoomId(int parentRoomId) {
            this.parentRoomId = parentRoomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRoomCost() {
            return roomCost;
        }

        public void setRoomCost(String roomCost) {
            this.roomCost = roomCost;
        }

        public int getChildNum() {
            return childNum;
        }

        public void setChildNum(int childNum) {
            this.childNum = childNum;
        }

        public List<ChildInfoBean> getChildInfo() {
            return childInfo;
        }

        public void setChildInfo(List<ChildInfoBean> childInfo) {
            this.childInfo = childInfo;
        }

        /**
         * One child room. Its roomId identifies the child, while parentId is a separate field that
         * nothing here fills from DataBean.parentRoomId.
         */
        public static class ChildInfoBean implements IProguardFree{
            /**
             * gameType : 2
             * roomId : 11
             * snapshot : ws://203.0.113.10:8099
             * relativeIndex : 1
             * userRoomStatus : 5
             * queuingNumber : 0
             * myQueuingNumber : 0
             */
            private String gameType;
            private int roomId;
            private String snapshot;
            private int relativeIndex;
            private int userRoomStatus;
            private int queuingNumber;
            /**
             * queuingNumber and myQueuingNumber are both ints that read 0 until set. Neither is
             * derived from the other.
             */
            private int myQueuingNumber;
            private int parentId;
            /**
             * testRoom is false until set.
             */
            private boolean testRoom;


            public String getGameType() {
                return gameType;
            }

            public void setGameType(String gameType) {
                this.gameType = gameType;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public String getSnapshot() {
                return snapshot;
            }

            /**
             * snapshot is stored as given; this class does not parse it or open anything with it.
             */
            public void setSnapshot(String snapshot) {
                this.snapshot = snapshot;
            }

            public int getRelativeIndex() {
                return relativeIndex;
            }

            /**
             * relativeIndex is kept as given and is not checked against childNum or against the
             * entry's position in childInfo.
             */
            public void setRelativeIndex(int relativeIndex) {
                this.relativeIndex = relativeIndex;
            }

            public int getUserRoomStatus() {
                return userRoomStatus;
            }

            public void setUserRoomStatus(int userRoomStatus) {
                this.userRoomStatus = userRoomStatus;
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

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public boolean isTestRoom() {
                return testRoom;
            }

            public void setTestRoom(boolean testRoom) {
                this.testRoom = testRoom;
            }
        }
    }
}
