/*
 * Base class for payment managers. The public doPay swaps in the caller's PayResponser, checks
 * that a user is logged in, and then passes the order to the subclass's doPay. Outcomes are posted
 * as PayEvents on the platform event manager, with result 0 for success, 1 for cancel, 2 for
 * failure and 3 for an order that was created.
 */
package com.valrotra.lib.pay;

import android.app.Activity;

import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.responser.PayResponser;

public abstract class AbstractPaymentManager implements IPaymentManager {

    protected PayResponser handler;

    public void doPay(Activity activity, PayOrderRequest payOrderRequest, final PayResponser handler) {
        // Only one responser is registered at a time. The previous one is unregistered first,
        // because a PayResponser stays registered until it receives a success event.
        if (this.handler != null) this.handler.unregister();
        this.handler = handler;
        if (handler != null) handler.register();
        // The new handler is registered before this check, so the failure event posted below is
        // posted while that handler is registered.
        User user = MyController.baiscData.getActiveUser();
        if (user == null) {
            notifyPayFailed();
            MyController.uiHelper.showToast("登录态失效,请重新登录.");
            return;
        }
        doPay(payOrderRequest);
    }

    protected void notifyCancelPay() {
        Platform.getInstance().getEventManager().post(new PayEvent(1, null, null, 0));
    }

    protected void notifyPayFailed() {
        Platform.getInstance().getEventManager().post(new PayEvent(2, null, null, 0));
    }

    protected void notifyPayFailed(String orderId, String msg) {
        Platform.getInstance().getEventManager().post(new PayEvent(2, orderId, msg));
    }

    protected void notifyPaySuccess(String orderId, String sign, long timestamp) {
        Platform.getInstance().getEventManager().post(new PayEvent(0, orderId, sign, timestamp));
    }

    protected void notifyPayCreateOrderSuccess(String orderId, String sign, long timestamp) {
        Platform.getInstance().getEventManager().post(new PayEvent(3, orderId, sign, timestamp));
    }


    protected abstract void doPay(PayOrderRequest payOrderRequest);
}
