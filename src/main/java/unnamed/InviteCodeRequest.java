/*
 * Submits an invitation code together with the device ID from MyController.getNextDataDeviceId,
 * with the token attached and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class InviteCodeRequest extends BaseRequest {
    public InviteCodeRequest(String code) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "user/invite/code");
        this.addParam("invitationCode",code);
        this.addParam("ndDeviceId", MyController.getNextDataDeviceId());
        this.withToken();
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
