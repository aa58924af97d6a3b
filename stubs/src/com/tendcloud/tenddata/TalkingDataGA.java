// Stand-in for TalkingData Game Analytics: no network, nothing is reported.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {

    public static void init(Context context, String appId, String channel) {
        Log.d("TalkingDataGA", "init " + appId + " channel " + channel);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
