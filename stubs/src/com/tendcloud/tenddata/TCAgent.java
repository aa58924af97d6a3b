// Stand-in for TalkingData's TCAgent (app analytics): no network, it logs the events while LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON;

    public static void init(Context context, String appId, String channel) {
        log("init " + appId + " channel " + channel);
    }

    /**
     * Ignored here; the real agent then reports uncaught exceptions.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onError(Context context, Throwable throwable) {
        log("error " + throwable);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        log("event " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String page) {
        log("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end " + page);
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d(TAG, msg);
        }
    }
}
