package com.valrotra.wawa.fragment.coupon;

import com.valrotra.wawa.R;

import unnamed.ResourceUtil;

/**
 * The coupon tabs; the tag is the status the coupon requests send and counts from 1 in tab order.
 */
public enum CouponStatus {
    /**
     * Tags 1 to 3 are sent in coupon requests; renumbering or reordering changes what each tab
     * asks for.
     */
    NO_USAGE(1, R.string.no_usage),
    ALREADY_USAGE(2, R.string.already_usage),
    ALREADY_DUE(3, R.string.already_due);

    private final int tag;
    private final int nameRes;

    CouponStatus(int tag, int nameRes) {
        this.tag = tag;
        this.nameRes = nameRes;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return ResourceUtil.getString(nameRes);
    }
}
