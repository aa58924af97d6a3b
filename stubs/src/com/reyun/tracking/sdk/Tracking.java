// Stand-in for Reyun TrackingIO (ad attribution): no network, nothing is reported.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channel) {
        Log.d(TAG, "init " + appKey + " channel " + channel);
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void exitSdk() {
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
    }

    public static void setPayment(String orderId, String paymentType, String currencyType, float amount) {
    }
}
