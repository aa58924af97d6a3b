/*
 * States of a room page, each tagged with an int value; NOT_READY and START share 3.
 */
package com.valrotra.wawa.activities.newroom.model;

/**
 * 房间pager当前状态
 */

public enum RoomPageState {
    NONE(0), PREPARING(1), READY(2), NOT_READY(3), START(3);
    private int value;

    RoomPageState(int value) {
        this.value = value;
    }
}
