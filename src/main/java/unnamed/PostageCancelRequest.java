package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 撤销邮寄
 */
public abstract class PostageCancelRequest extends BaseRequest {
    public PostageCancelRequest(int dollId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.POSTAGE_CANCEL);
        withToken();
        // This cancels by the id of a single doll.
        addParam("dollId", dollId);
        enableProgressDialog(true);
        registerResponse();
    }
}
