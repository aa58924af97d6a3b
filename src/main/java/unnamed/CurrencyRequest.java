/*
 * Builds a GET request, carrying the token as a header, that selects the active user's config,
 * with an optional progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class CurrencyRequest extends BaseRequest {
    public CurrencyRequest(boolean showProcess) {
        super("GET");
        // The active user's id goes into the URL path through ResourceUtil.format's $0 slot, not
        // as a parameter; getActiveUser() is dereferenced without a check.
        setRequestAddress(Platform.getInstance().getMasterServerUrl()+ResourceUtil.format("service/user/v1/user/config/select/$0", new String[]{String.valueOf(MyController.baiscData.getActiveUser().getUserId())}));
        headerWithToken();
        enableProgressDialog(showProcess);
        registerResponse();
    }
}
