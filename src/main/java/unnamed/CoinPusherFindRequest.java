package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 按昵称或 ID 查找赠送对象
 */
public abstract class CoinPusherFindRequest extends BaseRequest {
    public CoinPusherFindRequest(String keyword) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.COIN_PUSHER_FIND);
        withToken();
        addParam("keyword", keyword);
        enableProgressDialog(false);
        registerResponse();
    }
}
