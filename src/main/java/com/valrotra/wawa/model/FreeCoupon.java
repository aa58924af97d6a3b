package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Free postage tickets of one kind, with their counts per status.
 */
public class FreeCoupon extends Coupon implements IProguardFree {

    /**
     * A boxed Long, unlike the counts, so it can be null; unboxing it into a long without a null
     * check throws NullPointerException.
     */
    private Long expiredTime;
    private String freeTicketName;
    /**
     * The three counts are separate ints; nothing here keeps their sum or checks that they are not
     * negative.
     */
    private int unusedCount;
    private int usedCount;
    private int expiredCount;

    public Long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getFreeTicketName() {
        return freeTicketName;
    }

    public void setFreeTicketName(String freeTicketName) {
        this.freeTicketName = freeTicketName;
    }

    public int getUnusedCount() {
        return unusedCount;
    }

    public void setUnusedCount(int unusedCount) {
        this.unusedCount = unusedCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }
}
