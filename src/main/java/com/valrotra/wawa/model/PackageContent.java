package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.io.Serializable;
import java.util.List;

/**
 * Contents of a gift package or card: coins, points, aim time and goods.
 */
public class PackageContent implements IProguardFree, Serializable {

    private int score;
    private int aimPointId;
    private List<PackageGood> goods;
    /**
     * aimPointTime and aimPointId default to 0 when never set, the same as a real zero.
     */
    private int aimPointTime;
    private int coin;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAimPointId() {
        return aimPointId;
    }

    public void setAimPointId(int aimPointId) {
        this.aimPointId = aimPointId;
    }

    public List<PackageGood> getGoods() {
        return goods;
    }

    public void setGoods(List<PackageGood> goods) {
        this.goods = goods;
    }

    public int getAimPointTime() {
        return aimPointTime;
    }

    public void setAimPointTime(int aimPointTime) {
        this.aimPointTime = aimPointTime;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Also Serializable, because serializing PackageContent writes every element of goods; a
     * non-serializable element there would throw NotSerializableException.
     */
    public static class PackageGood implements IProguardFree, Serializable {

        private int goodsNum;

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }
}
