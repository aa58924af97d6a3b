package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * One aim-point record of the player.
 */
public class AimpointListData implements IProguardFree {

    /**
     * Null when the record has no goods object, so callers reading name or description must check
     * for it.
     */
    private SpecificGoods specificGoods;
    /**
     * Stays 0 when the response leaves it out.
     */
    private long goodsCreateTime;

    public SpecificGoods getSpecificGoods() {
        return specificGoods;
    }

    public void setSpecificGoods(SpecificGoods specificGoods) {
        this.specificGoods = specificGoods;
    }

    public long getGoodsCreateTime() {
        return goodsCreateTime;
    }

    public void setGoodsCreateTime(long goodsCreateTime) {
        this.goodsCreateTime = goodsCreateTime;
    }

    public static class SpecificGoods implements IProguardFree {

        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
