package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 积分目标物品
 */
public abstract class GoodsListRequest extends BaseRequest {
    public GoodsListRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.AIM_TARGET_POINT);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
