// Stand-in for the Alipay SDK's PayTask: no payment is made; it answers cancelled (6001), and only a test's setPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Returns at once, where Alipay's blocks until the user finishes paying.
     */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
