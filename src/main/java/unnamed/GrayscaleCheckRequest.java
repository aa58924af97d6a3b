package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 灰度测试开关
 */
public abstract class GrayscaleCheckRequest extends BaseRequest {
    public GrayscaleCheckRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.GRAYSCALE_CHECK);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
