/*
 * Requests a phone-binding code for the given phone number, with the token attached and no
 * progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class PhoneBindCodeRequest extends BaseRequest {
    public PhoneBindCodeRequest(String phone) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/user/v1/user/phone/bind/code");
        this.withToken();
        this.addParam("phone", phone);
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
