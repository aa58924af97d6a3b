// Stand-in for Easemob customer service's VisitorInfo: who is asking.
package com.hyphenate.helpdesk.model;

public class VisitorInfo {
    public final String name;
    public final String nickName;

    public VisitorInfo(String name, String nickName) {
        this.name = name;
        this.nickName = nickName;
    }
}
