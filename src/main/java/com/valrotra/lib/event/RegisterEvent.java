/*
 * Carries the User from a successful registration to event handlers. The user is fixed at
 * construction and has no setter.
 */
package com.valrotra.lib.event;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.IProguardFree;

/**
 * 注册成功的事件
 */
public final class RegisterEvent implements IProguardFree {

    private User user;

    public RegisterEvent(User user){
        this.user = user;
    }

    public User getUser(){
        return user;
    }
}
