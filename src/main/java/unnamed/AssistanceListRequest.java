/*
 * Lists one user's records in the assistance-invitation activity, with the token attached and no
 * progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class AssistanceListRequest extends BaseRequest {
    public AssistanceListRequest(int userId) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "activities/v2/activity/record/assistanceList");
        this.withToken();
        this.addParam("userId", userId);
        this.addParam("activityCode", "ASSISTANCE_INVITATION");
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
