package com.valrotra.lib.event;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted for the activity's onActivityResult.
 */
public class PlatformResultEvent extends ActivityEvent {
    private int requestCode;
    private int resultCode;
    private Intent data;

    /**
     * The three onActivityResult arguments, unchanged; data may be null, as that callback allows.
     */
    public PlatformResultEvent(Activity context, int requestCode, int resultCode, Intent data) {
        super(context);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
