/*
 * Builds a GET request, carrying the token as a header, for the previous quick-entrance room for a
 * user and channel, with no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class QuickEntrancePreviousRequest extends BaseRequest {

    public QuickEntrancePreviousRequest(long userId,String channel) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/quick/entrance/previous");
        headerWithToken();
        addParam("userId",userId);
        addParam("channel", channel);
        enableProgressDialog(false);
        registerResponse();
    }

}
