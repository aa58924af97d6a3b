/*
 * Holds app-wide settings as a tree of plain getter/setter objects. A GlobalConfigData wraps one
 * DataBean, which references seven section objects: recharge tags, new global config, invitation,
 * timeouts, mall, third-party values and miscellaneous values. Some sections nest further beans
 * and lists. No type here does more than store and return a field, so every value reads back
 * exactly as last set, with no validation, conversion or cross-checking between sections. Unset
 * references read as null, ints as 0 and booleans as false, except OtherInfo.reqSendStatus, which
 * starts true. Check each level for null when walking the tree, e.g.
 * getData().getOtherInfo().getH5url().
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * 全局配置实体
 */
public class GlobalConfigData implements IProguardFree {

    /**
     * Root of the configuration tree. It is null until setData is called, so any chained read
     * through getData() needs a null check first.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean reference itself, so changes made through it are seen by every
     * holder of this GlobalConfigData.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole tree at once and drops the previous DataBean, so a partial update has to
     * be made on the existing DataBean instead.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the seven configuration sections. Each is an independent reference that may be null
     * while its siblings are set, so a missing section does not stop reads from another.
     */
    public static class DataBean implements IProguardFree {
        /**
         * 充值优惠标签
         */
        private RechargeTag rechargeTag;
        /**
         * 新配置:兑吧,代理,推币机,是否开启礼物系统,分享
         */
        private NewGlobalConfigInfo newGlobalConfigInfo;
        /**
         * 邀请信息
         */
        private InvitationInfo invitationInfo;
        /**
         * 超时信息
         */
        private TimeoutInfo timeoutInfo;
        /**
         * 商城信息
         */
        private MallInfo mallInfo;
        /**
         * 第三方信息
         */
        private TpInfo tpInfo;
        /**
         * 其他信息
         */
        private OtherInfo otherInfo;

        public RechargeTag getRechargeTag() {
            return rechargeTag;
        }

        /**
         * Accepts null, which clears the recharge section; getRechargeTag then returns null.
         */
        public void setRechargeTag(RechargeTag rechargeTag) {
            this.rechargeTag = rechargeTag;
        }

        /**
         * Returns the section that holds the gift and share switches. A null return means those
         * switches cannot be read at all, which is different from their being false.
         */
        public NewGlobalConfigInfo getNewGlobalConfigInfo() {
            return newGlobalConfigInfo;
        }

        public void setNewGlobalConfigInfo(NewGlobalConfigInfo newGlobalConfigInfo) {
            this.newGlobalConfigInfo = newGlobalConfigInfo;
        }

        public InvitationInfo getInvitationInfo() {
            return invitationInfo;
        }

        public void setInvitationInfo(InvitationInfo invitationInfo) {
            this.invitationInfo = invitationInfo;
        }

        public TimeoutInfo getTimeoutInfo() {
            return timeoutInfo;
        }

        public void setTimeoutInfo(TimeoutInfo timeoutInfo) {
            this.timeoutInfo = timeoutInfo;
        }

        public MallInfo getMallInfo() {
            return mallInfo;
        }

        public void setMallInfo(MallInfo mallInfo) {
            this.mallInfo = mallInfo;
        }

        public TpInfo getTpInfo() {
            return tpInfo;
        }

        public void setTpInfo(TpInfo tpInfo) {
            this.tpInfo = tpInfo;
        }

        /**
         * OtherInfo holds most scalar settings. A null here means none of them can be read, not
         * that they are all zero.
         */
        public OtherInfo getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(OtherInfo otherInfo) {
            this.otherInfo = otherInfo;
        }
    }

