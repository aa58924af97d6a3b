// Stand-in for TalkingData Game Analytics' charge tracking: no network, nothing is reported.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.d("TDGAVirtualCurrency", "charge " + orderId + " " + currencyAmount + " " + currencyType);
    }
}
