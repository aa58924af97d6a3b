/*
 * Builds a paged request for the user's coin record list. The page comes from the caller, the page
 * size is fixed by Constants.PAGE_SIZE, and no progress dialog is shown.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class CoinRecordListRequest extends BaseRequest {

    public CoinRecordListRequest(int page) {
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/user/v1/coinRecord/list");
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
