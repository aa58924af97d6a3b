/*
 * Maps the room status numbers 1 to 5 to enum constants and to display text from the app's string
 * resources. valueOf(int) turns a raw number into a constant, and getStringText turns a constant
 * back into text through ResourceUtil.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.R;

import unnamed.ResourceUtil;

/**
 * 用户房间状态 1.空闲 2.使用中 3.维护中 4.被他人预约 5.需要补币
 */

public enum UserRoomStatus implements IProguardFree {
    FREE(1), IN_USING(2), MAINTAIN(3), APPOINTMENT(4), REPLENISH(5);

    private int value;

    UserRoomStatus(int value) {
        this.value = value;
    }

    /**
     * This overloads the built-in valueOf(String). Any number outside 1 to 5, for example 0 or 6,
     * falls through the switch and returns null, so callers must check the result.
     */
    public static UserRoomStatus valueOf(int userRoomStatus) {
        UserRoomStatus roomStatus = null;
        switch (userRoomStatus) {
            case 1:
                roomStatus = FREE;
                break;
            case 2:
                roomStatus = IN_USING;
                break;
            case 3:
                roomStatus = MAINTAIN;
                break;
            case 4:
                roomStatus = APPOINTMENT;
                break;
            case 5:
                roomStatus = REPLENISH;
                break;
        }

        return roomStatus;
    }

    public int getValue() {
        return value;
    }

    public String getStringText() {
        String text = "";
        // Switches on the stored number, not on the constant. Every constant holds a value from 1
        // to 5, so each one gets resource text and the empty string is never returned for a
        // defined constant.
        switch (value) {
            case 1:
                text = ResourceUtil.getString(R.string.doll_state_free);
                break;
            case 2:
                text = ResourceUtil.getString(R.string.doll_state_in_using);
                break;
            case 3:
                text = ResourceUtil.getString(R.string.doll_state_maintain);
                break;
            case 4:
                text = ResourceUtil.getString(R.string.doll_state_appointment);
                break;
            case 5:
                text = ResourceUtil.getString(R.string.doll_state_replenish);
                break;
        }
        return text;
    }
}
