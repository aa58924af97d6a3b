package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * One line of the home broadcast; a tap joins the room.
 */
public class BroadcustData implements IProguardFree {

    /**
     * Both ids are long; narrowing them to int would cut values above Integer.MAX_VALUE, so keep
     * them long when passing them on.
     */
    private long roomId;
    private long parentRoomId;
    private String broadCastContent;
    private String avatar;
    private String dollPic;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getParentRoomId() {
        return parentRoomId;
    }

    public void setParentRoomId(long parentRoomId) {
        this.parentRoomId = parentRoomId;
    }

    public String getBroadCastContent() {
        return broadCastContent;
    }

    public void setBroadCastContent(String broadCastContent) {
        this.broadCastContent = broadCastContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDollPic() {
        return dollPic;
    }

    public void setDollPic(String dollPic) {
        this.dollPic = dollPic;
    }
}
