/*
 * Keeps the state of the current arcade session in one Singleton. The game info supplies the room
 * id, game type, sound flag and rate, and the manager also holds the points earned so far, the
 * countdown and the times of the last tick, ping, sync and check. setGameInfo starts a session: it
 * clears the points and copies the game info's coin and score balances onto the active user.
 * chargeEntry compares the configured entry cost with those balances to pick a paying currency.
 * The reward lookups read the real-reward data carried by the game info and its config.
 */
package unnamed;

import com.valrotra.lib.model.Singleton;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.model.DollInfo;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.RealReward;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.List;
import java.util.Map;

/**
 * 游戏中信息维护类，会维护游戏中的各种状态以及需要用到的变量
 */
public class ArcadeGameManager extends Singleton<ArcadeGameManager> {

    /**
     * 游戏逻辑状态
     */
    private ArcadeLogicState logicState;

    /**
     * 游戏中的各种信息
     */
    private ArcadeGameInfo gameInfo;

    /**
     * 游戏中的加分
     */
    private long accumulatedPoints;

    /**
     * 游戏倒计时
     */
    private long remainingTime;

    /**
     * 截止时间
     */
    private long deadline;

    /**
     * 最后一次Tick的时间
     */
    private long lastTick;
    private long lastPing;
    private long lastSync;
    private long lastCheck;

    /**
     * Created together with the manager, so getGameTimer never returns null.
     */
    private WatchUserManager gameTimer = new WatchUserManager();

    public ArcadeLogicState getLogicState() {
        return logicState;
    }

    public void setLogicState(ArcadeLogicState logicState) {
        this.logicState = logicState;
    }

    public void setGameInfo(ArcadeGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        // Points belong to one game info, so any new one, null included, starts again from zero.
        this.accumulatedPoints = 0;
        if (this.gameInfo != null && this.gameInfo.getUserInfo() != null) {
            ArcadeGameInfo.UserInfo userInfo = this.gameInfo.getUserInfo();
            if (userInfo != null) {
                // The game info's balances overwrite the active user's coins and scores, so later
                // chargeEntry checks compare costs against these figures.
                User active = MyController.baiscData.getActiveUser();
                if (active != null) {
                    active.setCoins(userInfo.getCoins());
                    active.setScores(userInfo.getScores());
                }
            }
        }
    }

    public void resetTimers() {
        // Only tick, sync and ping go back to zero; lastCheck, the deadline and the points keep
        // their values.
        setLastTick(0);
        setLastSync(0);
        setLastPing(0);
    }

    public ArcadeGameInfo getGameInfo() {
        return gameInfo;
    }

    public ArcadeGameInfo.GameConfig getGameConfig() {
        return getGameInfo() != null ? getGameInfo().getGameConfig() : null;
    }

    /**
     * 当前房间的id
     *
     * @return
     */
    public long getRoomId() {
        // Returns 0 while no game info is set.
        return gameInfo != null ? gameInfo.getRoomId() : 0;
    }

    /**
     * 当前进入的抓娃娃的房间的游戏类型
     *
     * @return
     */
    public Wawaji.GameType getGameType() {
        // UNKNOWN is returned when the game info or its config is missing; otherwise the config's
        // type value is mapped through GlobalType.
        Wawaji.GameType gameType = Wawaji.GameType.UNKNOWN;
        return gameInfo != null && gameInfo.getGameConfig() != null
                ? GlobalType.getGameType(gameInfo.getGameConfig().getGameType()) : gameType;
    }

    /**
     * 房间中是否有声音
     *
     * @return
     */
    public boolean hasSound() {
        // False when either the game info or its config is missing.
        return gameInfo != null && gameInfo.getGameConfig() != null ? gameInfo.getGameConfig().isHasSound() : false;
    }

    /**
     * 游戏倍率，篮球类游戏的偶数倍率减半
     */
    public int getRate() {
        int scale = 1;
        if (gameInfo != null && gameInfo.getGameConfig() != null) {
            ArcadeGameInfo.GameConfig gameConfig = gameInfo.getGameConfig();
            // The config's type value is matched against the SPACE_BASKETBALL constant name. For
            // that type an even rate is halved and an odd one kept: rate 4 gives 2, rate 3 gives
            // 3. Other types use the rate as is, so 4 stays 4. Without a config the scale stays 1.
            scale = Wawaji.GameType.SPACE_BASKETBALL.name().equals(gameConfig.getGameType()) ? (gameConfig.getRate() % 2 == 0 ? gameConfig.getRate() / 2 : gameConfig.getRate()) : gameConfig.getRate();
        }

        return scale;
    }


