/*
 * Singleton holding the current room and game session state. updateRoom copies a room's parts into
 * fields, caches the room by id in the static roomsById map and syncs the active user's coins and
 * scores. onGameStart writes queue and player details into the cached room and, when playing,
 * starts play tracking. Both feed the timing fields, from which updateRemainingTime derives the
 * seconds left on the server clock. Play status and game logs go to a GamePlayManager and a
 * GameLogManager owned here. Currency checks compare the current room's costs with the active
 * user's balance.
 */
package unnamed;

import com.valrotra.lib.model.Singleton;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.activities.room.model.GameLog;
import com.valrotra.wawa.activities.room.model.GamePlayStatus;
import com.valrotra.wawa.model.DollInfo;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理房间相关
 * (Timestamp 是 ms 为单位的时间戳)
 */
public class RoomManager extends Singleton<RoomManager> {
    private static String logTag = "RoomLogic";
    /**
     * 房间ID和房间对应关系
     */
    public static Map<String, DollRoom> roomsById = new HashMap<>();
    /**
     * 当前房间数据
     */
    private DollRoom currentRoom;
    /**
     * 当前正在控抓操作的游戏数据
     */
    private IntendPlayData currentPlayData;
    /**
     * 游戏开始时间戳
     */
    private long gameStartTime;
    /**
     * 游戏结束时间戳
     */
    private long gameEndTime;
    /**
     * 服务器现在时间
     */
    private long serverNowTimestamp;
    /**
     * 客户端系统时间
     */
    private long currentTimestamp;
    /**
     * 服务器时间 - 客户端时间
     */
    private long diffTimestamp;
    /**
     * 游戏时长（秒）
     */
    private int gameTimeout;
    /**
     * 剩余秒数
     */
    private int remainingSeconds;
    // 房间数据👇
    private long roomId = -1;
    /**
     * 当前用户房间状态
     */
    private UserRoomStatus userRoomStatus;
    /**
     * 当前房间用户游戏信息
     */
    private DollRoom.UserGameInfo userGameInfo;
    /**
     * 当前房间的信息
     */
    private DollRoom.RoomInfo roomInfo;
    /**
     * 当前房间对应机器信息（来自房间）
     */
    private DollRoom.MachineInfo machineInfo;
    /**
     * 当前房间用户信息（来自房间）
     */
    private DollRoom.UserInfo userInfo;
    /**
     * 当前房间娃娃信息
     */
    private DollInfo dollInfo;

    /**
     * 游戏数据管理类
     */
    private GamePlayManager playDataManager = new GamePlayManager();

    /**
     * 日志数据管理类
     */
    private GameLogManager gameLogManager = new GameLogManager();

    /**
     * 观战用户管理类: the one the watcher views show
     */
    private WatchUserManager watchUserManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getGameTimer();

    /**
     * 更新房间数据
     *
     * @param room 房间数据
     */
    public void updateRoom(DollRoom room) {
        // currentRoom keeps whatever is passed, even an incomplete room, while the derived fields
        // are set only when room, machine, doll and user info are all present.
        currentRoom = room;
        // An incomplete room sets roomId to -1 and clears the info fields, while dollInfo and
        // userRoomStatus keep their previous values.
        if (room == null || room.getRoomInfo() == null || room.getMachineInfo() == null || room.getDollInfo() == null || room.getUserInfo() == null) {
            roomId = -1;
            roomInfo = null;
            machineInfo = null;
            userGameInfo = null;
            userInfo = null;
        } else {
            roomInfo = room.getRoomInfo();
            machineInfo = room.getMachineInfo();
            userGameInfo = room.getUserGameInfo();
            userInfo = room.getUserInfo();
            dollInfo = room.getDollInfo();
            // Only complete rooms enter the static cache, so the lookups below can read room and
            // machine info of any room cached here.
            roomsById.put(String.valueOf(roomInfo.getRoomId()), room);
            roomId = roomInfo.getRoomId();

            userRoomStatus = UserRoomStatus.valueOf(roomInfo.getUserRoomStatus());

            // Timing is refreshed in order: end time and clock difference first, then the
            // remaining seconds that depend on them.
            if (userGameInfo != null) {
                gameTimeout = userGameInfo.getGameTimeout();
                gameStartTime = userGameInfo.getGameStartTimestamp();
                serverNowTimestamp = userGameInfo.getServerNowTimestamp();
                updateEndAndDiffTime();
                updateRemainingTime();
            } else {
                // 没有游戏信息时移除游戏数据
                playDataManager.removeGamePlay(roomId);
            }

            // Always true in this branch, since the null case is handled above; the room's coins
            // and scores overwrite the active user's balance.
            if (userInfo != null) {
                User user = MyController.baiscData.getActiveUser();
                if (user != null) {
                    user.setCoins(userInfo.getCoins());
                    user.setScores(userInfo.getScores());
                }
            }
        }
    }