    /**
     * 新配置:兑吧,代理,推币机,是否开启礼物系统
     */
    public static class NewGlobalConfigInfo implements IProguardFree {
        /*推币机*/
        private TuibiBean tuibi;
        //代理
        private AgentBean agent;
        //兑吧
        private DuibaConfigBean duibaConfig;
        //是否开启礼物系统
        private boolean giftSwitch;
        //是否开启分享
        private boolean shareEnable;
        /**
         * Each of the three nested beans here may be null on its own, while giftSwitch and
         * shareEnable are primitives and default to false instead.
         */
        public TuibiBean getTuibi() {
            return tuibi;
        }
        public void setTuibi(TuibiBean tuibi) {
            this.tuibi = tuibi;
        }
        public AgentBean getAgent() {
            return agent;
        }
        public void setAgent(AgentBean agent) {
            this.agent = agent;
        }
        public DuibaConfigBean getDuibaConfig() {
            return duibaConfig;
        }
        public void setDuibaConfig(DuibaConfigBean duibaConfig) {
            this.duibaConfig = duibaConfig;
        }
        public boolean isGiftSwitch() {
            return giftSwitch;
        }
        public void setGiftSwitch(boolean giftSwitch) {
            this.giftSwitch = giftSwitch;
        }
        /**
         * This share flag is stored apart from OtherInfo.shareEnable. Setting one leaves the other
         * unchanged, so code that reads share state must choose which section it consults.
         */
        public boolean isShareEnable() {
            return shareEnable;
        }
        public void setShareEnable(boolean shareEnable) {
            this.shareEnable = shareEnable;
        }
        /**
         * Unlike its enclosing class, this nested type does not implement IProguardFree; neither
         * do AgentBean and DuibaConfigBean.
         */
        public static class TuibiBean {

            private String faultTime;       // 推币机故障多久才能退币: 0 代表立刻退币, 否则判断此时长, 有次时长内点击退币转入故障时长倒计时
            private int faultTimeInt;       // 故障时长, 客户端自行修改


            /**
             * faultTime and faultTimeInt are stored independently. Setting the string does not
             * parse it into the int, so setFaultTime("30") leaves getFaultTimeInt() at 0 until
             * setFaultTimeInt is called.
             */
            public String getFaultTime() {
                return faultTime;
            }

            public void setFaultTime(String faultTime) {
                this.faultTime = faultTime;
            }

            public int getFaultTimeInt() {
                return faultTimeInt;
            }

            public void setFaultTimeInt(int faultTimeInt) {
                this.faultTimeInt = faultTimeInt;
            }
        }


        /**
         * Pairs an address string with a hidden flag. hidden defaults to false, so an AgentBean
         * whose flag was never set reads as not hidden.
         */
        public static class AgentBean {
            private String h5Address;
            private boolean hidden;

            public String getH5Address() {
                return h5Address;
            }

            public void setH5Address(String h5Address) {
                this.h5Address = h5Address;
            }

            public boolean isHidden() {
                return hidden;
            }

            public void setHidden(boolean hidden) {
                this.hidden = hidden;
            }
        }

        /**
         * Holds display strings plus a key. Each string stays null unless set and is returned as
         * stored, with no trimming or emptiness check.
         */
        public static class DuibaConfigBean {

            private String imageSource;
            private String closePicPath;
            private String duibaAppKey;
            private String title;
            /**
             * Because the field itself is named isHidden, its accessors are isIsHidden and
             * setIsHidden. Under JavaBeans naming, the property these accessors expose is
             * "isHidden", not "hidden". This matters to any tool that maps properties by accessor
             * name.
             */
            private boolean isHidden;

            public String getImageSource() {
                return imageSource;
            }

            public void setImageSource(String imageSource) {
                this.imageSource = imageSource;
            }

            public String getClosePicPath() {
                return closePicPath;
            }

            public void setClosePicPath(String closePicPath) {
                this.closePicPath = closePicPath;
            }

            public String getDuibaAppKey() {
                return duibaAppKey;
            }

            public void setDuibaAppKey(String duibaAppKey) {
                this.duibaAppKey = duibaAppKey;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isIsHidden() {
                return isHidden;
            }

            public void setIsHidden(boolean isHidden) {
                this.isHidden = isHidden;
            }
        }
    }

    /**
     * Holds two tag objects of the same shape, an image string and a show flag. Either may be null
     * independently of the other.
     */
    public static class RechargeTag implements IProguardFree {
        private CouponTag couponTag;
        private CustomTag customTag;

        public CustomTag getCustomTag() {
            return customTag;
        }

        public void setCustomTag(CustomTag customTag) {
            this.customTag = customTag;
        }

        public CouponTag getCouponTag() {
            return couponTag;
        }

        public void setCouponTag(CouponTag couponTag) {
            this.couponTag = couponTag;
        }

        /**
         * Declared as an inner (non-static) class, so each instance is bound to an enclosing
         * RechargeTag. Outside code must write rechargeTag.new CouponTag(), because new
         * RechargeTag.CouponTag() does not compile. Reflection sees its constructor as taking the
         * enclosing RechargeTag as a parameter.
         */
        public class CouponTag {
            private String imageSource;
            private boolean showTag;

