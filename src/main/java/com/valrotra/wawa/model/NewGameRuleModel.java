package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Rules of a room's game: costs, balls and pictures.
 */
public class NewGameRuleModel implements IProguardFree {

    private String description;
    private String gameType;
    /**
     * Null until setConfig is called, so check config before reading any cost.
     */
    private ConfigBean config;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean implements IProguardFree {

        /**
         * Both multiCost and the single cost with costCurrencyType are kept. Nothing here says
         * which wins when both are set, and multiCost may be null.
         */
        private List<RoomCost> multiCost;
        private int costCurrencyType;
        /**
         * Defaults to 0 when never set, which cannot be told from a real zero cost.
         */
        private int cost;
        private int ballNumber;
        private String gameDesc;
        /**
         * Null until set; each entry holds one picture string.
         */
        private List<PicConfigBean> picConfig;

        public List<RoomCost> getMultiCost() {
            return multiCost;
        }

        public void setMultiCost(List<RoomCost> multiCost) {
            this.multiCost = multiCost;
        }

        public int getCostCurrencyType() {
            return costCurrencyType;
        }

        public void setCostCurrencyType(int costCurrencyType) {
            this.costCurrencyType = costCurrencyType;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getBallNumber() {
            return ballNumber;
        }

        public void setBallNumber(int ballNumber) {
            this.ballNumber = ballNumber;
        }

        public String getGameDesc() {
            return gameDesc;
        }

        public void setGameDesc(String gameDesc) {
            this.gameDesc = gameDesc;
        }

        public List<PicConfigBean> getPicConfig() {
            return picConfig;
        }

        public void setPicConfig(List<PicConfigBean> picConfig) {
            this.picConfig = picConfig;
        }

        public static class PicConfigBean implements IProguardFree {

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * One price in one currency; value defaults to 0 like cost above.
         */
        public static class RoomCost implements IProguardFree {

            private int currencyType;
            private int value;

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
        }
    }
}
