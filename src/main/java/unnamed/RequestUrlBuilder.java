/*
 * Holds static helpers. One serializes a string map to JSON; the other collects fixed identity
 * parameters and passes them, with a URL, to Utility.urlToken.
 */
package unnamed;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加固定参数 生成json字符串
 */
public class RequestUrlBuilder {

    public static String toJson(Map<String, String> paraMap) {
        // Uses org.json rather than fastjson, so each map entry becomes a string-valued field.
        JSONObject json = new JSONObject(paraMap);
        return json.toString();
    }

    public static String buildTokenUrl(String url) {
        HashMap<String,String> tokenMap = new HashMap<>();
        //	固定参数
        //	get user info
        User user = MyController.baiscData.getActiveUser();
        // User fields and device fields are added only when their source exists. Channel, version
        // and versionCode are always put, even when null.
        if (user != null){
            tokenMap.put("userId", String.valueOf(user.getUserId()));
            tokenMap.put("uuid",user.getUuid());
        }
        if (MyController.devicePrivacy != null) {
            tokenMap.put("model",MyController.devicePrivacy.model);
            tokenMap.put("deviceId",MyController.devicePrivacy.udid);
        }

        tokenMap.put("channel",MyController.channelId);
        tokenMap.put("version",MyController.versionName);
        tokenMap.put("versionCode",String.valueOf(MyController.versionCode));
        return Utility.urlToken(url,tokenMap);
    }
}
