/*
 * Direction of a pager move, each constant tagged with an int value.
 */
package com.valrotra.wawa.activities.newroom.model;

/**
 * pager滚动方向
 */

public enum PageScrollDirection {
    NONE(0), LAST(1), NEXT(2);
    private int value;

    PageScrollDirection(int value) {
        this.value = value;
    }
}
