/*
 * Builds a GET request, carrying the token as a header, for the next quick-entrance room for a
 * user and channel, with no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class QuickEntranceNextRequest extends BaseRequest {

    public QuickEntranceNextRequest(long userId,String channl) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/quick/entrance/next");
        headerWithToken();
        addParam("userId",userId);
        addParam("channel",channl);
        enableProgressDialog(false);
        registerResponse();
    }
}
