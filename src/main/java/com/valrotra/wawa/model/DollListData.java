/*
 * Paged response for a user's dolls, extending PageData. Its data field holds the owner's avatar,
 * nickname and catch count together with the list of dolls. Each Doll carries values from the
 * response: name, coin value, creation time, picture, id, shipping state with courier name and
 * number, day counts, request time and whether it can be cancelled. Two more fields, position and
 * isCheck, are list-side state that only their setters change. Nothing here computes one field
 * from another, so every value reads exactly as it was set.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

import unnamed.Logger;

public class DollListData extends PageData {

    /**
     * Holds the owner summary and the doll list; it stays null until setData is called.
     */
    private DollData data;

    public DollData getData() {
        return data;
    }

    public void setData(DollData data) {
        this.data = data;
    }

    /**
     * Groups the owner's avatar, nickname and catch count with the dolls themselves. catchCount is
     * stored on its own and is not computed from the size of dollList.
     */
    public static class DollData implements IProguardFree {
        private String avatar;
        private List<Doll> dollList;
        private String nickname;
        private int catchCount;

        public List<Doll> getDollList() {
            return dollList;
        }

        public void setDollList(List<Doll> dollList) {
            this.dollList = dollList;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getCatchCount() {
            return catchCount;
        }

        public void setCatchCount(int catchCount) {
            this.catchCount = catchCount;
        }
    }

    /**
     * One doll entry. Server values and list-side state sit on the same object, so any code
     * holding a Doll sees changes made through setCheck or setPosition.
     */
    public static class Doll implements IProguardFree {
        /**
         * Values for shippingStatus, 1 to 4. They are short constants compared against an int
         * field, which widens them without loss.
         */
        public static final short STATUS_STORING = 0x01;
        public static final short STATUS_HAS_EXCHANGED = 0x02;
        public static final short STATUS_REQUEST_SHIPPING = 0x03;
        public static final short STATUS_HAS_SHIPPING = 0x04;

        private String dollName;
        private int coinValue;//兑换的币数
        private String createTime;
        private String dollPic;//娃娃图片
        private int dollId;


        /**
         * Holds one of the STATUS_ codes above; the courier fields sit beside it as plain strings.
         */
        private int shippingStatus;
        private String expressName;
        private String expressNumber;

        /**
         * totalDays and currentDays are separate counts; no method here derives one from the other
         * or checks that currentDays stays within totalDays.
         */
        private int totalDays;
        private int currentDays;
        private String requestTime;

        private boolean canCancel;
        // 记录在列表中的位置
        private int position;
        // 记录是否被勾选
        private boolean isCheck;

        public int getTotalDays() {
            return totalDays;
        }

        public void setTotalDays(int totalDays) {
            this.totalDays = totalDays;
        }

        public int getCurrentDays() {
            return currentDays;
        }

        public void setCurrentDays(int currentDays) {
            this.currentDays = currentDays;
        }

        public String getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(String requestTime) {
            this.requestTime = requestTime;
        }

        public boolean isCanCancel() {
            return canCancel;
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Each call logs the whole doll through toString. Doll does not override toString, so the
         * log shows the class name and hash rather than field values.
         */
        public void setCheck(boolean check) {
            isCheck = check;
            Logger.info(" ", "set方法中----------------->"+toString());
        }

        public String getDollName() {

            return dollName;
        }

        public void setDollName(String dollName) {
            this.dollName = dollName;
        }

        public int getCoinValue() {
            return coinValue;
        }

        public void setCoinValue(int coinValue) {
            this.coinValue = coinValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDollId() {
            return dollId;
        }

        public void setDollId(int dollId) {
            this.dollId = dollId;
        }

        public String getDollPic() {
            return dollPic;
        }

        public void setDollPic(String dollPic) {
            this.dollPic = dollPic;
        }

        public int getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(int shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }
    }
}
