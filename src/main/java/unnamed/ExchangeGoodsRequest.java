package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

/**
 * 兑换记录
 */
public abstract class ExchangeGoodsRequest extends BaseRequest {
    public ExchangeGoodsRequest(int page) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.EXCHANGE_GOODS_LIST);
        withToken();
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        enableProgressDialog(false);
        registerResponse();
    }
}
