/*
 * One line of room chat, whose type decides how it is shown. getMessage and getName fill in
 * defaults lazily and store them back into the fields. After that, later calls return the already
 * adjusted value rather than recomputing it.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class ChatMessage implements IProguardFree {

    public static final int CHAT_OWN = 0x00;
    public static final int CHAT_OTHER = 0x01;
    public static final int HINT = 0x02;
    public static final int NOTIFICATION = 0x03;
    public static final int ANNOUNCEMENT = 0x04;

    /**
     * Chooses the enter or leave text for HINT messages. It matters only before the first
     * getMessage call, which then fixes message.
     */
    private boolean isComeIn = true;
    private int type;
    private String message;
    private String name;

    public ChatMessage(int type, String name, String message) {
        this.type = type;
        this.name = name;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public boolean isComeIn() {
        return isComeIn;
    }

    public void setComeIn(boolean comeIn) {
        isComeIn = comeIn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        // Only a HINT with no message gets a default. Once set, message is no longer null, so
        // changing isComeIn afterwards has no effect.
        if (getType() == HINT && message == null) {
            if (isComeIn) {
                message = "进入了房间";
            } else {
                message = "退出了房间";
            }
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {

        switch (getType()) {
            case CHAT_OWN:
            case CHAT_OTHER:
                // The contains check stops repeated calls from adding another colon; "Tom" becomes
                // "Tom:" once and stays so.
                if (!name.contains(":")) {
                    name += ":";
                }
                break;
            case NOTIFICATION:
                // The default labels end in a full-width colon and apply only while name is null.
                if (name == null) {
                    name = "通知：";
                }
                break;
            case ANNOUNCEMENT:
                if (name == null) {
                    name = "公告：";
                }
                break;
            // HINT names are returned unchanged.
            case HINT:
                break;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