    public WatchUserManager getGameTimer() {
        return gameTimer;
    }


    public long getAccumulatedPoints() {
        return accumulatedPoints;
    }

    public void addPoints(long points) {
        // Each call adds the raw points times the rate read at that moment, so rate 2 and 5 points
        // add 10. A rate change mid-game scales only later additions.
        this.accumulatedPoints += getRate() * points;
    }

    public void setAccumulatedPoints(long accumulatedPoints) {
        this.accumulatedPoints = accumulatedPoints;
    }


    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
        // Remaining time is taken from now on the millisecond wall clock. A deadline 30000 ms
        // ahead gives 30000, and a deadline already passed gives a negative value. It changes only
        // here and in setRemainingTime, so it does not count down by itself.
        this.remainingTime = deadline - System.currentTimeMillis();
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getLastTick() {
        return lastTick;
    }

    public void setLastTick(long lastTick) {
        this.lastTick = lastTick;
    }

    public long getLastPing() {
        return lastPing;
    }

    public void setLastPing(long lastPing) {
        this.lastPing = lastPing;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public long getLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(long lastCheck) {
        this.lastCheck = lastCheck;
    }

    /**
     * Returns 0 after saving a pay currency, and also when nothing is charged: a missing config,
     * user or profile, or both costs zero. The non-zero codes set below mark a needed choice or a
     * shortfall and leave the profile unchanged.
     */
    public int chargeEntry() {
        int payCurrencyType = 0;
        ArcadeGameInfo.GameConfig config = this.getGameConfig();
        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        User user = MyController.baiscData.getActiveUser();
        if (config != null && user != null && userProfile != null) {
            List<ArcadeGameInfo.GameConfig.RoomCost> roomCostList = config.getMultiCost();
            boolean hasMultiType = false;
            // The per-currency list is used only if at least one entry has a non-zero value. An
            // empty or all-zero list falls back to the single cost fields.
            if (roomCostList != null && roomCostList.size() > 0) {
                for (int i = 0; i < roomCostList.size(); i++) {
                    if (roomCostList.get(i).getValue() != 0) {
                        hasMultiType = true;
                        break;
                    }
                }
            }

            int coinCost;
            int scoreCost;
            if (hasMultiType) {
                coinCost = 0;
                scoreCost = 0;
                int i = 0;

                // Entries are read in order, so if a currency appears twice the later value wins;
                // entries of any other currency type are ignored.
                for (int size = roomCostList.size(); i < size; ++i) {
                    ArcadeGameInfo.GameConfig.RoomCost costItem = roomCostList.get(i);
                    if (costItem.getCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                        coinCost = costItem.getValue();
                    } else if (costItem.getCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                        scoreCost = costItem.getValue();
                    }
                }
            } else {
                int currencyType = config.getCostCurrencyType();
                // Circus games take their currency from a different config field than the other
                // games.
                if (GlobalType.isCircusGame(this.getGameType())) {
                    currencyType = config.getCurrencyType();
                }

                // Any currency other than Coin is charged as score.
                if (currencyType == Wawaji.CurrencyType.Coin.getNumber()) {
                    coinCost = config.getCost();
                    scoreCost = 0;
                } else {
                    coinCost = 0;
                    scoreCost = config.getCost();
                }
            }

            // With both prices set, the user's preferred currency is tried first. Example: coin
            // cost 10, score cost 50, preference Coin, with 5 coins and 80 score. Coins fall short
            // and score suffices, so Score is saved only if the profile already pays in Score;
            // otherwise 1 is returned.
            if (coinCost != 0 && scoreCost != 0) {
                if (user.getCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                    if (user.getCoins() >= coinCost) {
                        savePayCurrency(userProfile, Wawaji.CurrencyType.Coin.getNumber());
                    } else if (user.getScores() >= scoreCost) {
                        if (userProfile.getPayCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                            savePayCurrency(userProfile, Wawaji.CurrencyType.Score.getNumber());
                        } else {
                            payCurrencyType = 1;
                        }
                    } else {
                        payCurrencyType = 3;
                    }
                } else if (user.getCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                    // Mirrors the coin branch: code 2 when only coins suffice and the profile does
                    // not already pay in coins, code 3 when neither balance covers its cost. A
                    // preference that is neither Coin nor Score matches no branch and returns 0
                    // without saving.
                    if (user.getScores() >= scoreCost) {
                        savePayCurrency(userProfile, Wawaji.CurrencyType.Score.getNumber());
                    } else if (user.getCoins() >= coinCost) {
                        if (userProfile.getPayCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                            savePayCurrency(userProfile, Wawaji.CurrencyType.Coin.getNumber());
                        } else {
                            payCurrencyType = 2;
                        }
                    } else {
                        payCurrencyType = 3;
                    }
                }
            } else if (coinCost == 0 && scoreCost != 0) {
                // Score-only entry returns code 4 when the score balance is below the cost.
                if (user.getScores() >= scoreCost) {
                    savePayCurrency(userProfile, Wawaji.CurrencyType.Score.getNumber());
                } else {
                    payCurrencyType = 4;
                }
            } else if (coinCost != 0 && scoreCost == 0) {
                // Coin-only entry returns code 3 when the coin balance is below the cost.
                if (user.getCoins() >= coinCost) {
                    savePayCurrency(userProfile, Wawaji.CurrencyType.Coin.getNumber());
                } else {
                    payCurrencyType = 3;
                }
            }


        }

        return payCurrencyType;
    }

    public void savePayCurrency(UserProfile userProfile, int type) {
        // The chosen type is written to the profile and stored through ConfigsManager at once, so
        // the next chargeEntry reads it back in its both-prices branches.
        userProfile.setPayCurrencyType(type);
        ConfigsManager.getInstance().saveUserProfile(userProfile);
    }

    public void setRealRewards(List<RealReward> realRewards) {
        // Both reward accessors need a game info to be set, since they call straight through
        // getGameInfo().
        getGameInfo().setCurrGameRealRewards(realRewards);
    }

    public List<RealReward> getRealRewards() {
        return getGameInfo().getCurrGameRealRewards();
    }

    /**
     * 查找真实娃娃在哪个分值范围
     * @return
     */
    public DollInfo findDollInfo() {
        DollInfo dollInfo = null;
        // Nothing is searched unless the config enables real rewards, and the result stays null
        // when no type-3 reward exists.
        if (getGameConfig() != null && getGameConfig().isRealRewardAble()) {
            Map<Long, List<RealReward>> map = getGameConfig().getRealRewardMap();
            if (map != null) {
                // The break leaves only the inner loop. Each key holding a type-3 reward replaces
                // the result, so the last such key in the map's iteration order decides the doll,
                // and that key, cut to int, becomes its score.
                for (Map.Entry<Long, List<RealReward>> entry : map.entrySet()) {
                    Long s = entry.getKey();
                    List<RealReward> realRewards = entry.getValue();

                    for (int i = 0; i < realRewards.size(); i++) {
                        RealReward reward = realRewards.get(i);

                        if (reward.getType() == 3) {
                            dollInfo = new DollInfo();
                            dollInfo.setDollName(reward.getDollName());
                            dollInfo.setPictures(reward.getPictures());
                            dollInfo.setScore(s.intValue());
                            break;
                        }
                    }
                }
            }
        }

        return dollInfo;
    }

    /**
     * 内部是否有真实奖品存在
     *
     * @return
     */
    public boolean hasRealReward() {
        return getGameConfig() != null ? getGameConfig().isRealRewardAble() : false;
    }

    /**
     * 查找抓到的娃娃，就是实物信息
     *
     * @return
     */
    public DollInfo findDollReward() {
        // Unlike findDollInfo, this reads the current game's reward list, returns the first type-3
        // entry at once and leaves the score unset.
        if (getRealRewards() != null) {
            List<RealReward> realRewards = getRealRewards();
            if (realRewards != null && realRewards.size() > 0) {
                for (int i = 0; i < realRewards.size(); i++) {
                    RealReward reward = realRewards.get(i);

                    if (reward.getType() == 3) {
                        DollInfo dollInfo = new DollInfo();
                        dollInfo.setDollName(reward.getDollName());
                        dollInfo.setPictures(reward.getPictures());
                        return dollInfo;
                    }
                }
            }
        }

        return null;
    }
}
