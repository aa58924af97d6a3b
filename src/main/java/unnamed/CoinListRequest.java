/*
 * Builds a request for coin product info that carries the token, fixes the type parameter at 4 and
 * shows a progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class CoinListRequest extends BaseRequest {

    public CoinListRequest() {
        addParam("type", 4);
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/coinorder/v1/product/info");
        withToken();
        enableProgressDialog(true);
        registerResponse();
    }
}
