package unnamed;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.model.QuickGrabModel;

/**
 * Asks the server for the next or the previous room of quick grab. The first callback gets the
 * room, the second only the direction that finished loading.
 */
public class QuickGrabRoomLoader {
    private static String TAG = "QuickGrabRoomLoader";

    public static void requestNextRoom(final ResultCallback<QuickGrabModel> roomCallback, final ResultCallback directionCallback) {
        new QuickEntranceNextRequest(MyController.baiscData.getActiveUser().getUserId(), MyController.channelId) {
            @Override
            protected void onSuccess(Result result) {
                deliver(result, PageScrollDirection.NEXT, roomCallback, directionCallback);
            }

            @Override
            protected void onFailed(int code, String errorCode, String message) {
                fail(code, errorCode, message, roomCallback, directionCallback);
            }
        }.connect();
    }

    public static void requestLastRoom(final ResultCallback<QuickGrabModel> roomCallback, final ResultCallback directionCallback) {
        new QuickEntrancePreviousRequest(MyController.baiscData.getActiveUser().getUserId(), MyController.channelId) {
            @Override
            protected void onSuccess(Result result) {
                deliver(result, PageScrollDirection.LAST, roomCallback, directionCallback);
            }

            @Override
            protected void onFailed(int code, String errorCode, String message) {
                fail(code, errorCode, message, roomCallback, directionCallback);
            }
        }.connect();
    }

    private static void deliver(Result result, PageScrollDirection direction,
                                ResultCallback<QuickGrabModel> roomCallback, ResultCallback directionCallback) {
        QuickGrabModel model = JSON.parseObject(result.getResultJson(), QuickGrabModel.class);
        Logger.log(TAG, "quick grab " + direction + " " + result.getResultJson());
        if (roomCallback != null) {
            roomCallback.onSuccess(model, direction);
        }
        if (directionCallback != null) {
            directionCallback.onSuccess(model, direction);
        }
    }

    private static void fail(int code, String errorCode, String message,
                             ResultCallback<QuickGrabModel> roomCallback, ResultCallback directionCallback) {
        if (roomCallback != null) {
            roomCallback.onFailed(code, errorCode, message);
        }
        if (directionCallback != null) {
            directionCallback.onFailed(code, errorCode, message);
        }
    }
}
