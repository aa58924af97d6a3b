package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 邀请助力活动的状态
 */
public abstract class ActivityInitRequest extends BaseRequest {
    public ActivityInitRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ACTIVITY_INIT);
        withToken();
        // The activity code is fixed, so this only asks about the invitation assistance activity.
        addParam("activityCode", "ASSISTANCE_INVITATION");
        enableProgressDialog(false);
        registerResponse();
    }
}
