package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.modules.ConfigsManager;

import java.util.Arrays;
import java.util.List;

/**
 * Reads of the global config: the other-info section, pay ban and the share platforms that the
 * tpInfo list names ("qq", "sina", "wechat").
 */
public class ConfigUtil {
    private static List<String> tpPlatforms;

    public static void parseTpInfo(List<String> platforms) {
        tpPlatforms = platforms;
    }

    public static boolean isQQEnable() {
        return tpPlatforms != null && tpPlatforms.contains("qq");
    }

    public static boolean isSinaWeiboEnable() {
        return tpPlatforms != null && tpPlatforms.contains("sina");
    }

    public static boolean isWeChatEnable() {
        return tpPlatforms != null && tpPlatforms.contains("wechat");
    }

    /**
     * The other-info section, or null before the global config has loaded.
     */
    public static GlobalConfigData.OtherInfo getOtherInfo() {
        GlobalConfigData config = ConfigsManager.getInstance().getGlobalConfigData();
        return config == null || config.getData() == null ? null : config.getData().getOtherInfo();
    }

    /**
     * True when banPay, a comma-separated list of channels, names this app's channel.
     */
    public static boolean isPayBanned() {
        GlobalConfigData.OtherInfo info = getOtherInfo();
        return info != null && info.getBanPay() != null
                && Arrays.asList(info.getBanPay().split(",")).contains(MyController.channelId);
    }
}
