/*
 * Sends a number of gifts to another user. sendGift wraps the request in an anonymous subclass
 * that reports success only when the response data carries status "OK". Failures go both to a
 * toast and to the caller's callback.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class GiftService extends BaseRequest {
    public GiftService(int touserId, int count) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/user/v1/user/coin/pusher/send/gift");
        withToken();
        addParam("toUserId", touserId);
        addParam("sendNumber", count);
        enableProgressDialog(true);
        registerResponse();
    }

    public static void sendGift(int touserId, final int count, final SuccessFailureCallback<Integer, Object> callback) {
        // With a null callback nothing is sent at all.
        if (callback != null) {
            GiftService giftService = new GiftService(touserId, count) {
                @Override
                protected void onSuccess(Result result) {
                    if (result != null) {
                        JSONObject data = result.getJsonData();
                        // A success response that lacks data or status, or has any status other
                        // than "OK", reaches neither callback method.
                        if (data != null && data.containsKey("status")) {
                            String status = data.getString("status");
                            if (StringUtil.isNotEmpty(status) && "OK".equals(status)) {
                                // Success reports the count that was requested, not a value taken
                                // from the response.
                                callback.onSuccess(count);
                            }
                        }
                    }
                }

                @Override
                protected void onFailed(int code, String msg, String log) {
                    // The log text, not msg, is both shown to the user and passed on as the
                    // failure value.
                    MyController.uiHelper.showToast(log);
                    callback.onFailure(log);
                }
            };
            giftService.connect();
        }
    }
}
