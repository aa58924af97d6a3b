/*
 * Joins the one-time register reward activity for the active user and turns the reply into a
 * newcomer dialog for a MainDialogListener. requestRegisterReward reads the active user and
 * channel from MyController, builds an anonymous subclass and connects. Parsing happens in
 * onSuccessRunThread, with onSuccess left empty. handleNewcomerData parses the data field into
 * NewcomerDialogData and passes it on as a one-item list of dialog type 6 when its result flag is
 * true; otherwise the listener is only finished.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.NewcomerDialogData;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册奖励
 */
public abstract class RegisterRewardRequest extends BaseRequest {

    public RegisterRewardRequest(long userId,String channel) {
        super("POST");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/activity/v1/activity/once/join");
        headerWithToken();
        enableProgressDialog(false);
        addParam("activityCode","USER_REGISTER_REWARD");
        addParam("userId",userId);
        addParam("channel", channel);
        registerResponse();
    }

    public static void requestRegisterReward(final MainDialogListener listener) {
        User user = MyController.baiscData.getActiveUser();
        // With no active user no request is sent, and the listener is finished at once.
        if (user == null) {
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        // The int user id widens to the constructor's long userId parameter.
        int userId = user.getUserId();
        String channel = MyController.channelId;
        RegisterRewardRequest req = new RegisterRewardRequest(userId,channel) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // A null result leaves the listener uncalled.
                if (result != null) {
                    handleNewcomerData(result.getJsonData(), listener);
                }
            }

            @Override
            protected void onFailed(int statusCode, String tips, String log) {
                // Failure is only logged, so the listener gets neither onFinished nor
                // onDialogsLoaded, unlike the failure path in MonthWeekCardInfoRequest.
                Logger.error("apollo", tips + ":" + log);
            }
        };
        req.connect();
    }

    /**
     *  处理新手奖励数据
     */
    private static void handleNewcomerData(JSONObject jsonData, MainDialogListener listener) {
        if (listener == null) {
            return;
        }
        if (jsonData == null || !jsonData.containsKey("data")) {
            listener.onFinished();
            return;
        }

        List<MainDialogData> result = new ArrayList<>();

        String dataStr = jsonData.getString("data");
        NewcomerDialogData newcomerDialogData = null;
        // A parse exception is printed and then treated like a missing payload, so it ends in
        // onFinished.
        try {
            newcomerDialogData = JsonUtils.fromJson(dataStr, NewcomerDialogData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a parsed object whose getResult() is true becomes a dialog; a false flag or
        // unparsable data falls through to onFinished.
        if (newcomerDialogData != null && newcomerDialogData.getResult()) {
            newcomerDialogData.setDialogType(6);
            result.add(newcomerDialogData);
            listener.onDialogsLoaded(result);
            return;
        }

        listener.onFinished();
    }
}
