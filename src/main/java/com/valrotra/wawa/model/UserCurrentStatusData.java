/*
 * Wraps a single UserCurrentStatus in a data property, with a plain getter and setter and no other
 * logic.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class UserCurrentStatusData implements IProguardFree {
    private UserCurrentStatus data;

    public UserCurrentStatus getData() {
        return data;
    }

    public void setData(UserCurrentStatus data) {
        this.data = data;
    }
}
