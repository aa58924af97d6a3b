/*
 * Builds a DELETE request to leave quick entrance; the userId is written straight into the URL's
 * query string instead of being added through addParam.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class QuickEntranceQuitRequest extends BaseRequest {

    public QuickEntranceQuitRequest(long userId) {
        super("DELETE");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/quick/entrance/quit?userId=" + userId);
        headerWithToken();
        enableProgressDialog(false);
        registerResponse();
    }

}
