package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 娃娃兑换积分
 */
public abstract class DollExchangeScoreRequest extends BaseRequest {
    public DollExchangeScoreRequest(int dollId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.DOLL_EXCHANGE_SCORE);
        withToken();
        addParam("dollId", dollId);
        enableProgressDialog(true);
        registerResponse();
    }
}
