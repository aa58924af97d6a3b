/*
 * Builds a GET request, carrying the token as a header, that pays for a shared knapsack order by
 * orderId, with no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class SharedPaymentRequest extends BaseRequest {

    public SharedPaymentRequest(String orderId) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/knapsack/goods/payshared");
        headerWithToken();
        addParam("orderId", orderId);
        registerResponse();
        enableProgressDialog(false);
    }
}
