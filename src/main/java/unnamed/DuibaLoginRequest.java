/*
 * Calls a misc user-login endpoint for the given user, sending the credits argument under the name
 * appKey, with the token attached and a progress dialog shown.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class DuibaLoginRequest extends BaseRequest {
    public DuibaLoginRequest(int userId, String credits) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/misc/duiba/user/login");
        this.withToken();
        this.addParam("userId", userId);
        this.addParam("appKey", credits);
        this.enableProgressDialog(true);
        this.registerResponse();
    }
}
