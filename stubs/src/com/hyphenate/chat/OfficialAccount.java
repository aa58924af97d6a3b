// Stand-in for Easemob customer service's OfficialAccount: the agent account's name.
package com.hyphenate.chat;

public class OfficialAccount {
    private String name;

    public String getName() {
        return name;
    }
}
