package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 举报一局游戏
 */
public abstract class GameComplaintRequest extends BaseRequest {
    public GameComplaintRequest(int gameId, String reason) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.GAME_COMPLAINT);
        withToken();
        addParam("gameId", gameId);
        addParam("reason", reason);
        enableProgressDialog(true);
        registerResponse();
    }
}