    /**
     * 更新当前房间状态
     *
     * @param playStatus 游戏数据状态
     */
    public void updatePlayStatus(GamePlayStatus playStatus) {
        // Uses the current roomId; while it is -1 the play manager skips the update.
        playDataManager.updatePlayStatus(roomId, playStatus);
    }

    /**
     * 通过房间id获取房间信息对象
     *
     * @param roomId 房间id
     * @return 房间，没有则为 null
     */
    public DollRoom getRoomById(long roomId) {
        String roomKey = String.valueOf(roomId);
        // Null for any id that has not been cached.
        return roomsById.containsKey(roomKey) ? roomsById.get(roomKey) : null;
    }

    /**
     * 根据房间id获取机器id
     *
     * @param roomId 房间id
     * @return 机器id，没有则为 null
     */
    public String getMachineIdByRoom(long roomId) {
        String roomKey = String.valueOf(roomId);
        // Reads machine info directly, which rooms cached by updateRoom always carry.
        return roomsById.containsKey(roomKey) ? roomsById.get(roomKey).getMachineInfo().getMachineId() : null;
    }

    /**
     * 根据房间id获取机器价格
     *
     * @param roomId 房间id
     * @return 价格，没有则为 0
     */
    public int getRoomCostById(long roomId) {
        String roomKey = String.valueOf(roomId);
        return roomsById.containsKey(roomKey) ? roomsById.get(roomKey).getRoomInfo().getRoomCost() : 0;
    }

    /**
     * 根据房间id获取房间名称
     *
     * @param roomId 房间id
     * @return 房间名称，没有则为 null
     */
    public String getRoomNameById(long roomId) {
        String roomKey = String.valueOf(roomId);
        return roomsById.containsKey(roomKey) ? roomsById.get(roomKey).getRoomInfo().getRoomName() : null;
    }

    /**
     * 获取当前房间序号
     *
     * @return 房间序号，没有则为 0
     */
    public int getCurrentRoomIndex() {
        String roomKey = String.valueOf(roomId);
        // Uses the current roomId and returns 0 unless a room is cached under that key.
        return roomsById.containsKey(roomKey) ? roomsById.get(roomKey).getRoomInfo().getIndex() : 0;
    }

    public String getCurrentMachineId() {
        return (roomId != 0) ? getMachineIdByRoom(roomId) : null;
    }

    public String getCurrentRoomName() {
        return (roomId != 0) ? getRoomNameById(roomId) : null;
    }

    public String getCurrentWsUrl() {
        // Copied so the id placed in the URL can become -1 outside the room scene without changing
        // the field.
        long tmpRoomId = roomId;
        Logger.log(logTag, Constants.LOG_PREFIX + "getCurrentWsUrl roomId " + roomId);
        User activeUser = MyController.baiscData.getActiveUser();
        if (activeUser == null) {
            Logger.log(logTag, "--------activeUser为空--------->getCurrentWsUrl返回空");
            // With no active user, callers get an empty string rather than null.
            return "";
        }

        StringBuilder builder = new StringBuilder(
                Platform.getInstance().getMasterWebSocketUrl());
        // Placeholders for user id, room id and uuid, filled in that order from the array given to
        // ResourceUtil.format. For user 42 in room 9, the path ends in 42/9/ followed by the uuid.
        builder.append("$0/$1/$2");

        // 不在房间场景时房间id传 -1
        if (DataManager.getInstance().getUserSceneType() != UserSceneType.ROOM)
            tmpRoomId = -1;
        String wsUrl = ResourceUtil.format(builder.toString(), new String[]{
                String.valueOf(activeUser.getUserId()),
                String.valueOf(tmpRoomId),
                activeUser.getUuid()});
        return wsUrl;
    }

