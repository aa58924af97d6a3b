/*
 * Claims a knapsack item for the active user through a share key. It sends type 50, the key and
 * the channel, with the token added both as a header and through withToken.
 */
package unnamed;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

public abstract class ObtainKnapsackGoodsRequest extends BaseRequest {
    public ObtainKnapsackGoodsRequest(String shareKey) {
        User user = MyController.baiscData.getActiveUser();
        // When there is no active user, the path carries -1 as the user ID.
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()
                + ResourceUtil.format("service/knapsack/V1/$0/goods/obtain", new String[] {
                String.valueOf(user != null ? user.getUserId() : -1) }));
        this.withToken();
        this.headerWithToken();
        this.addParam("type", 50);
        this.addParam("shareKey", shareKey);
        this.addParam("channel", MyController.channelId);
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
