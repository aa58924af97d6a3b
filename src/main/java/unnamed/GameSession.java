/*
 * Keeps one static GameInfos, shared by every subclass singleton, and fills it with room, machine,
 * user and camera data. Both update methods create it lazily, copy the user id and session id from
 * the active user when there is one, and set the camera id one above currentCamIndex. Only
 * updateGameInfo also sets the game id; updateRoomInfo leaves the previous one in place.
 */
package unnamed;

import com.dalrerio.media.player.GameInfos;
import com.valrotra.lib.model.Singleton;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.modules.Constants;

public abstract class GameSession<T> extends Singleton<T> {

    /**
     * Zero-based, while GameInfos.mCamId is one-based: index 0 gives camera id 1.
     */
    public static int currentCamIndex = 0;
    public static GameInfos gameInfos;

    private static String tag = "SocketController";

    public void updateRoomInfo(long roomId, String wawajiId) {
        if (gameInfos == null) {
            gameInfos = new GameInfos();
        }
        gameInfos.mRoomId = roomId;
        User mUser = MyController.baiscData.getActiveUser();
        // With no active user, the user id and session id from an earlier call stay in place.
        if (mUser != null) {
            gameInfos.mUserId = mUser.getUserId();
            gameInfos.mSessionId = mUser.getUuid();
        }

        gameInfos.mWawajiId = wawajiId;
        Logger.debug(tag, "=========> updateGameInfo currentCamIndex " + currentCamIndex);
        gameInfos.mCamId = currentCamIndex + 1;
    }

    public void updateGameInfo(int gameId, long roomId, String wawajiId) {
        Logger.debug(tag, Constants.LOG_PREFIX+" updateGameInfo gameId " + gameId + " roomId " + roomId + " machineId " + wawajiId);

        if (gameInfos == null) {
            gameInfos = new GameInfos();
        }
        gameInfos.mGameId = gameId;
        gameInfos.mRoomId = roomId;
        User mUser = MyController.baiscData.getActiveUser();
        if (mUser != null) {
            gameInfos.mUserId = mUser.getUserId();
            gameInfos.mSessionId = mUser.getUuid();
        }

        gameInfos.mWawajiId = wawajiId;
        Logger.debug(tag, "=========> updateGameInfo currentCamIndex " + currentCamIndex);
        gameInfos.mCamId = currentCamIndex + 1;
    }

    public GameInfos getGameInfos() {
        return gameInfos;
    }
}
