/*
 * A discount coupon that extends Coupon with a spend threshold, an amount taken off, a status, an
 * expiry time and a selection flag. It implements Serializable and Comparable, and compareTo
 * orders coupons by status alone, so sorting a list groups them by goodsStatus.
 */
package com.valrotra.wawa.model;

import android.support.annotation.NonNull;

import com.valrotra.lib.modules.IProguardFree;

import java.io.Serializable;

public class DiscountCoupon extends Coupon implements IProguardFree, Serializable, Comparable<DiscountCoupon> {

    /**
     * Status codes for goodsStatus. CANNOT_USABLE is 0x70, far above the others, so it sorts after
     * all of them.
     */
    public static final int UN_USABLE = 0x01;
    public static final int ALREADY_USABLE = 0x02;
    public static final int ALREADY_DUE = 0x03;
    public static final int CANNOT_USABLE = 0x70;

    private String description;
    private int goodsStatus;

    private long goodsId;
    /**
     * A per-object flag set only through setSelect; it has no bearing on goodsStatus or on
     * ordering.
     */
    private boolean select;

    private String name;
    //充值门槛
    private int minRechargeMoney;
    //扣费金额
    private int derateMoney;

    /**
     * A boxed Long, so an absent end time stays null rather than reading as 0.
     */
    private Long allowUsedEndTime;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinRechargeMoney() {
        return minRechargeMoney;
    }

    public void setMinRechargeMoney(int minRechargeMoney) {
        this.minRechargeMoney = minRechargeMoney;
    }

    public int getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(int derateMoney) {
        this.derateMoney = derateMoney;
    }

    public Long getAllowUsedEndTime() {
        return allowUsedEndTime;
    }

    public void setAllowUsedEndTime(Long allowUsedEndTime) {
        this.allowUsedEndTime = allowUsedEndTime;
    }

    @Override
    public int compareTo(@NonNull DiscountCoupon o) {
        // Sorts ascending by goodsStatus. UN_USABLE (1) against ALREADY_DUE (3) gives 1 - 3 = -2,
        // so the unused coupon comes first. Equal statuses give 0 and compare as equal, whatever
        // their other fields.
        return this.goodsStatus-o.goodsStatus;
    }
}
