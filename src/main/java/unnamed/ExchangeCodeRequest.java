package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 兑换码
 */
public abstract class ExchangeCodeRequest extends BaseRequest {
    public ExchangeCodeRequest(String code) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.EXCHANGE_CODE);
        withToken();
        addParam("exchangeCode", code);
        enableProgressDialog(false);
        registerResponse();
    }
}
