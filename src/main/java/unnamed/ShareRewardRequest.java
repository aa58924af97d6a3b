/*
 * Posts a game id with the token to one of two share paths, picked by the type argument, without a
 * progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class ShareRewardRequest extends BaseRequest {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_REWARD = 1;

    public ShareRewardRequest(long gameId, int type) {
        // Any type other than TYPE_SUCCESS, such as 5, goes to SHARE_REWARD.
        if (type == TYPE_SUCCESS) {
            setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.SHARE_SUCCESS);
        } else {
            setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.SHARE_REWARD);
        }
        withToken();
        headerWithToken();
        addParam("gameId", String.valueOf(gameId));
        enableProgressDialog(false);
        registerResponse();
    }
}
