// Stand-in for Tencent Bugly Beta (upgrades and Tinker hot fixes): no upgrade server, so no upgrade is ever found.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    private static final String TAG = "Beta";

    /**
     * These settings change nothing here, unlike in Bugly.
     */
    public static boolean enableHotfix = true;
    public static boolean canNotifyUserRestart;
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static int largeIconId;
    public static int smallIconId;
    public static File storageDir;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<Class<? extends Activity>>();

    public static void checkUpgrade() {
        Log.d(TAG, "checkUpgrade: no upgrade");
    }

    public static void installTinker() {
        Log.d(TAG, "installTinker: hot fixes off");
    }
}
