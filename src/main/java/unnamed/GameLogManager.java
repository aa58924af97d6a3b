/*
 * Keeps one game log per game id in a map keyed by the id's decimal string. startNewGameLog
 * creates or refreshes a log, appendGameOperation adds timestamped events to it and getGameLog
 * reads it back. Calls for an id with no started log are ignored or return null.
 */
package unnamed;

import com.valrotra.wawa.activities.room.model.AbstractLog;
import com.valrotra.wawa.activities.room.model.GameLog;
import com.valrotra.wawa.model.ABTestConfig;
import com.valrotra.wawa.modules.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理游戏日志相关
 */
public class GameLogManager {
    private static String logTag = "GameLogLogic";
    /**
     * 游戏日志，key 是游戏id
     */
    public Map<String, GameLog> gameLogs = new HashMap<>();

    /**
     * 初始化日志
     *
     * @param gameId 游戏id
     */
    public void startNewGameLog(int gameId) {
        Logger.log(logTag, Constants.LOG_PREFIX + "startNewGameLog gameId " + gameId);
        // The map is public and can be replaced, so this method checks for null; the other methods
        // assume it is set.
        if (gameLogs == null) {
            return;
        }

        GameLog currentGameLog;
        // Type, new-player and CDN flags are set only when the log is first created. Restarting an
        // existing id keeps them and its events, and only refreshes the id and times below.
        if (!gameLogs.containsKey(String.valueOf(gameId))) {
            currentGameLog = new GameLog();
            // 类型
            currentGameLog.setType(AbstractLog.LogType.GAME.toString());
            // 是否新用户
            currentGameLog.setNewPlayer(ABTestConfig.isNewPlayer());
            // 是否CDN分流
            currentGameLog.setCdnLine(ABTestConfig.isCdnLine());
        } else {
            currentGameLog = gameLogs.get(String.valueOf(gameId));
        }

        // 游戏id
        currentGameLog.setGameId(gameId);

        // One clock reading feeds both the formatted time and the raw millisecond stamp, so the
        // two always agree.
        long currentTimeMillis = System.currentTimeMillis();
        // 客户端产生日志的时间
        currentGameLog.setTime(CommonUtils.formatTimestamp(currentTimeMillis));
        // 时间戳
        currentGameLog.setTstamp(currentTimeMillis);

        // 更新到 map 里面去
        gameLogs.put(String.valueOf(gameId), currentGameLog);
    }

    /**
     * 追加游戏日志动作
     *
     * @param gameId       游戏id
     * @param gameOperType 游戏行为
     */
    public void appendGameOperation(int gameId, String gameOperType) {
        Logger.log(logTag, Constants.LOG_PREFIX + "updateGameOperLog gameOperType " + gameOperType);
        Logger.log(logTag, Constants.LOG_PREFIX + "updateGameOperLog gameId " + gameId + " gameOperType " + gameOperType);
        // Operations for an id without a started log are dropped; for example,
        // appendGameOperation(8, op) before startNewGameLog(8) records nothing.
        if (gameLogs.containsKey(String.valueOf(gameId))) {
            GameLog currentGameLog = gameLogs.get(String.valueOf(gameId));
            List<GameLog.Event> events;
            if (currentGameLog.getEvents() == null)
                events = new ArrayList<>();
            else
                events = currentGameLog.getEvents();

            // Event 保存客户端的动作
            // T: 操作发生的时间
            GameLog.Event event = new GameLog.Event();
            // 动作发生时间
            event.setT(CommonUtils.formatTimestamp(System.currentTimeMillis()));
            // 动作名称
            event.setE(gameOperType);

            events.add(event);
            // Needed when the list was created just above; for an existing list it stores the same
            // list back.
            currentGameLog.setEvents(events);

        }
    }

    /**
     * 根据游戏id获取对应游戏日志
     *
     * @param gameId 游戏id
     * @return 游戏日志，没有则为 null
     */
    public GameLog getGameLog(int gameId) {
        return gameLogs.containsKey(String.valueOf(gameId)) ? gameLogs.get(String.valueOf(gameId)) : null;
    }


}
