/*
 * Builds a request for invitation info that carries the token and shows no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class InvitationInfoRequest extends BaseRequest {
    public InvitationInfoRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "misc/invitation/info");
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
