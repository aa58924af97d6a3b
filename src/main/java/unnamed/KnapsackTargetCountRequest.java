/*
 * GET request for the target count in the active user's knapsack; it sends the token both as a
 * header and through withToken and shows no progress dialog.
 */
package unnamed;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

/**
 * 获取当前可以使用Target数量
 */
public abstract class KnapsackTargetCountRequest extends BaseRequest {

    public KnapsackTargetCountRequest() {
        super("GET");
        // With no active user the id stays 0, "0" is still passed to ResourceUtil.format, and the
        // request is sent anyway.
        int userId = 0;
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            userId = user.getUserId();
        }
        setRequestAddress(ResourceUtil.format(Platform.getInstance().getMasterServerUrl() + ApiPaths.KNAPSACK_TARGET_COUNT, String.valueOf(userId)));
        headerWithToken();
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
