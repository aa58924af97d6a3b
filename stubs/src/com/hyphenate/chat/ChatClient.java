// Stand-in for Easemob customer service's ChatClient: no chat server; accounts live in memory for this run and every call answers at once.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;

public class ChatClient {
    private static final int USER_ALREADY_EXIST = 203;
    private static final ChatClient instance = new ChatClient();
    private final HashMap<String, String> accounts = new HashMap<String, String>();
    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void createAccount(String userName, String password, Callback callback) {
        if (accounts.containsKey(userName)) {
            callback.onError(USER_ALREADY_EXIST, "user already exist");
            return;
        }
        accounts.put(userName, password);
        callback.onSuccess();
    }

    /**
     * Any login succeeds here; the real client has its server check the password.
     */
    public void login(String userName, String password, Callback callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
