/*
 * Holds one user's settings and one-time guide flags as a mutable bean that callers read and write
 * through getters and setters. Only the payment-channel setter checks its input. The two
 * constructors give different defaults, so which one built a profile changes its starting sound
 * and decoding flags. Per-room rule-guide flags live in a map keyed by room id string, and that
 * map is shared with callers through its getter.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.lib.pay.IPaymentManager;

import java.util.HashMap;
import java.util.Map;

public class UserProfile implements IProguardFree {
    private int userId;
    private int skipAbleCount;
    private boolean bgMusic;
    private boolean soundEffect;
    private boolean mainShow;//用户是否在主界面，刷新房间列表要用用户是否在主界面
    private boolean showTimeOutGuideMonster;//是否已显示超时引导
    private boolean showTimeOutGuideHippos;//是否已显示超时引导
    private boolean newPlayer;
    private boolean cdnLine;//是否是cdn测试线
    private boolean appsLog;//是否发送渠道日志
    /**
     * 是否首次进入游戏房间
     */
    private boolean firstEnterRoom = true;
    /**
     * 是否首次快速开始
     */
    private boolean firstQuickEnterRoom = true;
    /**
     * 摇杆旁边的小瞄准点
     */
    private boolean showAimPoint;

    private boolean showApTip;
    private boolean showHomeGuide;
    /**
     * 是否显示了推币机引导
     */
    private boolean showGuideCoinDozer;
    /**
     * 是否已显示各游戏规则
     */
    private Map<String, Boolean> showGameRuleGuide = new HashMap<>();
    /**
     * 代金券使用规则指引是否显示过了
     */
    private boolean showFreeCouponRule = true;

    private boolean hasNewCoupon;

    /**
     * 解码难度（默认：困难模式）
     */
    private boolean decodingModeHard;

    /**
     * 用户当前选择充值渠道
     */
    private IPaymentManager.PaymentTypeDef payChannel = IPaymentManager.PaymentTypeDef.WX_APP;
    /**
     * 用户当前选择充值获取的欢乐币现金额度
     */
    private int payCurrencyType = -1;

    /**
     * Leaves every boolean at its field default. firstEnterRoom, firstQuickEnterRoom and
     * showFreeCouponRule start true. bgMusic, soundEffect and decodingModeHard stay false here,
     * unlike in the two-argument constructor.
     */
    public UserProfile() {
    }

    /**
     * Only this constructor turns on bgMusic, soundEffect and decodingModeHard, so profiles built
     * with no arguments differ from these in those three flags. All other fields keep their
     * initializers: payChannel WX_APP, payCurrencyType -1, and the first-room and coupon-rule
     * flags true.
     */
    public UserProfile(int userId, int skipAbleCount) {
        this.userId = userId;
        this.skipAbleCount = skipAbleCount;

        this.bgMusic = true;
        this.soundEffect = true;
        this.decodingModeHard = true;
    }

    public boolean isShowGuideCoinDozer() {
        return showGuideCoinDozer;
    }

    public void setShowGuideCoinDozer(boolean showGuideCoinDozer) {
        this.showGuideCoinDozer = showGuideCoinDozer;
    }

    public IPaymentManager.PaymentTypeDef getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(IPaymentManager.PaymentTypeDef payChannel) {
        // A null argument is ignored and the earlier choice is kept. Because the field starts as
        // WX_APP, this setter never makes getPayChannel return null.
        if (payChannel != null) {
            this.payChannel = payChannel;
        }
    }

    public int getPayCurrencyType() {
        return payCurrencyType;
    }

    /**
     * Stores any int without a range check, including -1, which is the initial value.
     */
    public void setPayCurrencyType(int payCurrencyType) {
        this.payCurrencyType = payCurrencyType;
    }

    public boolean isMainShow() {
        return mainShow;
    }

    public void setMainShow(boolean mainShow) {
        this.mainShow = mainShow;
    }

    public boolean isShowFreeCouponRule() {
        return showFreeCouponRule;
    }

    public void setShowFreeCouponRule(boolean showFreeCouponRule) {
        this.showFreeCouponRule = showFreeCouponRule;
    }

    public boolean isDecodingModeHard() {
        return decodingModeHard;
    }

    public void setDecodingModeHard(boolean decodingModeHard) {
        this.decodingModeHard = decodingModeHard;
    }

    public boolean isShowTimeOutGuideMonster() {
        return showTimeOutGuideMonster;
    }

    public void setShowTimeOutGuideMonster(boolean showTimeOutGuideMonster) {
        this.showTimeOutGuideMonster = showTimeOutGuideMonster;
    }

    public boolean isShowTimeOutGuideHippos() {
        return showTimeOutGuideHippos;
    }

    public void setShowTimeOutGuideHippos(boolean showTimeOutGuideHippos) {
        this.showTimeOutGuideHippos = showTimeOutGuideHippos;
    }

    /**
     * Returns the map itself, not a copy, so entries a caller adds or removes change this profile.
     */
    public Map<String, Boolean> getShowGameRuleGuide() {
        return showGameRuleGuide;
    }

    /**
     * put replaces any earlier flag for the same room id. HashMap accepts a null key or null
     * value, so neither is rejected here.
     */
    public void addShowGameRuleGuide(String roomId, Boolean showGameRuleGuide) {
        this.showGameRuleGuide.put(roomId, showGameRuleGuide);
    }

    public boolean isHasNewCoupon() {
        return hasNewCoupon;
    }

    public void setHasNewCoupon(boolean hasNewCoupon) {
        this.hasNewCoupon = hasNewCoupon;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSkipAbleCount() {
        return skipAbleCount;
    }

    /**
     * No lower bound is enforced; a negative count is stored as given.
     */
    public void setSkipAbleCount(int skipAbleCount) {
        this.skipAbleCount = skipAbleCount;
    }

    public boolean isBgMusic() {
        return bgMusic;
    }

    public void setBgMusic(boolean bgMusic) {
        this.bgMusic = bgMusic;
    }

    public boolean isSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(boolean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public boolean isShowApTip() {
        return showApTip;
    }

    public void setShowApTip(boolean showApTip) {
        this.showApTip = showApTip;
    }

    public boolean isFirstEnterRoom() {
        return firstEnterRoom;
    }

    public void setFirstEnterRoom(boolean firstEnterRoom) {
        this.firstEnterRoom = firstEnterRoom;
    }

    public boolean isFirstQuickEnterRoom() {
        return firstQuickEnterRoom;
    }

    public void setFirstQuickEnterRoom(boolean firstQuickEnterRoom) {
        this.firstQuickEnterRoom = firstQuickEnterRoom;
    }

    public boolean isShowAimPoint() {
        return showAimPoint;
    }

    public void setShowAimPoint(boolean showAimPoint) {
        this.showAimPoint = showAimPoint;
    }

    public boolean isShowHomeGuide() {
        return showHomeGuide;
    }

    public void setShowHomeGuide(boolean showHomeGuide) {
        this.showHomeGuide = showHomeGuide;
    }

    public boolean isNewPlayer() {
        return newPlayer;
    }

    public void setNewPlayer(boolean newPlayer) {
        this.newPlayer = newPlayer;
    }

    public boolean isCdnLine() {
        return cdnLine;
    }

    public void setCdnLine(boolean cdnLine) {
        this.cdnLine = cdnLine;
    }

    public boolean isAppsLog() {
        return appsLog;
    }

    public void setAppsLog(boolean appsLog) {
        this.appsLog = appsLog;
    }
}
