/*
 * Requests the next or previous quick-entry page for the active user and parses the response into
 * a QuickGrabModel. The model goes to pageCallback on the main thread. When the model names a
 * positive room id, that room's info is also fetched through RoomUiHelper and passed to
 * roomCallback. Both callbacks receive the scroll direction, so the receiver knows which neighbour
 * page the data is for. With no active user, no request is made and no callback fires.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.model.QuickGrabModel;

public class PageLoader {


    public static void fetchNextPage(final ResultCallback pageCallback, final ResultCallback roomCallback) {
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            int uid = user.getUserId();
            // The next-page result is handled in onSuccessRunThread, while onSuccess only logs it.
            new QuickEntranceNextRequest(uid, MyController.channelId) {
                @Override
                protected void onSuccess(Result result) {
                    Logger.debug("apollo", JsonUtils.toJson(result));
                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    notifyPageLoaded(result.getJsonData(), PageScrollDirection.NEXT, pageCallback, roomCallback);
                }

                @Override
                protected void onFailed(int code, String s, String message) {
                    // A failed page request reaches only pageCallback; roomCallback is not told.
                    if (pageCallback != null) {
                        pageCallback.onFailed(code, s, message);
                    }
                }
            }.connect();
        }
    }

    public static void fetchLastPage(final ResultCallback pageCallback, final ResultCallback roomCallback) {
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            int uid= user.getUserId();
            // Unlike fetchNextPage, the previous-page result is handled inside onSuccess.
            new QuickEntrancePreviousRequest(uid,MyController.channelId) {
                @Override
                protected void onSuccess(Result result) {
                    Logger.debug("apollo", JsonUtils.toJson(result));
                    notifyPageLoaded(result.getJsonData(), PageScrollDirection.LAST, pageCallback, roomCallback);
                }

                @Override
                protected void onFailed(int code, String s, String message) {
                    if (pageCallback != null) {
                        pageCallback.onFailed(code, s, message);
                    }
                }
            }.connect();
        }
    }

    private static void notifyPageLoaded(JSONObject result, final PageScrollDirection direction, final ResultCallback pageCallback, final ResultCallback roomCallback) {
        // A null JSON body gives no callback at all.
        if (result != null) {
            // Stays 0 when the model or its data is missing, which skips the room fetch, while
            // pageCallback still receives the model, possibly null.
            long roomId = 0;
            // Serialises the JSONObject again and parses the text into the model class.
            final QuickGrabModel model = JsonUtils.parse(result.toJSONString(), QuickGrabModel.class);
            if (model != null) {
                final QuickGrabModel.DataBean dataBean = model.getData();
                if (dataBean != null) {
                    dataBean.getIndex();
                    roomId = dataBean.getRoomId();
                }
            }
            // The page callback is posted to the main thread, while the room fetch starts right
            // away, so this code doesn't fix which callback runs first.
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    if (pageCallback != null) {
                        pageCallback.onSuccess(model, direction);
                    }
                }
            });
            if (roomId > 0) {
                // Outcomes of the room fetch go only to roomCallback.
                RoomUiHelper.fetchRoomInfo(roomId, "WAWA", false, new ResponseCallback() {
                    @Override
                    public void onSuccess3(Object res) {
                        if (roomCallback != null) {
                            roomCallback.onSuccess(res, direction);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String err, String reason) {
                        Log.e("apollo", reason);
                        if (roomCallback != null) {
                            roomCallback.onFailed(errorCode, err, reason);
                        }
                    }
                });
            }
        }
    }
}
