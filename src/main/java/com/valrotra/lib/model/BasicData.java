/*
 * Mutable holder, implementing DataModel, for the active User, a public IP string, a server time
 * and a time-difference value; every accessor stores or returns its field as is, with no checks.
 */
package com.valrotra.lib.model;

import unnamed.DataModel;

public class BasicData implements DataModel {
    private User activeUser;
    private String publicIp;
    private long serverTime;
    /**
     * Not derived from serverTime here; callers set each one.
     */
    private long timeServerDiff;

    public User getActiveUser() {
        return activeUser;
    }

    public void setActiveUser(User activeUser) {
        this.activeUser = activeUser;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getTimeServerDiff() {
        return timeServerDiff;
    }

    public void setTimeServerDiff(long timeServerDiff) {
        this.timeServerDiff = timeServerDiff;
    }
}
