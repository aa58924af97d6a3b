package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * The room that quick grab moves to, and its index.
 */
public class QuickGrabModel implements IProguardFree {

    /**
     * Null until setData is called; check it before reading the room.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {

        private int index;
        /**
         * An int here, while BroadcustData keeps room ids as long. Widening to long keeps the
         * value; narrowing a long back to int may cut it.
         */
        private int roomId;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }
}
