// Stand-in for TalkingData Ad Tracking (AppCPA): no network, nothing is reported.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channel) {
        Log.d("TalkingDataAppCpa", "init " + appId + " channel " + channel);
    }

    public static void onLogin(String accountId) {
    }
}
