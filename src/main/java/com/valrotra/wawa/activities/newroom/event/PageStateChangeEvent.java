/*
 * Describes a room page moving from one RoomPageState to another in a given scroll direction.
 * QuickGrabActivity reacts to any such event by asking its detail fragment to load if visible,
 * without reading the fields.
 */
package com.valrotra.wawa.activities.newroom.event;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.activities.newroom.model.RoomPageState;

/**
 * page跳转事件
 */

public class PageStateChangeEvent implements IProguardFree {
    /**
     * State before the change. The constructor accepts any value, null included, and the setters
     * can replace it later.
     */
    private RoomPageState from;
    private RoomPageState to;
    /**
     * Which way the pager moved when the state changed, where NONE means no movement.
     */
    private PageScrollDirection direction;

    public RoomPageState getFrom() {
        return from;
    }

    public void setFrom(RoomPageState from) {
        this.from = from;
    }

    public RoomPageState getTo() {
        return to;
    }

    public void setTo(RoomPageState to) {
        this.to = to;
    }

    public PageScrollDirection getDirection() {
        return direction;
    }

    public void setDirection(PageScrollDirection direction) {
        this.direction = direction;
    }

    public PageStateChangeEvent(RoomPageState from, RoomPageState to, PageScrollDirection direction) {
        this.from = from;
        this.to = to;
        this.direction = direction;
    }
}
