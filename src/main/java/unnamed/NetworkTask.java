/*
 * Builds a request that registers this device for push messages. It sends the push clientId,
 * pushMode and the app's package name from MyController, with token and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

/**
 * 设备推送注册
 */
public abstract class NetworkTask extends BaseRequest {

    public NetworkTask(String clientId, int pushMode) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/push/push/pushToMobileRegister");
        withToken();
        enableProgressDialog(false);
        addParam("clientId", clientId);
        addParam("pushMode", pushMode);
        addParam("packageName", MyController.packageName);
        registerResponse();
    }
}
