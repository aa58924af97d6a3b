/*
 * Builds a GET request for the active user's knapsack goods of one type, with optional paging and
 * an optional status filter.
 */
package unnamed;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

/**
 * 获取背包数据
 */
public abstract class ApiRequest extends BaseRequest {
    public ApiRequest (int pageIndex, int goodsType, int goodsStatus) {
        super ("GET");
        User user = MyController.baiscData.getActiveUser ();
        // The user ID goes into the path; when there is no active user, the path uses -1.
        setRequestAddress (Platform.getInstance ().getMasterServerUrl() +
                ResourceUtil.format ("service/knapsack/V1/$0/goods", new String[] {
                String.valueOf(user != null ? user.getUserId() : -1)}));
        headerWithToken();
        addParam ("goodsType", goodsType);
        // A pageIndex of -1 leaves out both page and pageSize, so the query is unpaged; a
        // goodsStatus of -1 likewise leaves out that filter.
        if (pageIndex != -1) {
            addParam ("page", pageIndex);
            addParam ("pageSize", Constants.PAGE_SIZE);
        }
        if (goodsStatus != -1)
            addParam ("goodsStatus", goodsStatus);
        enableProgressDialog (false) ;
        registerResponse ();
    }
}
