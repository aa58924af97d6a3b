/*
 * Tracks the start data and progress stage of a game per room, keyed by the room id's decimal
 * string. startGamePlay creates or replaces an entry, updatePlayStatus advances it and
 * removeGamePlay drops it.
 */
package unnamed;

import com.valrotra.wawa.activities.room.model.GamePlayData;
import com.valrotra.wawa.activities.room.model.GamePlayStatus;
import com.valrotra.wawa.model.IntendPlayData;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理游戏数据
 */
public class GamePlayManager {
    /**
     * 游戏数据，包括开始游戏协议数据和游戏阶段
     * key 是 roomId
     */
    public Map<String, GamePlayData> playDataByRoom = new HashMap<>();

    /**
     * 记录开始游戏的数据
     *
     * @param inUsingData 开始游戏数据
     */
    public void startGamePlay(IntendPlayData inUsingData) {
        // Input without play data is ignored, leaving any existing entry for that room untouched.
        if (inUsingData == null || inUsingData.getData() == null) {
            return;
        }

        // A new entry replaces any earlier one for the room, so starting again returns the status
        // to GAME_START.
        long roomId = inUsingData.getData().getRoomId();
        GamePlayData gamePlayData = new GamePlayData();
        gamePlayData.setStatus(GamePlayStatus.GAME_START);
        gamePlayData.setData(inUsingData);

        playDataByRoom.put(String.valueOf(roomId), gamePlayData);
    }

    /**
     * 更新游戏数据状态，只向后推进
     *
     * @param roomId 房间id
     * @param status 游戏数据状态
     */
    public void updatePlayStatus(long roomId, GamePlayStatus status) {
        // Room ids of zero or below, such as the -1 used for no room, and rooms without an entry
        // are ignored.
        if (roomId <= 0 || !playDataByRoom.containsKey(String.valueOf(roomId)))
            return;

        GamePlayData playData = playDataByRoom.get(String.valueOf(roomId));
        // Status only moves forward or stays: a stored status whose value is 2 accepts 2 or 3 but
        // ignores 1.
        if (playData != null && playData.getStatus().getValue() <= status.getValue()) {
            playData.setStatus(status);
        }
    }

    /**
     * 移除房间对应的游戏数据
     *
     * @param roomId 房间id
     */
    public void removeGamePlay(long roomId) {
        String roomKey = String.valueOf(roomId);
        if (playDataByRoom.containsKey(roomKey)) {
            playDataByRoom.remove(roomKey);
        }
    }
}
