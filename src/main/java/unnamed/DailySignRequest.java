/*
 * Signs the user in for one day of a long-running activity. The activity ID is sent as a string
 * parameter, and the token is added both through headerWithToken and through withToken.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class DailySignRequest extends BaseRequest {
    public DailySignRequest(int activityId) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/longactivity/v1/longactivity/dailysign");
        this.addParam("activityId",String.valueOf(activityId));
        this.headerWithToken();
        this.withToken();
        this.enableProgressDialog(false) ;
        this.registerResponse();
    }
}
