// Stand-in for Xiaomi MiPush: no push server, so registering and setting an alias only log.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Log.d("MiPushClient", "registerPush " + appId);
    }

    public static void setAlias(Context context, String alias, String category) {
        Log.d("MiPushClient", "setAlias " + alias);
    }
}
