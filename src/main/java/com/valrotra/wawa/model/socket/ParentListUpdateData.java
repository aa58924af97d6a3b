/*
 * Carries one RoomListParentData.DataBean as its data payload, with a plain getter and setter on
 * top of MessageData.
 */
package com.valrotra.wawa.model.socket;

import com.valrotra.wawa.model.RoomListParentData;

public class ParentListUpdateData extends MessageData {
    private RoomListParentData.DataBean data;

    public RoomListParentData.DataBean getData() {
        return data;
    }

    public void setData(RoomListParentData.DataBean data) {
        this.data = data;
    }
}
