package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Coin amounts that points can be exchanged for; checked is the selection on screen.
 */
public class ScoreExchangeCoin implements IProguardFree {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree, Comparable<DataBean> {

        private boolean checked;
        private int coins;
        private int price;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        /**
         * Orders by coins ascending and ignores price and checked: 100 against 500 gives -400, so
         * 100 comes first. Equal coins compare as 0 even when the prices differ.
         */
        @Override
        public int compareTo(DataBean o) {
            return this.coins - o.coins;
        }
    }
}
