package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 邮寄运费
 */
public abstract class PostageFeeRequest extends BaseRequest {
    public PostageFeeRequest(int dollNum) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.POSTAGE_FEE);
        withToken();
        // The fee is asked for a doll count, not for particular dolls.
        addParam("dollNum", dollNum);
        enableProgressDialog(false);
        registerResponse();
    }
}
