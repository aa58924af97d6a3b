/*
 * Logs in with a user name and password, plus a client ID, the OS and the device ID; no token is
 * attached.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class LoginRequest extends BaseRequest {
    public LoginRequest(String userName, String password, String cId) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "login/user/login");
        this.addParam("loginName", userName);
        // Only the RSA ciphertext of the password, made with the platform's network public key, is
        // sent.
        this.addParam("password", RsaEncryptor.encrypt(password, Platform.getInstance ().getNetPublicKey()));
        this.addParam("cid", cId);
        // The OS name and version are joined with no separator, so Android and 13 give Android13.
        this.addParam("osSystem", MyController.devicePrivacy.osName + MyController.devicePrivacy.osVersion);
        this.addParam("ndDeviceId", MyController.getNextDataDeviceId());
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
