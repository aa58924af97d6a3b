package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 已邀请人数
 */
public abstract class InvitationCountRequest extends BaseRequest {
    public InvitationCountRequest() {
        // There are no parameters; the request carries only the token.
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.INVITATION_COUNT);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
