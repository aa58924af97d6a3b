/*
 * Builds a POST request that saves the user's chosen currency setting, with the token attached
 * both ways and an optional progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UserConfigSetRequest extends BaseRequest {
    public UserConfigSetRequest(int currency, boolean showProcess) {
        super("POST");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/user/v1/user/config/set");
        headerWithToken();
        addParam("currency", currency);
        withToken();
        enableProgressDialog(showProcess);
        registerResponse();
    }
}
