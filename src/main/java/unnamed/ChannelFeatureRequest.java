/*
 * Asks the server about a named feature for this build as a GET with the token header. It sends
 * the package name, channel and version name, read from MyController's static fields, along with
 * the feature name.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

/**
 * 渠道特性请求
 */
public abstract class ChannelFeatureRequest extends BaseRequest {
    public ChannelFeatureRequest(String feature) {
        super("GET");
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()
                + "service/channel/feature/get");
        this.addParam("packageName", MyController.packageName);
        this.addParam("channel", MyController.channelId);
        this.addParam("version", MyController.versionName);
        this.addParam("feature", feature);
        headerWithToken();
        registerResponse();
    }
}
