package com.valrotra.lib.event;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.IProguardFree;

/**
 * Posted by UserCenter on logout: result 0 is success, and user is the user who left.
 */
public class LogoutEvent implements IProguardFree {
    private int result;
    private User user;

    /**
     * Check result before user; user is the one who left only for result 0.
     */
    public LogoutEvent(int result, User user) {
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
