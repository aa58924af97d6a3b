// Stand-in for Easemob customer service's ChatManager: conversations made on demand, with no messages.
package com.hyphenate.chat;

import java.util.Hashtable;

public class ChatManager {
    private final Hashtable<String, Conversation> conversations = new Hashtable<String, Conversation>();

    public Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public Hashtable<String, Conversation> getAllConversations() {
        return conversations;
    }
}
