/*
 * Mutable account model extending Entity: identity and contact strings, coin, score and experience
 * counters, unread counts, token strings, invitation and registration flags, and three nested
 * value types. Accessors store and return fields directly, except setUserDollCount, which also
 * turns on the doll-guide flag when the count is zero. The nested classes are static, so each can
 * be built and filled on its own without a User.
 */
package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

public class User extends Entity {

    /**
     * Nested enum, so callers name it User.UserTypeDef; no field of this class stores one.
     */
    public enum UserTypeDef {
        GUEST, NORMAL, WECHAT, QQ, CHENZIVR, HOTCASTVR, TPLUGIN, TOKEN
    }

    private String avatar;
    private String cellPhone;
    /**
     * coins and scores are ints whose setters accept any value, negatives included.
     */
    private int coins;
    /**
     * previousExp, currentExp and nextExp are set independently; no setter checks that they are in
     * order.
     */
    private int currentExp;
    private String invitationCode;
    private boolean invited;
    private String mail;
    /**
     * messageUnReadCount and taskUnreadCount are separate counters with no link between them.
     */
    private int messageUnReadCount;
    private int nextExp;
    private String nickName;
    private int previousExp;
    private int scores;
    private int taskUnreadCount;
    /**
     * An int here, while PayOrderRequest.userId is a long; passing this value there widens without
     * loss, but the reverse needs a cast that can truncate.
     */
    private int userId;
    private String userName;
    /**
     * uuid is stored separately from userId; nothing here derives one from the other.
     */
    private String uuid;
    private String password;
    private boolean test;
    /**
     * accessToken and refreshToken are independent strings; nothing in this class refreshes,
     * expires or clears them.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * The nested objects start null until set, so callers must null-check getEasemobAccountInfo,
     * getAuthToken and getUserRewardInfo.
     */
    private EasemobAccountInfo easemobAccountInfo;
    private AuthToken authToken;
    private UserRewardInfoBean userRewardInfo;
    /**
     * The only field with a non-zero default: a new User reports currencyType 1 until it is set.
     */
    private int currencyType = 1;
    private boolean newRegister;//是否是新用户
    private boolean inviteMakeMoneyAgnet;//是否成为邀请赚钱的代理人
    private int userDollCount;// Number of user's dolls

    private boolean userDollGuide;//是否显示新手引导娃娃机

    public boolean isInviteMakeMoneyAgnet() {
        return inviteMakeMoneyAgnet;
    }

    public void setInviteMakeMoneyAgnet(boolean inviteMakeMoneyAgnet) {
        this.inviteMakeMoneyAgnet = inviteMakeMoneyAgnet;
    }

    /**
     * newRegister and userDollGuide are plain flags; only userDollGuide is also changed by another
     * setter.
     */
    public boolean isNewRegister() {
        return newRegister;
    }

    public void setNewRegister(boolean newRegister) {
        this.newRegister = newRegister;
    }

    public boolean isUserDollGuide() {
        return userDollGuide;
    }

    public void setUserDollGuide(boolean userDollGuide) {
        this.userDollGuide = userDollGuide;
    }

    public EasemobAccountInfo getEasemobAccountInfo() {
        return easemobAccountInfo;
    }

    public void setEasemobAccountInfo(EasemobAccountInfo easemobAccountInfo) {
        this.easemobAccountInfo = easemobAccountInfo;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(AuthToken authToken) {
        this.authToken = authToken;
    }

    public UserRewardInfoBean getUserRewardInfo() {
        return userRewardInfo;
    }

    public void setUserRewardInfo(UserRewardInfoBean userRewardInfo) {
        this.userRewardInfo = userRewardInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public void setCurrentExp(int currentExp) {
        this.currentExp = currentExp;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getMessageUnReadCount() {
        return messageUnReadCount;
    }

    public void setMessageUnReadCount(int messageUnReadCount) {
        this.messageUnReadCount = messageUnReadCount;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPreviousExp() {
        return previousExp;
    }

    public void setPreviousExp(int previousExp) {
        this.previousExp = previousExp;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getTaskUnreadCount() {
        return taskUnreadCount;
    }

    public void setTaskUnreadCount(int taskUnreadCount) {
        this.taskUnreadCount = taskUnreadCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getUserDollCount() {
        return userDollCount;
    }

    /**
     * Side effect: a count of 0 forces userDollGuide to true, while a non-zero count leaves the
     * flag as it was and never clears it. For example, setUserDollGuide(false) then
     * setUserDollCount(0) gives true, and a later setUserDollCount(3) still leaves it true until
     * setUserDollGuide(false) runs again.
     */
    public void setUserDollCount(int userDollCount) {
        if(userDollCount == 0){
            userDollGuide = true;
        }
        this.userDollCount = userDollCount;
    }

    /**
     * Unlike the other two nested classes, this one does not implement IProguardFree.
     */
    public static class UserRewardInfoBean {
        private int loginReward;

        public int getLoginReward() {
            return loginReward;
        }

        public void setLoginReward(int loginReward) {
            this.loginReward = loginReward;
        }
    }

    /**
     * Holds its own userName and password pair, separate from the outer User's userName and
     * password fields.
     */
    public static class EasemobAccountInfo implements IProguardFree {
        private String userName;
        private String password;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

    }

    /**
     * Three longs stored as given; no method here compares exp with created or with the current
     * time.
     */
    public static class AuthToken implements IProguardFree {
        private long exp;
        private long sub;
        private long created;

        public long getExp() {
            return exp;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public long getSub() {
            return sub;
        }

        public void setSub(long sub) {
            this.sub = sub;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

    }

}
