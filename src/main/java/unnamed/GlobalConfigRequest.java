/*
 * Fetches the global configuration for this app's package name, with no token attached and no
 * progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class GlobalConfigRequest extends BaseRequest {
    public GlobalConfigRequest(boolean isResponseFormatConfig) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/misc/global/config");
        this.addParam("packageName", Constants.APP_PACKAGE_NAME);
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
