/*
 * Holds one reward as plain fields with getters and setters. The type field selects which other
 * fields carry meaning: the REWARD_TYPE constants 1 to 6 name the kinds, and the doll, target-user
 * and goods fields are filled for the matching kind. Nothing here checks that type and the filled
 * fields agree, and no method does more than store, return or print values.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class RealReward implements IProguardFree {
    /**
     * The kinds run from 1 to 6 and none is 0, so a reward whose type was never set reads 0 and
     * matches none of them.
     */
    public static final int REWARD_TYPE_COIN = 1;        /**     * 奖励游戏币  */
    public static final int REWARD_TYPE_SCORE = 2;        /**     * 奖励积分  */
    public static final int REWARD_TYPE_DOLL = 3;        /**     * 奖励娃娃  */
    public static final int REWARD_TYPE_FREEMAILCOUPON = 4;        /**     * 奖励免邮券  */
    public static final int REWARD_TYPE_COUPON = 5;        /**     * 奖励抵价券  */
    public static final int REWARD_TYPE_TARGETUSER = 6;        /**     * 奖励特殊用户  */
    /**
     * count, and the other Long fields, stay null until set, so a caller that unboxes them to long
     * must check for null first.
     */
    private Long count;
    private String message;
    private int type;

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    private int goodsType;

    public Long getTargetUserConfigId() {
        return targetUserConfigId;
    }

    public void setTargetUserConfigId(Long targetUserConfigId) {
        this.targetUserConfigId = targetUserConfigId;
    }

    //TARGETUSER
    private Long targetUserConfigId;

    public int getDollClassId() {
        return dollClassId;
    }

    public void setDollClassId(int dollClassId) {
        this.dollClassId = dollClassId;
    }

    //Doll
    private int dollClassId;


    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    private String dollName;
    /**
     * setPictures stores the caller's list itself, and getPictures returns that same list, so
     * changes made through either one show in this object.
     */
    private List<String> pictures;

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    //FREEMAILCOUPON


    public Long getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(Long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    /**
     * goodsClassId sits under the FREEMAILCOUPON marker above. Like the other per-kind fields, it
     * is simply left unset for other types.
     */
    private Long goodsClassId;

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RealReward{" +
                "count=" + count +
                ", message='" + message + '\'' +
                ", type=" + type +
                ", targetUserConfigId=" + targetUserConfigId +
                ", dollClassId=" + dollClassId +
                ", dollName='" + dollName + '\'' +
                ", pictures=" + pictures +
                ", goodsClassId=" + goodsClassId +
                ", goodsType=" + goodsType +
                '}';
    }


    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    /**
     * expire is stored as given, with no unit or conversion applied here, and stays null until
     * set.
     */
    private Long expire;
}
