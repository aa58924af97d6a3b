/*
 * Builds a request that converts score into coins; the score argument is sent under the parameter
 * name "coin", with token and a progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class ExchangeCoinRequest extends BaseRequest {
    public ExchangeCoinRequest(long score) {
        addParam("coin", score);
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "wallet/score/to/coin");
        withToken();
        enableProgressDialog(true);
        registerResponse();
    }
}
