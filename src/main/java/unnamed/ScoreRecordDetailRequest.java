/*
 * Builds a paged request for score record details. The page comes from the caller, the page size
 * is fixed by Constants.PAGE_SIZE, and no progress dialog is shown.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class ScoreRecordDetailRequest extends BaseRequest {

    public ScoreRecordDetailRequest(int page) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/user/v1/scoreRecord/detail");
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }

}
