/*
 * Exchanges a reward in the assistance-invitation activity for one user and channel. The int code
 * is sent as exchangeCode, with the token attached and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class InvitationRewardRequest extends BaseRequest {
    public InvitationRewardRequest(int userId, String channel, int code) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "activities/v2/activity/exchange");
        this.withToken();
        this.addParam("userId", userId);
        this.addParam("channel",channel);
        this.addParam("exchangeCode",code);
        this.addParam("activityCode",  "ASSISTANCE_INVITATION");
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
