/*
 * Watches connectivity-change broadcasts and passes a network state code to the net-state proxy of
 * the VR plugin held in MyController.vrPlugin. One static receiver instance is shared, so
 * registerNetStateReceiver and unregisterNetStateReceiver must be paired on the same Context.
 */
package com.valrotra.lib.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.Logger;

public class NetStateHelper {
    private static final int NETWORK_TYPE_NOT_AVAILABLE = 0;
    private static final int NETWORK_TYPE_NOT_WIFI = 2;
    private static final int NETWORK_TYPE_WIFI = 1;
    public static BroadcastReceiver netStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        // Type 1 is ConnectivityManager.TYPE_WIFI, so Wi-Fi gives code 1 and any
                        // other available network, such as mobile data, gives 2, matching the
                        // constants above.
                        int i = activeNetworkInfo.getType() == 1 ? 1 : 2;
                        Logger.log("rgbvrlib", "======Internet connected state " + i);
                        // The state is dropped without notice when the plugin or its proxy is not
                        // yet set.
                        if (MyController.vrPlugin != null) {
                            VrPlugin.NetStateProxy netStateProxy = MyController.vrPlugin.getNetStateProxy();
                            if (netStateProxy != null) {
                                netStateProxy.onStateChanged(i);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // With no active or available network only a log line is written; the proxy is
                    // not called with state 0.
                    Logger.log("rgbvrlib", "======Internet not connected state 0");
                }
            } catch (Throwable th) {
                th.printStackTrace();
                VrHelper.onEvent(th, "NetStateHelper netStateReceiver onReceive");
            }
        }
    };

    public static void registerNetStateReceiver(Context context) {
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(netStateReceiver, intentFilter);
            Logger.log("rgbvrlib", "registNetStateReceiver:");
        }
    }

    /**
     * Android throws IllegalArgumentException if the receiver was not registered on this Context.
     */
    public static void unregisterNetStateReceiver(Context context) {
        if (netStateReceiver != null && context != null) {
            context.unregisterReceiver(netStateReceiver);
        }
    }
}