    /**
     * 获取当前活动房间的id
     *
     * @return 房间id，没有则为 -1
     */
    public long getCurrentRoomId() {
        // The room scene gives the loaded roomId and the child hall gives the current parent
        // room's id. Any other scene, or a missing parent, gives -1.
        UserSceneType sceneType = DataManager.getInstance().getUserSceneType();
        long id = -1;
        if (sceneType == UserSceneType.ROOM) {
            // 在哪个房间这里就返回这个房间对应的ID
            id = roomId;
        } else if (sceneType == UserSceneType.CHILD_HALL) {
            RoomListParentData.DataBean roomParent = DataManager.getInstance().getCurrentRoomParent();
            id = (roomParent != null) ? roomParent.getRoomId() : id;
        }
        return id;
    }

    private void updateEndAndDiffTime() {
        currentTimestamp = System.currentTimeMillis();
        Logger.log(logTag, "updateEndAndDiffTime startTimestamp + gameTimeout * 1000 " + ResourceUtil.format("$0 + $1 * 1000", new String[]{String.valueOf(gameStartTime), String.valueOf(gameTimeout)}));
        // A zero start time leaves gameEndTime at its previous value. Otherwise, a start of
        // 1_000_000 ms with a 30 s timeout gives an end of 1_030_000 ms.
        if (gameStartTime != 0) {
            gameEndTime = gameStartTime + gameTimeout * 1000;
        }

        Logger.log(logTag, "updateEndAndDiffTime diffTimestamp = serverNowstamp - currentTimestamp " + ResourceUtil.format("$0 - $1", new String[]{String.valueOf(serverNowTimestamp), String.valueOf(currentTimestamp)}));
        // Skipped when the server time is zero. For server 1_010_000 and client 1_009_000 the
        // difference is 1_000 ms, the server clock running ahead.
        if (serverNowTimestamp != 0) {
            diffTimestamp = serverNowTimestamp - currentTimestamp;
        }
    }

    /**
     * 进入游戏
     */
    public void onGameStart(IntendPlayData inUsingData) {
        Logger.log(logTag, Constants.LOG_PREFIX + "onGameStart " + JsonUtils.toJson(inUsingData));
        // Null start data or a null payload does nothing.
        if (inUsingData == null || inUsingData.getData() == null)
            return;

        // 先更新房间
        DollRoom dollRoom = getRoomById(inUsingData.getData().getRoomId());
        // The cached room is updated in place with queue and current-player details whether or not
        // this user is playing; rooms not yet cached are skipped.
        if (dollRoom != null && dollRoom.getRoomInfo() != null) {
            DollRoom.RoomInfo myRoomInfo = dollRoom.getRoomInfo();

            myRoomInfo.setUserRoomStatus(inUsingData.getData().getUserRoomStatus());
            myRoomInfo.setMyQueuingNumber(inUsingData.getData().getMyQueuingNumber());
            myRoomInfo.setQueuingNumber(inUsingData.getData().getQueuingNumber());
            myRoomInfo.setInUsingUserId(inUsingData.getData().getInUsingUserId());
            myRoomInfo.setInUsingNickName(inUsingData.getData().getInUsingNickName());
            myRoomInfo.setInUsingUserAvatar(inUsingData.getData().getInUsingUserAvatar());
            myRoomInfo.setPlaying(inUsingData.getData().isPlaying());
        }

        // Only an active game becomes the current play data, opens a GAME_START entry in the play
        // manager and resets the timing fields.
        if (inUsingData.getData().isPlaying()) {
            // 当前游戏
            currentPlayData = inUsingData;
            // 游戏开始
            playDataManager.startGamePlay(inUsingData);
            gameTimeout = inUsingData.getData().getGameTimeout();
            // 游戏开始时间
            gameStartTime = inUsingData.getData().getGameStartTimestamp();
            // 服务器当前时间
            serverNowTimestamp = inUsingData.getData().getServerNowTimestamp();

            // 时间差👇
            updateEndAndDiffTime();
            updateRemainingTime();
        }
    }

    /**
     * 计算剩余秒数
     */
    public void updateRemainingTime() {
        // remainingSeconds keeps its old value until an end time is known. Adding diffTimestamp to
        // the client clock estimates server time: end 1_030_000, client 1_009_000 and diff 1_000
        // give 20_000 ms, so 20 seconds. The result turns negative once the end has passed.
        if (gameEndTime != 0) {
            long currentTimestamp = System.currentTimeMillis();
            remainingSeconds = (int) (gameEndTime - (currentTimestamp + diffTimestamp)) / 1000;
        }
    }

