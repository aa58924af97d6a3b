/*
 * Fetches the invite reminder as a GET with the token header; the caller's flag decides whether a
 * progress dialog shows.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class InviteRemindRequest extends BaseRequest {
    public InviteRemindRequest(boolean enableInput) {
        super ("GET");
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "user/invite/remind");
        headerWithToken();
        this.enableProgressDialog(enableInput);
        registerResponse();
    }
}
