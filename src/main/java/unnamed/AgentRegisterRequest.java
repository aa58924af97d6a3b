package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 金字塔分销注册
 */
public abstract class AgentRegisterRequest extends BaseRequest {
    public AgentRegisterRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.PYRAMID_AGENT_REGISTER);
        withToken();
        // Sends nothing but the token, and shows no progress dialog.
        enableProgressDialog(false);
        registerResponse();
    }
}
