package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

/**
 * 充值记录
 */
public abstract class CoinOrderHistoryRequest extends BaseRequest {
    public CoinOrderHistoryRequest(int page) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.COIN_HISTORY);
        withToken();
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        enableProgressDialog(false);
        registerResponse();
    }
}