    /**
     * 判断当前是否有活动房间
     *
     * @return 是否有活动房间
     */
    public boolean hasActiveRoom() {
        // An incomplete room clears roomInfo, so it counts as no active room.
        return MyController.baiscData.getActiveUser() != null
                && getRoomInfo() != null;
    }

    /**
     * 判断游戏币是否足够
     *
     * @return 是否足够
     */
    public boolean hasEnoughCurrency() {
        // Coins equal to the cost are enough: 10 coins against a cost of 10 returns true.
        User user = MyController.baiscData.getActiveUser();
        DollRoom.RoomInfo roomInfo = getRoomInfo();
        // Returns true when there is no room info. Otherwise a missing active user counts as not
        // enough.
        return roomInfo == null || (user != null && user.getCoins() >= roomInfo.getRoomCost());
    }

    /**
     * 开始游戏时支付方式检测
     *
     * @return 返回支付错误码
     */
    public int checkCurrencyForPlay() {
        // Returns 0 when play may go ahead, or when room, user or profile is missing. 1 and 2 mean
        // the fallback currency would cover the cost but the saved preference is not for it. 3
        // means too few coins, or too few of both, and 4 means too few scores in a score-only
        // room.
        int errorCode = 0;
        User user = MyController.baiscData.getActiveUser();
        UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
        DollRoom.RoomInfo roomInfo = getRoomInfo();
        if (roomInfo == null || user == null || profile == null) {
            return errorCode;
        }
        int roomCoin = roomInfo.getRoomCost();
        int roomScore = roomInfo.getRoomScore();
        // Currency type 3 accepts coins or scores, 2 only scores and 1 only coins; any other value
        // skips all checks and returns 0. In the dual case the user's default currency is tried
        // first, and a default that is neither coin nor score also returns 0.
        if (roomInfo.getCurrencyType() == 3) { // 两种货币
            if (user.getCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) { // 默认支付币
                if (user.getCoins() >= roomCoin) { // 币足够 记录支付币偏好
                    savePayCurrency(profile, Wawaji.CurrencyType.Coin.getNumber());
                } else if (user.getScores() >= roomScore) { // 币不足 检查分是否可用
                    // Example: with a cost of 10 coins or 5 scores and a user holding 3 coins and
                    // 8 scores, a profile preferring scores passes with 0 and any other preference
                    // gives 1. This branch sets the preference without saving it.
                    if (profile.getPayCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) { // 分可用 记录支付分偏好
                        profile.setPayCurrencyType(Wawaji.CurrencyType.Score.getNumber());
                    } else { // 支付货币不足
                        errorCode = 1;
                    }
                } else { // 虚拟货币不足
                    errorCode = 3;
                }
            } else if (user.getCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) { // 默认支付分
                if (user.getScores() >= roomScore) { // 分足够 记录支付分偏好
                    savePayCurrency(profile, Wawaji.CurrencyType.Score.getNumber());
                } else if (user.getCoins() >= roomCoin) { // 分不足 币充足
                    // Mirrors the coin case: falling back to coins needs a saved coin preference,
                    // otherwise the result is 2.
                    if (profile.getPayCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                        savePayCurrency(profile, Wawaji.CurrencyType.Coin.getNumber());
                    } else {
                        errorCode = 2;
                    }
                } else { // 虚拟货币不足
                    errorCode = 3;
                }
            }
        } else if (roomInfo.getCurrencyType() == 2) { // 积分抓取
            if (user.getScores() >= roomScore) { // 用户分 >= 房间积分
                savePayCurrency(profile, Wawaji.CurrencyType.Score.getNumber()); // 积分抓取的 存分
            } else {
                errorCode = 4;
            }
        } else if (roomInfo.getCurrencyType() == 1) { // 金币抓取
            if (user.getCoins() >= roomCoin) { // 用户币 >= 房间币
                savePayCurrency(profile, Wawaji.CurrencyType.Coin.getNumber());
            } else {
                errorCode = 3;
            }
        }

        return errorCode;
    }

    public void savePayCurrency(UserProfile profile, int currencyType) {
        // The profile is changed before it is saved, so the stored copy includes the new
        // preference.
        profile.setPayCurrencyType(currencyType);
        ConfigsManager.getInstance().saveUserProfile(profile);
    }

    /**
     * 生成新的日志
     *
     * @param gameId 游戏id
     */
    public void startGameLog(int gameId) {
        gameLogManager.startNewGameLog(gameId);
    }

