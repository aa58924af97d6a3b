/*
 * Calls the logout endpoint with the token attached; subclasses handle the reply.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class LogoutRequest extends BaseRequest {
    public LogoutRequest() {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()+"login/user/logout");
        this.withToken();
        this.registerResponse();
    }
}
