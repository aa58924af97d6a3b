/*
 * Mutable settings bean handed to ShowPlatform.init and the TalkingData helpers. Those helpers
 * read debug to choose between paired release and test ids, and initTalkingDataGA writes
 * talkingDataGAEnable back into the same object. packageType is static, so calling setPackageType
 * on any instance changes it for the whole process. Module classes are collected in a list that is
 * created lazily. Most fields are plain getter and setter pairs with no validation, so null and
 * empty values are stored as given.
 */
package com.valrotra.lib;

import com.valrotra.lib.modules.IProguardFree;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtil;

public class ShowSetting implements IProguardFree {
    /**
     * One constant for each package name that setPackageType recognises.
     */
    public enum PackageType {
        HAPPY_WAWA,//娃娃
        FUNLAND,
        KOUDAI,
        YIYUANZHUA;//一元
    }

    /**
     * Shared by all instances. It keeps the HAPPY_WAWA default until setPackageType matches one of
     * its four names.
     */
    public static PackageType packageType = PackageType.HAPPY_WAWA;
    /**
     * 是否已经开启调试
     */
    private boolean debug;


    /**
     * 服务器地址
     */
    private String serverPath;
    /**
     * websocket 地址
     */
    private String webSocketPath;
    /**
     * 公钥（正式）
     */
    private String publicKeyNormal;
    /**
     * 公钥（测试）
     */
    private String publicKeyDebug;
    /**
     * sd文件夹
     */
    private String sdFolder;
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 渠道
     */
    private String channel;
    /**
     * 支付appId
     */
    private String payAppId;
    /**
     * 支付服务器地址
     */
    private String payServerPath;
    /**
     * Both flags default to false and are only stored and returned in this class; nothing here
     * reads them.
     */
    private boolean notPing;
    private boolean delPing;
    //TalkingData ID
    private String talkingDataId;
    //TalkingData TestID
    private String talkingDataTestId;
    //TalkingDataGA是否开启
    private boolean talkingDataGAEnable;
    //GA访问ID
    private String talkingDataGAId;
    //GA TestID
    private String talkingDataGATestId;
    //合作媒体id
    private String talkingDataCpaId;


    /**
     * 包名注册设置方法
     * @param packageName
     */
    public void setPackageType(String packageName) {
        // The emptiness guard is required because a switch on a null String throws a
        // NullPointerException. A non-empty name outside the four cases falls through with no
        // default branch, so packageType keeps its previous value.
        if (StringUtil.isNotEmpty(packageName)) {
            switch (packageName) {
                case "com.valrotra.wawa":
                    packageType = PackageType.HAPPY_WAWA;
                    break;
                case "com.valrotra.funland":
                    packageType = PackageType.FUNLAND;
                    break;
                case "com.koudaizhua.wawa":
                    packageType = PackageType.KOUDAI;
                    break;
                case "com.yiyuanzhua.wawa":
                    packageType = PackageType.YIYUANZHUA;
                    break;
            }
        }
    }


    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getWebSocketPath() {
        return webSocketPath;
    }

    public void setWebSocketPath(String webSocketPath) {
        this.webSocketPath = webSocketPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * initTalkingDataGA sets this to true on success and false when the SDK throws. It stays false
     * by default if that method returns early on an empty id.
     */
    public boolean isTalkingDataGAEnable() {
        return talkingDataGAEnable;
    }

    public void setTalkingDataGAEnable(boolean talkingDataGAEnable) {
        this.talkingDataGAEnable = talkingDataGAEnable;
    }

    /**
     * Used as the GA id when debug is false; the matching test id below is used when debug is
     * true.
     */
    public String getTalkingDataGAId() {
        return talkingDataGAId;
    }

    public void setTalkingDataGAId(String talkingDataGAId) {
        this.talkingDataGAId = talkingDataGAId;
    }

    public String getTalkingDataGATestId() {
        return talkingDataGATestId;
    }

    public void setTalkingDataGATestId(String talkingDataGATestId) {
        this.talkingDataGATestId = talkingDataGATestId;
    }

    public String getTalkingDataCpaId() {
        return talkingDataCpaId;
    }

    public void setTalkingDataCpaId(String talkingDataCpaId) {
        this.talkingDataCpaId = talkingDataCpaId;
    }

    /**
     * Stays null until the first addInitClassModule call.
     */
    private List<Class<?>> initClassModules;


    /**
     * Returns null, not an empty list, when no module was ever added, so callers must check for
     * null.
     */
    public List<Class<?>> getInitClassModules() {
        return initClassModules;
    }

    /**
     * The list is created on first use. Duplicates are allowed, and insertion order is kept
     * because it is an ArrayList.
     */
    public void addInitClassModule(Class<?> clazz) {
        if(initClassModules == null){
            initClassModules = new ArrayList<>();
        }
        initClassModules.add(clazz);
    }

    /**
     * When true, initTalkingData and initTalkingDataGA read the test ids instead of the release
     * ids.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getPublicKeyNormal() {
        return publicKeyNormal;
    }

    public void setPublicKeyNormal(String publicKeyNormal) {
        this.publicKeyNormal = publicKeyNormal;
    }

    public String getPublicKeyDebug() {
        return publicKeyDebug;
    }

    public void setPublicKeyDebug(String publicKeyDebug) {
        this.publicKeyDebug = publicKeyDebug;
    }

    public String getSdFolder() {
        return sdFolder;
    }

    public void setSdFolder(String sdFolder) {
        this.sdFolder = sdFolder;
    }


    /**
     * Release id read by initTalkingData when debug is false; an empty or null value makes that
     * method skip SDK init.
     */
    public String getTalkingDataId() {
        return talkingDataId;
    }

    public void setTalkingDataId(String talkingDataId) {
        this.talkingDataId = talkingDataId;
    }

    public String getTalkingDataTestId() {
        return talkingDataTestId;
    }

    public void setTalkingDataTestId(String talkingDataTestId) {
        this.talkingDataTestId = talkingDataTestId;
    }

    public String getPayAppId() {
        return payAppId;
    }

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    public String getPayServerPath() {
        return payServerPath;
    }

    public void setPayServerPath(String payServerPath) {
        this.payServerPath = payServerPath;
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

	private String wxPayMerchantID; // 微信支付商户号
}
