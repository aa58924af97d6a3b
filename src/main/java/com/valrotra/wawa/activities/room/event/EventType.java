/*
 * Arcade machine state events as bare enum constants with no fields or behavior.
 */
package com.valrotra.wawa.activities.room.event;

import com.valrotra.lib.modules.IProguardFree;

public enum EventType implements IProguardFree {
    /**
     * 娃娃机状态
     */
    ARCADE_DONE_START_GAME,
    ARCADE_DONE_EMIT,
    ARCADE_DONE_INSERTCOINS,
    ARCADE_DONE_STOP_GAME,
    ARCADE_TO_START_GAME,
    ARCADE_REPAIRING_CONTINUE_MAINTENANCE,
}
