/*
 * Records that a user gives assistance in the assistance-invitation activity. It sends the user,
 * the channel and the invitation code with the token, and shows no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class AssistanceRecordRequest extends BaseRequest {
    public AssistanceRecordRequest(int userId, String channel, String code) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "activities/v2/activity/record/assistance");
        this.withToken();
        this.addParam("userId", userId);
        this.addParam("channel",channel);
        this.addParam("invitationCode",code);
        this.addParam("activityCode",  "ASSISTANCE_INVITATION");
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
