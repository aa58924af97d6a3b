/*
 * Adds nothing to ActivityEvent; only its class sets it apart.
 */
package com.valrotra.lib.event;

import android.app.Activity;

/**
 * activity.ondestory事件
 */
public class PlatformDestoryEvent extends ActivityEvent{
    public PlatformDestoryEvent(Activity context){
        super(context);
    }
}
