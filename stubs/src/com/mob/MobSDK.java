// Stand-in for MobSDK, the base of ShareSDK: nothing to set up without the real service.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
        Log.d("MobSDK", "init " + appKey);
    }
}
