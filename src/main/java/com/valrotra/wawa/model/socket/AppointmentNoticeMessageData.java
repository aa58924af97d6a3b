package com.valrotra.wawa.model.socket;

/**
 * USER_APPOINTMENT_NOTICE: the queue of roomId has reached this user.
 */
public class AppointmentNoticeMessageData extends MessageData {
    /**
     * roomId sits at the top level of the frame, not inside a data object.
     */
    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
