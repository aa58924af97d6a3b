/*
 * Builds a GET request for the first 20 broadcast game records. It sends the token header and also
 * a Bearer Authorization header made from the caller's token, with no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 直播间轮播
 */
public abstract class AccessTokenRequest extends BaseRequest {
    public AccessTokenRequest (String token) {
        super ("GET");
        this.setRequestAddress (Platform.getInstance().getMasterServerUrl() +
                "service/misc/game/record/broadcast?pageSize=20");
        headerWithToken();
        addHeader("Authorization", "Bearer "+token);
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
