package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 一局游戏抓到的娃娃
 */
public abstract class DollsSelectRequest extends BaseRequest {
    public DollsSelectRequest(int gameId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.GAME_DOLLS_SELECT);
        withToken();
        addParam("gameId", gameId);
        enableProgressDialog(false);
        registerResponse();
    }
}
