/*
 * Carries a single RoomListChildrenData.DataBean.ChildInfoBean as its data payload, with a plain
 * getter and setter on top of MessageData.
 */
package com.valrotra.wawa.model.socket;

import com.valrotra.wawa.model.RoomListChildrenData;

public class ChildListUpdateData extends MessageData {
    private RoomListChildrenData.DataBean.ChildInfoBean data;

    public RoomListChildrenData.DataBean.ChildInfoBean getData() {
        return data;
    }

    public void setData(RoomListChildrenData.DataBean.ChildInfoBean data) {
        this.data = data;
    }
}
