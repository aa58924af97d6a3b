/*
 * Adds no fields; its class alone distinguishes it from other ActivityEvents.
 */
package com.valrotra.lib.event;

import android.app.Activity;

public final class PlatformPauseEvent extends ActivityEvent{
    public PlatformPauseEvent(Activity context) {
        super(context);
    }
}
