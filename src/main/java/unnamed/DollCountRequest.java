/*
 * Requests the active user's doll count from the master server with the token. refreshDollCount
 * fires an anonymous subclass that writes the returned number into the active user and ignores the
 * UI-side callbacks.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class DollCountRequest extends BaseRequest {

    public DollCountRequest(boolean show) {
        // ResourceUtil.format gets no values here, since USER_DOLL_COUNT has no $0 slot.
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ResourceUtil.format(ApiPaths.USER_DOLL_COUNT));
        withToken();
        enableProgressDialog(show);
        registerResponse();
    }

    public static void refreshDollCount() {
        new DollCountRequest(false) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                JSONObject object = result.getJsonData();
                // The count comes from the data key; with no object, no such key or no active user
                // the stored count is left as it was, and a failed request changes nothing either.
                if (object != null && object.containsKey("data")) {
                    Integer dollCount = object.getInteger("data");
                    User user = MyController.baiscData.getActiveUser();
                    if (user != null) {
                        user.setUserDollCount(dollCount);
                    }
                }
            }

            @Override
            protected void onFailed(int code, String status, String data) {

            }
        }.connect();
    }

}
