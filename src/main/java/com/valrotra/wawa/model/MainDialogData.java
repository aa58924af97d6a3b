/*
 * Base data for main-screen popups: a dialogType from the constants below and a weight that
 * decides order. compareTo ranks higher weight first, so sorting a list of these puts the heaviest
 * entry at the front.
 */
package com.valrotra.wawa.model;

import android.support.annotation.NonNull;

import com.valrotra.lib.modules.IProguardFree;

import java.io.Serializable;

/**
 * 主类型弹窗的业务数据，可序列化，按权重从大到小排序
 */
public class MainDialogData implements IProguardFree, Serializable, Comparable<MainDialogData>{

    public static final int REWARD_NOTICE = 0;
    public static final int REWARD_CAMPAIGN = 1;
    public static final int COUPON_FREE = 2;
    public static final int COUPON_RULE_NOTICE = 3;
    // 签到
    public static final int SIGN_IN_NOTICE = 4;
    // 充值奖励
    public static final int PAY_REWARD = 5;
    // 新人奖励
    public static final int NEWCOMER_REWARD = 6;
    public static final int HOME_NOTICE = 7;

    // 主框类型 : 标记要显示的弹窗是什么样式的
    private int dialogType;

    // 权重值
    protected int weight;


    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(@NonNull MainDialogData o) {
        // Reverses natural int order. Weights 5 and 3 give -1, so 5 comes before 3. Equal weights
        // return 0, and a stable sort such as Collections.sort keeps them in insertion order.
        if (this.weight > o.weight)
            return -1;
        else if (this.weight == o.weight)
            return 0;
        else
            return 1;
    }
}
