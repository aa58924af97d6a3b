package com.valrotra.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;

import java.util.Map;

import unnamed.ContextHelper;

/**
 * Channel, network state, double clicks, and the query parameters the app adds to its web URLs.
 */
public class Utility {
    /**
     * Shared by every caller, so a click anywhere counts for the next check.
     */
    private static long lastClickTime;

    /**
     * The "CHANNEL" meta-data of the application, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // A numeric meta-data value is read as a number, so String.valueOf is used rather
                // than a cast.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when the previous call came less than interval ms ago.
     */
    public static boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // The first call compares with 0, so it is false. The time is reset even on a double
        // click. Example: with interval 500, calls at 1000 and 1300 ms make the second true, and
        // one at 1700 ms is true too, being measured from 1300.
        boolean doubleClick = now - lastClickTime < interval;
        lastClickTime = now;
        return doubleClick;
    }

    private static NetworkInfo activeNetwork() {
        // Uses the context from ContextHelper, so callers pass no Context.
        ConnectivityManager cm = (ConnectivityManager) ContextHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", or "" when offline.
     */
    public static String getNetWork() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String urlAppendParams(String url, String key, String value) {
        // Only the value is encoded. Example: ("a?x=1", "k", "b c") gives "a?x=1&k=b%20c".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value);
    }

    public static String urlToken(String url, Map<String, String> params) {
        // Parameters go in the map's iteration order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            url = urlAppendParams(url, e.getKey(), e.getValue());
        }
        return url;
    }

    public static String urlRandom(String url) {
        // The current time in ms makes each URL differ from the last.
        return urlAppendParams(url, "random", String.valueOf(System.currentTimeMillis()));
    }

    public static String urlShare(String url) {
        return urlAppendParams(url, "share", "true");
    }

    public static String urlLanguageAndPackageName(String url) {
        url = urlAppendParams(url, "language", MyController.appLanguage);
        return urlAppendParams(url, "packageName", MyController.packageName);
    }

    public static String urlUserIdAccessToken(String url) {
        User user = MyController.baiscData.getActiveUser();
        // With no active user the url comes back unchanged.
        if (user == null) {
            return url;
        }
        url = urlAppendParams(url, "userId", String.valueOf(user.getUserId()));
        return urlAppendParams(url, "accessToken", user.getAccessToken());
    }
}
