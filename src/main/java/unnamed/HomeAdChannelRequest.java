package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

/**
 * 渠道首页广告
 */
public abstract class HomeAdChannelRequest extends BaseRequest {
    public HomeAdChannelRequest() {
        // The channel id goes into the HOME_AD_CHANNEL path through ResourceUtil.format. It is not
        // sent as a parameter.
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ResourceUtil.format(ApiPaths.HOME_AD_CHANNEL, MyController.channelId));
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
