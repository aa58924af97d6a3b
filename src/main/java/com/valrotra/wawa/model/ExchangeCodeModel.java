package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Answer to an exchange code; id 0 means the code gave nothing.
 */
public class ExchangeCodeModel implements IProguardFree {

    /**
     * Defaults to 0 when never set, which the class comment reads as the code giving nothing;
     * check id before reading giftsContent.
     */
    private int id;
    private String name;
    private String describe;
    /**
     * May be null even when id is nonzero, since nothing here ties the two together.
     */
    private GiftsContent giftsContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public GiftsContent getGiftsContent() {
        return giftsContent;
    }

    public void setGiftsContent(GiftsContent giftsContent) {
        this.giftsContent = giftsContent;
    }

    public static class GiftsContent implements IProguardFree {

        private int coin;
        private int score;
        /**
         * Null until set, while coin and score default to 0, so a gift holding only goods reads as
         * zero coins and zero points.
         */
        private List<Good> goodsList;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public List<Good> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<Good> goodsList) {
            this.goodsList = goodsList;
        }

        public static class Good implements IProguardFree {

            /**
             * goodsType is a raw int code whose values this class does not name.
             */
            private int goodsType;
            private int goodsNum;

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }
        }
    }
}
