// Stand-in for the WeChat SDK's WXAPIFactory: makes the stand-in WeChat; setPaid is for tests only (pay answers cancelled unless a test sets it).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context);
    }

    /**
     * Here appId and checkSignature do nothing.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context);
    }

    public static void setPaid(boolean paid) {
        StandInWXAPI.paid = paid;
    }
}
