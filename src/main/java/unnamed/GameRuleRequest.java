package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 街机房间的游戏规则
 */
public abstract class GameRuleRequest extends BaseRequest {
    public GameRuleRequest(long roomId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ROOM_GAME_RULE);
        withToken();
        addParam("roomId", roomId);
        enableProgressDialog(false);
        registerResponse();
    }
}
