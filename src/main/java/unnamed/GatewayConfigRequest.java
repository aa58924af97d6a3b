/*
 * Fetches the gateway configuration from the fixed GATEWAY_ADD address with no token, optionally
 * flagged as testing. It overrides the base validity check and the error result.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.GlobalConfig;

/**
 * 获取gateway的请求
 */
 public abstract class GatewayConfigRequest extends BaseRequest {

    public GatewayConfigRequest(boolean testing, boolean isResponseFormatConfig) {
        setRequestAddress(GlobalConfig.GATEWAY_ADD);
        if(testing)
            addParam("testing", true);
        enableProgressDialog(false);
        registerResponse();
    }

    /**
     * Treats the response as invalid if any one of maintaining, serverPath, websocketPath or
     * imagePath is missing.
     */
    @Override
    public boolean checkInValidResponse(JSONObject data) {
        return !data.containsKey("maintaining")||
                !data.containsKey("serverPath") ||
                !data.containsKey("websocketPath") ||
                !data.containsKey("imagePath");
    }

    /**
     * Builds the failure Result with code 7 and the localized data-error text, and keeps the raw
     * error message and data.
     */
    @Override
    public Result getErrorResult(JSONObject data, String errorMsg) {
        return new Result(7, "",
                ResourceUtil.getString(R.string.return_data_error), errorMsg, data);
    }
}
