/*
 * Holds the room a user has booked and the room they are playing in, where -1 means none, and
 * derives one current type and roomId from them.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class UserCurrentStatus implements IProguardFree {
    private int appointmentRoomId;
    private int gamingRoomId;

    private int type;
    private int roomId;

    public int getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public int getAppointmentRoomId() {
        return appointmentRoomId;
    }

    public void setAppointmentRoomId(int appointmentRoomId) {
        this.appointmentRoomId = appointmentRoomId;
        // A value other than -1 overwrites type and roomId, and whichever of the two setters runs
        // last with such a value wins. For example, appointment 5 then gaming 7 gives IN_USING and
        // roomId 7.
        if (appointmentRoomId != -1) {
            this.type = UserRoomStatus.APPOINTMENT.getValue();
            this.roomId = appointmentRoomId;
        }
    }

    public int getGamingRoomId() {
        return gamingRoomId;
    }

    public void setGamingRoomId(int gamingRoomId) {
        this.gamingRoomId = gamingRoomId;
        if (gamingRoomId != -1) {
            this.type = UserRoomStatus.IN_USING.getValue();
            this.roomId = gamingRoomId;
        }
    }
}
