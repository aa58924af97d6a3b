/*
 * Represents one entry in a multi-type list. It supplies an item type and span size through
 * MultiItem and sorts by weight, highest first. Subclasses add product data.
 */
package com.valrotra.wawa.model;

import android.support.annotation.NonNull;

import com.valrotra.lib.modules.IProguardFree;

import java.io.Serializable;

import unnamed.MultiItem;

public class PayCoin implements IProguardFree, Serializable, Comparable<PayCoin>, MultiItem {

    // 普通
    public static final int ITEMTYPE_NORMAL = 0;
    public static final int ITEMTYPE_SUPER = 2;
    // 已经支付了
    public static final int ITEMTYPE_ALREADY_PAY_SUPER = 3;
    public static final int ITEMTYPE_GIFT_PACKAGE = 4;

    /**
     * Item type codes run 0 to 4, with LINE as 1. The no-arg constructor leaves itemType at 0,
     * which is ITEMTYPE_NORMAL.
     */
    public static final int ITEMTYPE_LINE = 1;

    private int weight;
    /**
     * Stays 1 with the no-arg constructor, and the two-arg constructor replaces it.
     */
    private int spanSize = 1;
    private int itemType;

    public PayCoin(){

    }

    public PayCoin(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int compareTo(@NonNull PayCoin o) {
        // Same descending order as MainDialogData: weight 10 sorts before weight 2, and equal
        // weights compare as 0.
        if (this.weight > o.weight)
            return -1;
        else if (this.weight == o.weight)
            return 0;
        else
            return 1;
    }
}
