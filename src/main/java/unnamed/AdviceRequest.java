package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 意见反馈
 */
public abstract class AdviceRequest extends BaseRequest {

    public AdviceRequest(String content) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ADVICE);
        withToken();
        addParam("content", content);
        // Unlike the lookups here, sending feedback shows a progress dialog.
        enableProgressDialog(true);
        registerResponse();
    }
}
