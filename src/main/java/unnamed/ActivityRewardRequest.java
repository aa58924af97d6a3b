/*
 * Requests the reward of the assistance-invitation activity for one user and channel, with the
 * token attached and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

//领取助力邀请活动的奖励
public abstract class ActivityRewardRequest extends BaseRequest {
    public ActivityRewardRequest(int userId, String channel) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "activities/v2/activity/reward");
        this.withToken();
        this.addParam("userId", userId);
        this.addParam("channel", channel);
        // The activity code is fixed, so this class can only claim rewards for this one activity.
        this.addParam("activityCode",  "ASSISTANCE_INVITATION");
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
