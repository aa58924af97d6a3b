package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 邀请助力奖品详情
 */
public abstract class InvitationDetailRequest extends BaseRequest {
    public InvitationDetailRequest(int id) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ACTIVITY_REWARD_DETAIL);
        withToken();
        addParam("id", id);
        // This shares the activity reward detail path, and the fixed activityCode picks the
        // invitation activity.
        addParam("activityCode", "ASSISTANCE_INVITATION");
        enableProgressDialog(false);
        registerResponse();
    }
}
