/*
 * Adds no fields; its class alone distinguishes it from other ActivityEvents.
 */
package com.valrotra.lib.event;

import android.app.Activity;

public class PlatformStopEvent extends ActivityEvent {
    public PlatformStopEvent(Activity context) {
        super(context);
    }
}
