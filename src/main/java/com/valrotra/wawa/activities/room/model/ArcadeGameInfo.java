/*
 * Mutable data holder for one arcade room: room identity, the player's balances, the machine's
 * cameras and stream addresses, and the game's cost and timing settings. Three nested classes
 * group these parts, and GameConfig nests RoomCost for the entries of multiCost. Every setter
 * stores its argument as given, with no check or copy, so lists and maps stay shared with whoever
 * passed them. Unset reference fields are null, numbers 0 and flags false.
 */
package com.valrotra.wawa.activities.room.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.model.RealReward;

import java.util.List;
import java.util.Map;

public class ArcadeGameInfo implements IProguardFree {
    private long roomId;
    private String roomName;
    private String pic;

    /**
     * Each group is filled on its own and stays null until its setter runs, so reading a nested
     * value needs a null check first.
     */
    private UserInfo userInfo;
    private MachineInfo machineInfo;
    private GameConfig gameConfig;
    /**
     * Rewards for the current game, held apart from GameConfig.realRewardMap, which keeps lists
     * per Long key.
     */
    private List<RealReward> currGameRealRewards;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MachineInfo getMachineInfo() {
        return machineInfo;
    }

    public void setMachineInfo(MachineInfo machineInfo) {
        this.machineInfo = machineInfo;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public List<RealReward> getCurrGameRealRewards() {
        return currGameRealRewards;
    }

    /**
     * Keeps the caller's list itself; later changes to that list show here too.
     */
    public void setCurrGameRealRewards(List<RealReward> rewards) {
        this.currGameRealRewards = rewards;
    }

    /**
     * Player figures: an id, a display name and two int balances, coins and scores, stored without
     * range checks.
     */
    public static class UserInfo implements IProguardFree {

        private int userId;
        private String nickName;
        private int coins;
        private int scores;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getScores() {
            return scores;
        }

        public void setScores(int scores) {
            this.scores = scores;
        }
    }

    /**
     * Machine description. camNum is stored on its own and is not checked against the size of
     * either address list.
     */
    public static class MachineInfo implements IProguardFree {
        /**
         * GameConfig holds a second gameType string; the two are set independently.
         */
        private String gameType;
        private int camNum;
        private String machineId;
        /**
         * Same List<String> shape as the address parameters of PlayerController.init, which
         * indexes such lists by camera position 0 and 1.
         */
        private List<String> cdnPullAddress;
        private List<String> mediaPullAddress;

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public int getCamNum() {
            return camNum;
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public String getMachineId() {
            return machineId;
        }

        public void setMachineId(String machineId) {
            this.machineId = machineId;
        }

        public List<String> getCdnPullAddress() {
            return cdnPullAddress;
        }

        public void setCdnPullAddress(List<String> cdnPullAddress) {
            this.cdnPullAddress = cdnPullAddress;
        }

        public List<String> getMediaPullAddress() {
            return mediaPullAddress;
        }

        public void setMediaPullAddress(List<String> mediaPullAddress) {
            this.mediaPullAddress = mediaPullAddress;
        }
    }

    /**
     * Per-game settings: ball count and time per ball, cost and rate, two timeouts, three currency
     * type codes and flags for sound and real rewards.
     */
    public static class GameConfig implements IProguardFree {
        private String gameType;

        private int ballNumber;
        private int timePreBall;

        private int cost;
        private int rate;
        private int operationTimeout;
        private int gameTimeout;
        /**
         * Currency types here are raw ints, unlike GameScoreEvent, which carries
         * Wawaji.CurrencyType.
         */
        private int retCurrencyType;
        private int costCurrencyType;
        private int currencyType;
        /**
         * A boolean of the same kind as the hasSound argument that PlayerController passes to
         * setHasAudio.
         */
        private boolean hasSound;
        private boolean realRewardAble;

        /**
         * Reward lists keyed by Long, null until set; realRewardAble is a separate flag and is not
         * derived from this map.
         */
        private Map<Long, List<RealReward>> realRewardMap;
        /**
         * Alternative prices, one RoomCost each, kept beside the single cost and costCurrencyType
         * fields.
         */
        private List<RoomCost> multiCost;

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public boolean isRealRewardAble() {
            return realRewardAble;
        }

        public void setRealRewardAble(boolean realRewardAble) {
            this.realRewardAble = realRewardAble;
        }

        public Map<Long, List<RealReward>> getRealRewardMap() {
            return realRewardMap;
        }

        public void setRealRewardMap(Map<Long, List<RealReward>> realRewardMap) {
            this.realRewardMap = realRewardMap;
        }

        public List<RoomCost> getMultiCost() {
            return multiCost;
        }

        public void setMultiCost(List<RoomCost> multiCost) {
            this.multiCost = multiCost;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public int getBallNumber() {
            return ballNumber;
        }

        public void setBallNumber(int ballNumber) {
            this.ballNumber = ballNumber;
        }

        public int getTimePreBall() {
            return timePreBall;
        }

        public void setTimePreBall(int timePreBall) {
            this.timePreBall = timePreBall;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getOperationTimeout() {
            return operationTimeout;
        }

        public void setOperationTimeout(int operationTimeout) {
            this.operationTimeout = operationTimeout;
        }

        public int getGameTimeout() {
            return gameTimeout;
        }

        public void setGameTimeout(int gameTimeout) {
            this.gameTimeout = gameTimeout;
        }

        public int getRetCurrencyType() {
            return retCurrencyType;
        }

        public void setRetCurrencyType(int retCurrencyType) {
            this.retCurrencyType = retCurrencyType;
        }

        public int getCostCurrencyType() {
            return costCurrencyType;
        }

        public void setCostCurrencyType(int costCurrencyType) {
            this.costCurrencyType = costCurrencyType;
        }

        public boolean isHasSound() {
            return hasSound;
        }

        public void setHasSound(boolean hasSound) {
            this.hasSound = hasSound;
        }

        /**
         * One price option: a currency type code, the value charged and an originValue kept beside
         * it; nothing in the class relates the two values.
         */
        public static class RoomCost implements IProguardFree {
            private int currencyType;
            private int value;
            private int originValue;

            public int getCurrencyType() {
                return currencyType;
            }

            public void setCurrencyType(int currencyType) {
                this.currencyType = currencyType;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public int getOriginValue() {
                return originValue;
            }

            public void setOriginValue(int originValue) {
                this.originValue = originValue;
            }
        }
    }
}
