/*
 * Holds one doll record's catalog, score, stock and timestamp fields as plain mutable properties
 * with getters and setters. It implements neither IProguardFree nor Serializable. It has no logic,
 * validation or defaults beyond Java's zero and null.
 */
package com.valrotra.wawa.model;

public class InvitationHelpDetailData {

    private int dollClassId;
    /**
     * dollNumber is a String, not a number, so leading zeros or letters are kept. dollClassId
     * above is the int id.
     */
    private String dollNumber;
    private String dollName;
    private String dollRealName;
    /**
     * score, inComing and outComing are independent ints, and nothing here keeps any sum or
     * difference between them consistent.
     */
    private int score;
    private int inComing;
    private int outComing;
    private int inventoryStatus;
    /**
     * pictures is a single String, and this class does not split it into several entries.
     */
    private String pictures;
    private String channelGroup;
    /**
     * Both timestamps are long, carry no unit here and read 0 until set.
     */
    private long createTime;
    private long updateTime;
    /**
     * pk is a separate int from dollClassId, and the class does not relate the two.
     */
    private int pk;

    public int getDollClassId() {
        return dollClassId;
    }

    public void setDollClassId(int dollClassId) {
        this.dollClassId = dollClassId;
    }

    public String getDollNumber() {
        return dollNumber;
    }

    public void setDollNumber(String dollNumber) {
        this.dollNumber = dollNumber;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getDollRealName() {
        return dollRealName;
    }

    public void setDollRealName(String dollRealName) {
        this.dollRealName = dollRealName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getInComing() {
        return inComing;
    }

    public void setInComing(int inComing) {
        this.inComing = inComing;
    }

    public int getOutComing() {
        return outComing;
    }

    public void setOutComing(int outComing) {
        this.outComing = outComing;
    }

    public int getInventoryStatus() {
        return inventoryStatus;
    }

    public void setInventoryStatus(int inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getChannelGroup() {
        return channelGroup;
    }

    public void setChannelGroup(String channelGroup) {
        this.channelGroup = channelGroup;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }
}
