/*
 * Builds a paged request for the user's game record list. The page comes from the caller, the page
 * size is fixed by Constants.PAGE_SIZE, and no progress dialog is shown.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class GameRecordListRequest extends BaseRequest {

    public GameRecordListRequest(int page) {
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/game/v1/gameRecord/list");
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
