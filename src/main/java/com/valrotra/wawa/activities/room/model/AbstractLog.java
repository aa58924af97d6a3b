package com.valrotra.wawa.activities.room.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Base of the logs the room keeps; type names the kind of log.
 */
public class AbstractLog implements IProguardFree {

    /**
     * Only GAME is defined; the type field holds plain text, not this enum.
     */
    public enum LogType {
        GAME
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