    /**
     * 更新当前游戏日志动作信息
     *
     * @param gameOperType 游戏行为
     */
    public void updateGameOperation(String gameOperType) {
        Logger.log(logTag, Constants.LOG_PREFIX + "updateGameOperLog gameOperType " + gameOperType);
        // The game id comes from playing data stored by onGameStart, so operations sent before
        // that are dropped.
        if (currentPlayData == null || currentPlayData.getData() == null) {
            Logger.log(logTag, Constants.LOG_PREFIX + "currentPlayingData is null or currentPlayingData.data is null");
            return;
        }
        // 游戏id
        int gameId = currentPlayData.getData().getGameId();
        Logger.log(logTag, Constants.LOG_PREFIX + "updateGameOperLog gameId " + gameId + " gameOperType " + gameOperType);
        // The log must already have been started for this id with startGameLog, or GameLogManager
        // ignores the operation.
        gameLogManager.appendGameOperation(gameId, gameOperType);
    }

    /**
     * 获取当前日志对象
     *
     * @return 当前游戏日志，没有则为 null
     */
    public GameLog getCurrentGameLog() {
        Logger.log(logTag, Constants.LOG_PREFIX + "getCurrentGameLog");
        GameLog gameLog = null;
        if (currentPlayData == null || currentPlayData.getData() == null) {
            Logger.log(logTag, Constants.LOG_PREFIX + "currentPlayingData is null or currentPlayingData.data is null");
            return null;
        }
        int gameId = currentPlayData.getData().getGameId();
        // Null when no log was started for the current game id.
        gameLog = gameLogManager.getGameLog(gameId);
        return gameLog;
    }


    /**
     * 获取当前房间
     *
     * @return 当前房间
     */
    public DollRoom getCurrentRoom() {
        return currentRoom;
    }

    public int getGameTimeout() {
        return gameTimeout;
    }

    /**
     * The int field is widened to long; it reflects the last updateRemainingTime call, not the
     * current time.
     */
    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public long getGameStartTime() {
        return gameStartTime;
    }

    public void setGameStartTime(long gameStartTime) {
        // Setting a timestamp does not recompute gameEndTime or diffTimestamp; only updateRoom and
        // onGameStart do that.
        this.gameStartTime = gameStartTime;
    }

    public long getGameEndTime() {
        return gameEndTime;
    }

    public long getServerNowTimestamp() {
        return serverNowTimestamp;
    }

    public void setServerNowTimestamp(long serverNowTimestamp) {
        this.serverNowTimestamp = serverNowTimestamp;
    }

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public long getDiffTimestamp() {
        return diffTimestamp;
    }

    public void setDiffTimestamp(long diffTimestamp) {
        this.diffTimestamp = diffTimestamp;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getGameType() {
        // Null when no complete room is loaded.
        DollRoom.RoomInfo roomInfo2 = getRoomInfo();
        return roomInfo2 != null ? roomInfo2.getGameType() : null;
    }

    /**
     * 获取当前用户房间状态
     *
     * @return 用户房间状态
     */
    public UserRoomStatus getUserRoomStatus() {
        return userRoomStatus;
    }

    /**
     * 获取当前房间用户游戏信息
     *
     * @return 用户游戏信息
     */
    public DollRoom.UserGameInfo getUserGameInfo() {
        return userGameInfo;
    }

    /**
     * 获取当前房间相关配置信息
     *
     * @return 房间信息
     */
    public DollRoom.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * 获取当前房间对应的娃娃机信息
     *
     * @return 机器信息
     */
    public DollRoom.MachineInfo getMachineInfo() {
        return machineInfo;
    }

    /**
     * 获取当前房间用户信息
     *
     * @return 用户信息
     */
    public DollRoom.UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 获取当前房间娃娃信息
     */
    public DollInfo getDollInfo() {
        return dollInfo;
    }

    /**
     * 获取游戏数据管理对象
     *
     * @return 游戏数据管理对象
     */
    public GamePlayManager getPlayDataManager() {
        return playDataManager;
    }

    /**
     * 获取日志管理对象
     *
     * @return 日志管理对象
     */
    public GameLogManager getGameLogManager() {
        return gameLogManager;
    }

    public WatchUserManager getWatchUserManager() {
        // Fixed at construction from ArcadeGameManager's singleton via getGameTimer, so every
        // caller shares that instance.
        return watchUserManager;
    }
}
