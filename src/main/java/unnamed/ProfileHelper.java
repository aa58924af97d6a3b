package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.DataManager;

import java.io.File;

/**
 * Loads avatars and fetches the unread message count.
 */
public class ProfileHelper {
    public static String TAG = "ProfileUI";

    public static void loadAvatar(User user, ImageView imageView) {
        if (user == null) {
            return;
        }

        Activity activity = Platform.getInstance().getTopActivity();

        if (user != null) {
            Logger.log(TAG, "--->>>Excute");
            // An empty avatar leaves the ImageView unchanged, even when a local file exists.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                // Avatars not starting with "http" are taken as paths under the master resources
                // URL.
                String headImageUrl = user.getAvatar().startsWith("http")? user.getAvatar(): Platform.getInstance().getMasterResourcesUrl() + user.getAvatar();
                if (user.getAvatar().startsWith("http")){
                    headImageUrl=user.getAvatar();
                    Logger.log(TAG,"头像地址---------------------"+user.getAvatar());
                }
                // Once "hasModify" is "yes", a local file at "localPath" is shown instead of the
                // remote avatar; if that file is gone the remote image is loaded.
                if ("yes".equals(ConfigPrefs.getString(activity, "hasModify", ""))) {
                    Logger.log(TAG, "=====localPath:" + ConfigPrefs.getString(activity, "localPath", ""));
                    if (new File(ConfigPrefs.getString(activity, "localPath", "")).exists()) {
                        Logger.log(TAG, "本地存储图片的路径是-------->" + ConfigPrefs.getString(activity, "localPath", ""));
                        imageView.setImageBitmap(BitmapFactory.decodeFile(ConfigPrefs.getString(activity, "localPath", "")));
                    } else {
                        ImageLoader.getInstance().displayImage(headImageUrl, imageView);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(headImageUrl, imageView);
                }

                Logger.log(TAG, "=====headImageUrl:" + headImageUrl);
            }
        }
    }

    public static void loadActiveUserAvatar(ImageView imageView) {
        loadAvatar(MyController.baiscData.getActiveUser(), imageView);
    }

    public static void fetchUnreadCount(final boolean hasMessage, final ResponseCallback callback) {

        new UnreadMessageCountRequest(hasMessage) {
            @Override
            protected void onSuccess(Result result) {
                JSONObject json = result.getJsonData();
                int nCount = 0;
                // Reads data.unReadCount; a missing data object or key counts as 0.
                if (json.containsKey("data")) {
                    json = json.getJSONObject("data");
                    if (json != null && json.containsKey("unReadCount"))
                        nCount = json.getIntValue("unReadCount");
                }
                // The stored count is written before the callback, so the callback sees the new
                // value.
                DataManager.getInstance().setUnReadCount(nCount);
                if (callback != null) {
                    callback.onSuccess3(result);
                }
            }

            @Override
            protected void onFailed(int code, String message, String debugMessage) {
                // A failed request resets the stored count to 0 rather than keeping the old value.
                DataManager.getInstance().setUnReadCount(0);
                if (callback != null) {
                    callback.onFailure(code, message, debugMessage);
                }
            }
        }.connect();
    }
}
