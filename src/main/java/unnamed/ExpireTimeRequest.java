package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;

/**
 * 积分目标的剩余时间（秒）
 */
public abstract class ExpireTimeRequest extends BaseRequest {

    public interface ExpireTimeCallback {
        void onExpireTime(int remain);
    }

    public ExpireTimeRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.AIM_EXPIRE_TIME);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }

    public static void fetchExpireTime(final ExpireTimeCallback callback) {
        new ExpireTimeRequest() {
            @Override
            protected void onSuccess(Result result) {
                JSONObject data = result.getJsonData();
                if (callback != null && data != null && data.containsKey("data")) {
                    callback.onExpireTime(data.getIntValue("data"));
                }
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                Logger.log("ExpireTimeRequest", "onFailed " + errorCode + " " + message);
            }
        }.connect();
    }
}
