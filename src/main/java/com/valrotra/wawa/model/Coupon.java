package com.valrotra.wawa.model;

/**
 * Base of the coupon list items; couponType tells free tickets (0) from discount coupons.
 */
public class Coupon {

    /**
     * Defaults to 0, which per the class comment marks a free ticket, so an unset value reads as
     * free.
     */
    private int couponType;

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}