            public String getImageSource() {
                return imageSource;
            }

            public void setImageSource(String imageSource) {
                this.imageSource = imageSource;
            }

            /**
             * showTag defaults to false, so a tag with an image but no explicit flag reads as not
             * shown.
             */
            public boolean isShowTag() {
                return showTag;
            }

            public void setShowTag(boolean showTag) {
                this.showTag = showTag;
            }
        }

        /**
         * Has the same inner-class binding and the same fields as CouponTag. The two types are
         * still distinct, so one cannot be assigned where the other is expected, even though their
         * contents match.
         */
        public class CustomTag {
            private String imageSource;
            private boolean showTag;

            public String getImageSource() {
                return imageSource;
            }

            public void setImageSource(String imageSource) {
                this.imageSource = imageSource;
            }

            public boolean isShowTag() {
                return showTag;
            }

            public void setShowTag(boolean showTag) {
                this.showTag = showTag;
            }
        }
    }

    /**
     * 超时信息
     */
    public static class TimeoutInfo implements IProguardFree {

        /**
         * The three timeouts are independent ints that default to 0 when unset. The class records
         * no unit and does no range check, so a 0 or negative value reaches whoever reads it
         * unchanged.
         */
        private int gameTimeout;
        private int waitingForUserTimeout;
        private int waitingForAppointmentTimeout;

        public int getGameTimeout() {
            return gameTimeout;
        }

        public void setGameTimeout(int gameTimeout) {
            this.gameTimeout = gameTimeout;
        }

        public int getWaitingForUserTimeout() {
            return waitingForUserTimeout;
        }

        public void setWaitingForUserTimeout(int waitingForUserTimeout) {
            this.waitingForUserTimeout = waitingForUserTimeout;
        }

        public int getWaitingForAppointmentTimeout() {
            return waitingForAppointmentTimeout;
        }

        public void setWaitingForAppointmentTimeout(int waitingForAppointmentTimeout) {
            this.waitingForAppointmentTimeout = waitingForAppointmentTimeout;
        }
    }

    /**
     * 商城信息
     */
    public static class MallInfo implements IProguardFree {

        /**
         * mallEnable and mallUrl are not tied together. The flag may be true while the URL is
         * null, or false while a URL is present, so callers check both.
         */
        private boolean mallEnable;
        private String mallUrl;

        public boolean isMallEnable() {
            return mallEnable;
        }

        public void setMallEnable(boolean mallEnable) {
            this.mallEnable = mallEnable;
        }

        public String getMallUrl() {
            return mallUrl;
        }

        public void setMallUrl(String mallUrl) {
            this.mallUrl = mallUrl;
        }
    }

    /**
     * 第三方信息
     */
    public static class TpInfo implements IProguardFree {

        /**
         * Each identifier or key is an independent string with no format check. Any of them may be
         * null if this section was filled in only partly.
         */
        private String wxAppSecret;
        private String qqAppKey;
        private String valrotraPayId;
        private String qqAppId;
        private String wxAppId;
        private String sinaAppId;
        private String sinaAppKey;
        /**
         * Kept by reference: getData returns the same list that setData stored. Adding or removing
         * elements through the returned list therefore changes this TpInfo.
         */
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public String getQqAppId() {
            return qqAppId;
        }

        public void setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
        }

        public String getQqAppKey() {
            return qqAppKey;
        }

        public void setQqAppKey(String qqAppKey) {
            this.qqAppKey = qqAppKey;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public String getWxAppSecret() {
            return wxAppSecret;
        }

        public void setWxAppSecret(String wxAppSecret) {
            this.wxAppSecret = wxAppSecret;
        }

        public String getValrotraPayId() {
            return valrotraPayId;
        }

        public void setValrotraPayId(String valrotraPayId) {
            this.valrotraPayId = valrotraPayId;
        }

        public String getSinaAppId() {
            return sinaAppId;
        }

        public void setSinaAppId(String sinaAppId) {
            this.sinaAppId = sinaAppId;
        }

        public String getSinaAppKey() {
            return sinaAppKey;
        }

        public void setSinaAppKey(String sinaAppKey) {
            this.sinaAppKey = sinaAppKey;
        }
    }

