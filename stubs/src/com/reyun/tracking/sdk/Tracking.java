// Stand-in for Reyun TrackingIO (ad attribution), with the obfuscated names the app calls: no network, nothing is reported.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";

    // init with app key and channel
    public static void a(Context context, String appKey, String channel) {
        Log.d(TAG, "init " + appKey + " channel " + channel);
    }

    // register
    public static void a(String accountId) {
    }

    // login
    public static void b(String accountId) {
    }

    // exit
    public static void e() {
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
    }

    public static void setPayment(String orderId, String paymentType, String currencyType, float amount) {
    }
}
