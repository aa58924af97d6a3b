// Stand-in for Tencent Bugly (crash reporting): no network, it only logs what it is given.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    private static final String TAG = "Bugly";

    public static void init(Context context, String appId, boolean debug) {
        Log.d(TAG, "init " + appId + " debug " + debug);
    }

    public static void setAppChannel(Context context, String channel) {
        Log.d(TAG, "channel " + channel);
    }
}
