/*
 * Adds no fields; its class alone distinguishes it from other ActivityEvents.
 */
package com.valrotra.lib.event;

import android.app.Activity;

public class PlatformStartEvent extends ActivityEvent{
    public PlatformStartEvent(Activity context){
        super(context);
    }
}
