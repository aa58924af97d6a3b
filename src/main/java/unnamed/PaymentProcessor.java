/*
 * Base for payment channels. The caller sets the activity and the order, and each outcome is
 * posted as a PayEvent through the platform event manager. Subclasses supply isSupported and
 * getPaymentType, and onPending is an empty hook they may override.
 */
package unnamed;

import android.app.Activity;

import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.modules.Platform;

public abstract class PaymentProcessor {
    protected Activity activity;
    protected PayOrderRequest orderRequest;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOrderRequest(PayOrderRequest request) {
        this.orderRequest = request;
    }


    /**
     * Appends "_" and the payment type to base.
     */
    public String suffixWithType(String base) {
        // Example: base "pay" with payment type "T" yields "pay_T".
        StringBuilder sb = new StringBuilder(base);
        sb.append("_").append(getPaymentType());
        return sb.toString();
    }

    public abstract boolean isSupported();

    public abstract String getPaymentType();

    public void notifySuccess() {
        // The status is PayEvent's first argument: 0 here, 2 for failure and 1 for cancellation.
        // The other arguments are always null, null and 0.
        Platform.getInstance().getEventManager().post(new PayEvent(0,
                null, null, 0L));
    }

    public void notifyFailed() {
        Platform.getInstance().getEventManager().post(new PayEvent(2,
                null, null, 0L));
    }

    public void onPending() {

    }

    public void notifyCancelled() {
        Platform.getInstance().getEventManager().post(new PayEvent(1, null, null, 0L));
    }

}
