package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 举报选项
 */
public abstract class ComplaintSelectRequest extends BaseRequest {
    public ComplaintSelectRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.COMPLAINT_SELECT);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
