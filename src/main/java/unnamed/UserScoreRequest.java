/*
 * Requests user/score/get from the master server after withToken(); the constructor argument is
 * passed straight to enableProgressDialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UserScoreRequest extends BaseRequest {
    public UserScoreRequest(final boolean progressDialog) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/user/v1/user/score/get");
        withToken();
        enableProgressDialog(progressDialog);
        registerResponse();
    }
}
