/*
 * Requests user/coin/get from the master server after withToken(); the constructor argument is
 * passed straight to enableProgressDialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UserCoinRequest extends BaseRequest {
    public UserCoinRequest(final boolean mustWithProgressDialog) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/user/v1/user/coin/get");
        withToken();
        enableProgressDialog(mustWithProgressDialog);
        registerResponse();
    }
}
