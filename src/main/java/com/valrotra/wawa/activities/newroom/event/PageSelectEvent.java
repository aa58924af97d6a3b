/*
 * Carries the direction of a page selection. QuickGrabActivity's onPageSelect loads the next room
 * for NEXT and the previous one for LAST, and ignores NONE.
 */
package com.valrotra.wawa.activities.newroom.event;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;

/**
 * 描述:页面选中事件
 */
public class PageSelectEvent implements IProguardFree {
    /**
     * Mutable through setDirection, so a reader sees whichever value was set last.
     */
    private PageScrollDirection direction;

    public PageScrollDirection getDirection() {
        return direction;
    }

    public void setDirection(PageScrollDirection direction) {
        this.direction = direction;
    }

    public PageSelectEvent(PageScrollDirection direction) {
        this.direction = direction;
    }
}
