package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 验证码绑定手机
 */
public abstract class PhoneBindValidRequest extends BaseRequest {
    public PhoneBindValidRequest(String phone, String code) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.PHONE_BIND_VALID);
        withToken();
        addParam("phone", phone);
        addParam("code", code);
        // A progress dialog shows while the code is checked.
        enableProgressDialog(true);
        registerResponse();
    }
}