    /**
     * 其他信息
     */
    public static class OtherInfo implements IProguardFree {

        /**
         * A large flat set of scalar settings plus a few nested objects and lists. No field is
         * derived from another, so updating one never changes a related-looking one.
         */
        private int socketHeartInterval;
        /**
         * httpTimeout and httpTimeoutMs, declared further down, are separate fields with no
         * conversion between them. setHttpTimeout(5) leaves getHttpTimeoutMs() at 0.
         */
        private int httpTimeout;
        /**
         * The socket timing values are plain ints with no unit recorded here. Each defaults to 0
         * when unset, and none constrains the others.
         */
        private int socketCheckInterval;
        private int socketRetryInterval;
        private int socketRetryTimes;
        private int socketLostTime;
        private int socketConnectTimeout;
        private int roomRefreshInterval;
        private boolean shareEnable;
        private boolean myShare;
        private boolean successShare;
        private boolean successShareHasCode;
        /**
         * invitationReward and loginReward are independent ints that default to 0.
         */
        private int invitationReward;
        private int readTimeout;
        private int writeTimeout;
        private boolean fbEnable;
        private boolean csEnable;
        private String hxAppKey;
        private String hxTarget;
        private String hxTenatId;
        private String hxWelcome;
        private String hxNamePre;
        private int loginReward;
        private String appNameKey;
        private int mySyncInv;
        /**
         * notAb and showAb are two independent booleans. Nothing keeps them opposite, so both may
         * be true, or both false, at once.
         */
        private boolean notAb;
        private boolean showAb;
        private int banTime;
        private int banDur;
        private int socketRunInv;
        /**
         * socketReConnMax and socketReConnMin are stored as given. No check keeps the minimum at
         * or below the maximum.
         */
        private int socketReConnMax;
        private int socketReConnMin;
        private int payLimit;
        private boolean tcpDelay;
        private String banPay;
        private boolean emoji;
        private int qnSkeQl;
        private int wuLimit;
        private boolean nqnSke;
        /**
         * cancelPostage and cancelPostageHours are separate. The hour count is kept even while the
         * flag is false, and the flag can be true while the hours are 0.
         */
        private boolean cancelPostage;
        private int cancelPostageHours;
        private int actDelay;
        private boolean scoreToCoin;
        /**
         * scoreName and coinName are plain strings kept apart from the scoreToCoin flag. Each is
         * null until set, whatever the flag holds.
         */
        private String scoreName;
        private String coinName;
        private boolean roomChat;
        private boolean notPing;
        private boolean delPing;
        /**
         * The only field in the whole tree with a non-default initial value. A fresh OtherInfo
         * reports true here until setReqSendStatus(false) is called, while every other boolean
         * starts false.
         */
        private boolean reqSendStatus = true;
        /**
         * Kept as a raw string beside reqSendStatus. Nothing here parses it or links it to the
         * flag.
         */
        private String reqSendDue;
        private int clickCount;
        /**
         * The list is stored and returned by reference, so changes to the list from getExpressInfo
         * write through to this object. It is null until set.
         */
        private List<String> expressInfo;
        private int httpTimeoutMs;
        private UrlSharing urlSharing;
        private int mainDialogDelay;
        private String gameStrategyUrl;
        private PayShare payShare;
        private H5url h5url;
        private boolean paySortAndtoid;
        /**
         * guidePageSwitch and loginBeforeGuide are independent flags that both default to false.
         * Nothing here makes one depend on the other.
         */
        private boolean guidePageSwitch;
        private boolean loginBeforeGuide;
        private List<TargetRuleModel>  targetRule;          //分享内容, 只在通关时显示
        private List<ScoreRuleModel>  scoreRule;            //分享内容, 只在第一次通关成功时显示
        private int secondsBeforeEnding;                    //分享, 通话结束前X秒，收起面板
        private int secondsBeforeStarting;                  //分享, 通话开始后X秒，弹起面板
        private boolean showQuickClaw;// 判断是否显示快速抓取
        /**
         * Another int that defaults to 0. It is independent of the values held in TimeoutInfo.
         */
        private int repairConfirmTimeout;

        public int getRepairConfirmTimeout() {
            return repairConfirmTimeout;
        }

        public void setRepairConfirmTimeout(int repairConfirmTimeout) {
            this.repairConfirmTimeout = repairConfirmTimeout;
        }

