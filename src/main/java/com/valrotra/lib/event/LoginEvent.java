package com.valrotra.lib.event;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.IProguardFree;

/**
 * Posted by UserCenter: result 0 is success, and user is the signed-in user.
 */
public class LoginEvent implements IProguardFree {
    private int result;
    private User user;

    /**
     * Check result before user; user is the signed-in user only for result 0.
     */
    public LoginEvent(int result, User user) {
        this.result = result;
        this.user = user;
    }

    public int getResult() {
        return result;
    }

    public User getUser() {
        return user;
    }
}
