// Stand-in for Easemob customer service's Conversation: no agent has written, so nothing is unread and there is no official account.
package com.hyphenate.chat;

public class Conversation {

    public int getUnreadMsgCount() {
        return 0;
    }

    public OfficialAccount getOfficialAccount() {
        return null;
    }
}