        public boolean isShowQuickClaw() {
            return showQuickClaw;
        }

        public void setShowQuickClaw(boolean showQuickClaw) {
            this.showQuickClaw = showQuickClaw;
        }

        /**
         * Returned as stored. Nothing here compares it with secondsBeforeEnding, so either may be
         * 0 or larger than the other.
         */
        public int getSecondsBeforeStarting() {
            return secondsBeforeStarting;
        }

        public void setSecondsBeforeStarting(int secondsBeforeStarting) {
            this.secondsBeforeStarting = secondsBeforeStarting;
        }

        public int getSecondsBeforeEnding() {
            return secondsBeforeEnding;
        }

        public void setSecondsBeforeEnding(int secondsBeforeEnding) {
            this.secondsBeforeEnding = secondsBeforeEnding;
        }

        /**
         * Returns the stored list itself, or null. Callers that iterate it need a null check, and
         * changes to the returned list write through to this object.
         */
        public List<ScoreRuleModel> getScoreRule() {
            return scoreRule;
        }

        public void setScoreRule(List<ScoreRuleModel> scoreRule) {
            this.scoreRule = scoreRule;
        }

        public List<TargetRuleModel> getTargetRule() {
            return targetRule;
        }

        public void setTargetRule(List<TargetRuleModel> targetRule) {
            this.targetRule = targetRule;
        }

        public boolean isLoginBeforeGuide() {
            return loginBeforeGuide;
        }

        public void setLoginBeforeGuide(boolean loginBeforeGuide) {
            this.loginBeforeGuide = loginBeforeGuide;
        }

        public boolean isGuidePageSwitch() {
            return guidePageSwitch;
        }

        public void setGuidePageSwitch(boolean guidePageSwitch) {
            this.guidePageSwitch = guidePageSwitch;
        }

        public boolean isPaySortAndtoid() {
            return paySortAndtoid;
        }

        public void setPaySortAndtoid(boolean paySortAndtoid) {
            this.paySortAndtoid = paySortAndtoid;
        }

        /**
         * May return null when the nested object was never set, so a chained read such as
         * getH5url().getCoupon() needs a guard.
         */
        public H5url getH5url() {
            return h5url;
        }

        public void setH5url(H5url h5url) {
            this.h5url = h5url;
        }

        public PayShare getPayShare() {
            return payShare;
        }

        public void setPayShare(PayShare payShare) {
            this.payShare = payShare;
        }

        public String getGameStrategyUrl() {
            return gameStrategyUrl;
        }

        public void setGameStrategyUrl(String gameStrategyUrl) {
            this.gameStrategyUrl = gameStrategyUrl;
        }

        public int getMainDialogDelay() {
            return mainDialogDelay;
        }

        public void setMainDialogDelay(int mainDialogDelay) {
            this.mainDialogDelay = mainDialogDelay;
        }

        public boolean isReqSendStatus() {
            return reqSendStatus;
        }

        public void setReqSendStatus(boolean reqSendStatus) {
            this.reqSendStatus = reqSendStatus;
        }

        public String getReqSendDue() {
            return reqSendDue;
        }

        public void setReqSendDue(String reqSendDue) {
            this.reqSendDue = reqSendDue;
        }

        public List<String> getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(List<String> expressInfo) {
            this.expressInfo = expressInfo;
        }

        public int getHttpTimeout() {
            return httpTimeout;
        }

        public void setHttpTimeout(int httpTimeout) {
            this.httpTimeout = httpTimeout;
        }

        public int getHttpTimeoutMs() {
            return httpTimeoutMs;
        }

        public void setHttpTimeoutMs(int httpTimeoutMs) {
            this.httpTimeoutMs = httpTimeoutMs;
        }

        public int getSocketRetryTimes() {
            return socketRetryTimes;
        }

        public void setSocketRetryTimes(int socketRetryTimes) {
            this.socketRetryTimes = socketRetryTimes;
        }

        public int getSocketRetryInterval() {
            return socketRetryInterval;
        }

        public void setSocketRetryInterval(int socketRetryInterval) {
            this.socketRetryInterval = socketRetryInterval;
        }

        public int getSocketCheckInterval() {
            return socketCheckInterval;
        }

        public void setSocketCheckInterval(int socketCheckInterval) {
            this.socketCheckInterval = socketCheckInterval;
        }

