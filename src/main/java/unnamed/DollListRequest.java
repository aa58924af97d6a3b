package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

/**
 * 娃娃列表：自己的，或指定用户的
 */
public abstract class DollListRequest extends BaseRequest {
    public DollListRequest(int page) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.DOLL_LIST_MINE);
        withToken();
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        enableProgressDialog(false);
        registerResponse();
    }

    public DollListRequest(int page, int targetUserId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.DOLL_LIST_OTHER);
        withToken();
        addParam("targetUserId", targetUserId);
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        enableProgressDialog(false);
        registerResponse();
    }
}
