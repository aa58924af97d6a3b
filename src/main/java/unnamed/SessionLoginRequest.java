/*
 * Builds a request to login/user/session/login on the master server, sending the session key as
 * uuid, the user id, and ndDeviceId, without a progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class SessionLoginRequest extends BaseRequest {
    public SessionLoginRequest(final String sessionKey, final long userId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "login/user/session/login");
        addParam("uuid", sessionKey);
        addParam("userId", userId);
        addParam("ndDeviceId", MyController.getNextDataDeviceId());
        enableProgressDialog(false);
        registerResponse();
    }

}
