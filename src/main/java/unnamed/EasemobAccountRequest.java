/*
 * Abstract token-carrying request for the account at the master server's EASEMOB_ACCOUNT path; the
 * reply is left to subclasses.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 获取Easemob账号
 */
public abstract class EasemobAccountRequest extends BaseRequest {

    public EasemobAccountRequest() {

        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.EASEMOB_ACCOUNT);
        withToken();
        registerResponse();
    }
}
