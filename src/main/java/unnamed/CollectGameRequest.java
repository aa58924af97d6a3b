/*
 * Marks a game as collected by the user. Subclasses handle the reply, while collectGame offers a
 * one-call form that ignores it.
 */
package unnamed;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;

/**
 * 用户收藏游戏
 */
 public abstract class CollectGameRequest extends BaseRequest {

    public CollectGameRequest(long gameId, boolean dialog) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ResourceUtil.format("service/game/v1/game/channel/collect", new String[0]));
        withToken();
        addParam("gameId", gameId);
        enableProgressDialog(dialog);
        registerResponse();
    }

    /**
     * Connects with no progress dialog and empty handlers, so the caller learns nothing of success
     * or failure.
     */
    public static void collectGame(long gameId) {
        new CollectGameRequest(gameId, false) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onFailed(int errorCode, String s, String message) {

            }
        }.connect();
    }
}
