/*
 * Builds the server login call that follows a WX authorization, sending the open id, both tokens
 * and ndDeviceId to login/user/wxlogin with the progress dialog disabled. The appId argument goes
 * out as cid, while wxAppId always carries Constants.WC_APP_ID.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class WxLoginRequest extends BaseRequest {
    public WxLoginRequest(final String openId, final String accessToken, final String refreshToken,
                          final String appId, final boolean isInMainThread) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "login/user/wxlogin");
        addParam("openid", openId);
        addParam("accessToken", accessToken);
        addParam("refreshToken", refreshToken);
        addParam("cid", appId);
        addParam("wxAppId", Constants.WC_APP_ID);
        addParam("ndDeviceId", MyController.getNextDataDeviceId());
        enableProgressDialog(false);
        registerResponse();
    }
}