        public int getPayLimit() {
            return payLimit;
        }

        public void setPayLimit(int payLimit) {
            this.payLimit = payLimit;
        }

        public UrlSharing getUrlSharing() {
            return urlSharing;
        }

        public void setUrlSharing(UrlSharing urlSharing) {
            this.urlSharing = urlSharing;
        }

        public String getAppNameKey() {
            return appNameKey;
        }

        public void setAppNameKey(String appNameKey) {
            this.appNameKey = appNameKey;
        }

        public int getSocketHeartInterval() {
            return socketHeartInterval;
        }

        public void setSocketHeartInterval(int socketHeartInterval) {
            this.socketHeartInterval = socketHeartInterval;
        }

        public int getSocketLostTime() {
            return socketLostTime;
        }

        public void setSocketLostTime(int socketLostTime) {
            this.socketLostTime = socketLostTime;
        }

        public int getSocketConnectTimeout() {
            return socketConnectTimeout;
        }

        public void setSocketConnectTimeout(int socketConnectTimeout) {
            this.socketConnectTimeout = socketConnectTimeout;
        }

        public int getRoomRefreshInterval() {
            return roomRefreshInterval;
        }

        public void setRoomRefreshInterval(int roomRefreshInterval) {
            this.roomRefreshInterval = roomRefreshInterval;
        }

        /**
         * Independent of NewGlobalConfigInfo.isShareEnable, so the two flags can disagree.
         */
        public boolean isShareEnable() {
            return shareEnable;
        }

        public void setShareEnable(boolean shareEnable) {
            this.shareEnable = shareEnable;
        }

        public boolean isMyShare() {
            return myShare;
        }

        public void setMyShare(boolean myShare) {
            this.myShare = myShare;
        }

        public boolean isSuccessShare() {
            return successShare;
        }

        public void setSuccessShare(boolean successShare) {
            this.successShare = successShare;
        }

        public boolean isSuccessShareHasCode() {
            return successShareHasCode;
        }

        public void setSuccessShareHasCode(boolean successShareHasCode) {
            this.successShareHasCode = successShareHasCode;
        }

        public int getInvitationReward() {
            return invitationReward;
        }

        public void setInvitationReward(int invitationReward) {
            this.invitationReward = invitationReward;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        public int getWriteTimeout() {
            return writeTimeout;
        }

        public void setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
        }

        public boolean isFbEnable() {
            return fbEnable;
        }

        public void setFbEnable(boolean fbEnable) {
            this.fbEnable = fbEnable;
        }

        public boolean isCsEnable() {
            return csEnable;
        }

        public void setCsEnable(boolean csEnable) {
            this.csEnable = csEnable;
        }

        public String getHxAppKey() {
            return hxAppKey;
        }

        public void setHxAppKey(String hxAppKey) {
            this.hxAppKey = hxAppKey;
        }

        public String getHxTarget() {
            return hxTarget;
        }

        public void setHxTarget(String hxTarget) {
            this.hxTarget = hxTarget;
        }

        public String getHxTenatId() {
            return hxTenatId;
        }

        public void setHxTenatId(String hxTenatId) {
            this.hxTenatId = hxTenatId;
        }

        public String getHxWelcome() {
            return hxWelcome;
        }

        public void setHxWelcome(String hxWelcome) {
            this.hxWelcome = hxWelcome;
        }

        public String getHxNamePre() {
            return hxNamePre;
        }

        public void setHxNamePre(String hxNamePre) {
            this.hxNamePre = hxNamePre;
        }

        public int getLoginReward() {
            return loginReward;
        }

        public void setLoginReward(int loginReward) {
            this.loginReward = loginReward;
        }

        public int getMySyncInv() {
            return mySyncInv;
        }

        public void setMySyncInv(int mySyncInv) {
            this.mySyncInv = mySyncInv;
        }

        public boolean isNotAb() {
            return notAb;
        }

        public void setNotAb(boolean notAb) {
            this.notAb = notAb;
        }

        public int getBanTime() {
            return banTime;
        }

        public void setBanTime(int banTime) {
            this.banTime = banTime;
        }

        public int getBanDur() {
            return banDur;
        }

        public void setBanDur(int banDur) {
            this.banDur = banDur;
        }

        public int getSocketRunInv() {
            return socketRunInv;
        }

