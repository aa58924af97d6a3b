package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 邀请分享的链接
 */
public abstract class ApiRequest2 extends BaseRequest {
    public ApiRequest2() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.INVITATION_SHARE_URLS);
        withToken();
        // Sends nothing but the token, and shows no progress dialog.
        enableProgressDialog(false);
        registerResponse();
    }
}
