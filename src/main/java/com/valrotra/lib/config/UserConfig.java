package com.valrotra.lib.config;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Account of the last login, saved with LocalCache.
 */
public class UserConfig implements IProguardFree {

    /**
     * All fields are null until their setter runs.
     */
    private String uuid;
    private String userId;
    private String userName;
    private String password;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stored as given; this class does not change or encode it.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
