/*
 * Lists what a click on a picture does; each constant carries an int code, 0 through 6, that
 * getType returns.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public enum ClickPicType implements IProguardFree {
    DEFAULT(0x00),

    CALLWEB(0x01),

    CALLPAGE(0x02),

    ENTERROOM(0x03),

    CALLWEBANDSHARE(0x04),

    CALLWEBNOTFULL(0x05),

    CALLWEBANDSHARENOTFULL(0x06);

    private int mType;

    ClickPicType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}