        public void setSocketRunInv(int socketRunInv) {
            this.socketRunInv = socketRunInv;
        }

        public boolean isShowAb() {
            return showAb;
        }

        public void setShowAb(boolean showAb) {
            this.showAb = showAb;
        }

        public int getSocketReConnMax() {
            return socketReConnMax;
        }

        public void setSocketReConnMax(int socketReConnMax) {
            this.socketReConnMax = socketReConnMax;
        }

        public int getSocketReConnMin() {
            return socketReConnMin;
        }

        public void setSocketReConnMin(int socketReConnMin) {
            this.socketReConnMin = socketReConnMin;
        }

        public boolean isTcpDelay() {
            return tcpDelay;
        }

        public void setTcpDelay(boolean tcpDelay) {
            this.tcpDelay = tcpDelay;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public boolean isNotPing() {
            return notPing;
        }

        public void setNotPing(boolean notPing) {
            this.notPing = notPing;
        }

        public boolean isDelPing() {
            return delPing;
        }

        public void setDelPing(boolean delPing) {
            this.delPing = delPing;
        }

        /**
         * banPay is a string rather than a flag. It is returned as stored and is null when unset.
         */
        public String getBanPay() {
            return banPay;
        }

        public void setBanPay(String banPay) {
            this.banPay = banPay;
        }

        public boolean isEmoji() {
            return emoji;
        }

        public void setEmoji(boolean emoji) {
            this.emoji = emoji;
        }

        public int getWuLimit() {
            return wuLimit;
        }

        public void setWuLimit(int wuLimit) {
            this.wuLimit = wuLimit;
        }

        public int getQnSkeQl() {
            return qnSkeQl;
        }

        public void setQnSkeQl(int qnSkeQl) {
            this.qnSkeQl = qnSkeQl;
        }

        public boolean isNqnSke() {
            return nqnSke;
        }

        public void setNqnSke(boolean nqnSke) {
            this.nqnSke = nqnSke;
        }

        public int getCancelPostageHours() {
            return cancelPostageHours;
        }

        public void setCancelPostageHours(int cancelPostageHours) {
            this.cancelPostageHours = cancelPostageHours;
        }

        public boolean isCancelPostage() {
            return cancelPostage;
        }

        public void setCancelPostage(boolean cancelPostage) {
            this.cancelPostage = cancelPostage;
        }

        public int getActDelay() {
            return actDelay;
        }

        public void setActDelay(int actDelay) {
            this.actDelay = actDelay;
        }

        public boolean isScoreToCoin() {
            return scoreToCoin;
        }

        public void setScoreToCoin(boolean scoreToCoin) {
            this.scoreToCoin = scoreToCoin;
        }

        public String getScoreName() {
            return scoreName;
        }

        public void setScoreName(String scoreName) {
            this.scoreName = scoreName;
        }

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public boolean isRoomChat() {
            return roomChat;
        }

        public void setRoomChat(boolean roomChat) {
            this.roomChat = roomChat;
        }

        /**
         * Carries image, title, link and text strings for a share. PayShare below has the same
         * four strings plus an open flag, but the two types are unrelated, so one cannot stand in
         * for the other.
         */
        public static class UrlSharing implements IProguardFree {

            private String imgUrl;
            private String title;
            private String url;
            private String content;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * open defaults to false, so a PayShare whose strings are filled in but whose flag was
         * never set reads as closed.
         */
        public static class PayShare implements IProguardFree{

            private boolean open;
            private String imgUrl;
            private String title;
            private String content;
            private String url;

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Two URL-like strings, each null until set. OtherInfo.getH5url, which returns this
         * object, may itself return null.
         */
        public static class H5url implements IProguardFree{
           private String userAgreementUrl;
           private String coupon;

           public String getUserAgreementUrl() {
               return userAgreementUrl;
           }

           public void setUserAgreementUrl(String userAgreementUrl) {
               this.userAgreementUrl = userAgreementUrl;
           }

           public String getCoupon() {
               return coupon;
           }

           public void setCoupon(String coupon) {
               this.coupon = coupon;
           }
       }
    }

    /**
     * 邀请信息
     */
    public static class InvitationInfo implements IProguardFree {

        /**
         * Stored as a String rather than a boolean, so callers must interpret its text themselves.
         * It is null when unset.
         */
        private String available;

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }
    }
}
