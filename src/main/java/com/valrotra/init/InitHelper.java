/*
 * Runs one-time app startup and pulls remote configuration into process-wide static fields. init
 * prepares a cached ShowSetting, lets the caller adjust it before ShowPlatform.init and receive
 * the context afterwards, and ties network-state changes to a socket check. syncGlobalConfig
 * chains two requests: the global config response is copied into GlobalConfig, BanConfig,
 * KefuConfig and Platform's ShowSetting, then syncNewGlobalConfig fetches the "global" channel
 * features, merges them into the same data object and reports it on the main thread. syncGateWay
 * stores server paths in Constants and the ShowSetting, then uploads device info. syncABTest
 * fetches grayscale flags and is skipped once a response with data has set the synced flag.
 */
package com.valrotra.init;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.helpdeskdemo.KefuConfig;
import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrPlugin;
import com.valrotra.wawa.model.ABTestConfig;
import com.valrotra.wawa.model.ABTestData;
import com.valrotra.wawa.model.GateWay;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;

import unnamed.BanConfig;
import unnamed.ClientCallback;
import unnamed.ConfigUtil;
import unnamed.DeviceInfoRequest;
import unnamed.GameController;
import unnamed.GatewayConfigRequest;
import unnamed.GlobalConfigRequest;
import unnamed.GrayscaleCheckRequest;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ChannelFeatureRequest;
import unnamed.ResponseCallback;
import unnamed.StringUtil;

public class InitHelper {
    /**
     * Log tag used by the network-state proxy that init installs.
     */
    public static String TAG = InitHelper.class.getSimpleName();

    /**
     * Set before any startup work, so a second init call does nothing, even if the first one threw
     * partway.
     */
    public static boolean inited = false;

    /**
     * Filled on the first getShowSetting call. The sync methods below read the setting from
     * Platform.getInstance() rather than from this field.
     */
    private static ShowSetting showSetting = null;

    /**
     * The first call builds the setting from Constants values and also sets Logger.enabled. Later
     * calls return the same instance unchanged, including any edits made by
     * clientCallback.handleSetting.
     */
    public static ShowSetting getShowSetting() {
        if (showSetting == null) {
            showSetting = new ShowSetting();
            //设置支付相关的信息
            showSetting.setPayAppId(Constants.PAY_APPID);
            // TalkingData的基础信息
            showSetting.setTalkingDataId(Constants.TALKINGDATA_ID);
            showSetting.setTalkingDataTestId("YOUR_TALKINGDATA_TEST_ID");
            showSetting.setTalkingDataGAId("YOUR_TALKINGDATA_GA_ID");
            showSetting.setTalkingDataGATestId("YOUR_TALKINGDATA_GA_TEST_ID");
            showSetting.setTalkingDataCpaId("YOUR_TALKINGDATA_CPA_ID");
            showSetting.setSdFolder(Constants.APP_PACKAGE_NAME);
            showSetting.setDebug(Constants.DEBUG);

            // Logging is switched only here, so log calls made before the first getShowSetting
            // follow Logger's own default.
            Logger.enabled = Constants.LOG_ENABLE;
        }

        return showSetting;
    }

    /**
     * Steps run in a fixed order: the caller edits the setting, the platform is initialised with
     * it, the net-state proxy is installed, and then the caller gets the context.
     */
    public static void init(Context context, final ClientCallback clientCallback) {
        if (!inited) {
            inited = true;

            // Pre-Handle
            if (clientCallback != null) {
                // The callback receives the cached instance, so its changes reach the
                // ShowPlatform.init call on the next line.
                clientCallback.handleSetting(getShowSetting());
            }

            ShowPlatform.init(context, getShowSetting(), clientCallback);

            // Every network state change triggers GameController's socket check. The state is
            // logged only as a raw int.
            MyController.vrPlugin.setNetStateProxy(new VrPlugin.NetStateProxy() {
                @Override
                public void onStateChanged(int state) {
                    Logger.debug(TAG, Constants.LOG_PREFIX + "NetStateProxy onStateChanged " + state);
                    GameController.getSingleton(GameController.class).checkSocket();
                }
            });

            // Post-Handle
            if (clientCallback != null) {
                // Runs only after platform setup and the proxy are in place.
                clientCallback.handleContext(context);
            }
        }
    }

    /**
     * cached is passed to GlobalConfigRequest. The caller gets onSuccess3 from the second request,
     * or onFailure from whichever request fails.
     */
    public static void syncGlobalConfig(final Context context, final ResponseCallback responseCallback, boolean cached) {
        new GlobalConfigRequest(cached) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // Any exception here is only printed; the second request below still goes out, so
                // the caller still gets a result.
                GlobalConfigData ok = null;
                try {
                    ok = JSON.parseObject(result.getResultJson(), GlobalConfigData.class);
                    if (ok != null) {
                        // Stored before any field is read, so even a response without data leaves
                        // the manager holding it.
                        ConfigsManager.getInstance().setGlobalConfigData(ok);
                        // A response lacking data or tpInfo skips only the parts that need them.
                        if (ok.getData() != null && ok.getData().getTpInfo() != null) {
                            ConfigUtil.parseTpInfo(ok.getData().getTpInfo().getData());
                        }
                        GlobalConfigData.OtherInfo otherInfo = ok.getData() != null ? ok.getData().getOtherInfo() : null;
                        if (otherInfo != null) {
                            // Boolean flags such as this one are overwritten on every response
                            // that has otherInfo, unlike the numeric settings below.
                            GlobalConfig.tcpDelay = otherInfo.isTcpDelay();
                            ShowSetting setting = Platform.getInstance().getShowSetting();
                            if (setting != null) {
                                setting.setNotPing(otherInfo.isNotPing());
                                setting.setDelPing(otherInfo.isDelPing());
                            }
                            // Each numeric setting replaces the current value only when positive.
                            // For example, a socketHeartInterval of 0 keeps the existing interval.
                            if (otherInfo.getSocketHeartInterval() > 0) {
                                GlobalConfig.socketHeartInterval = otherInfo.getSocketHeartInterval();
                            }
                            if (otherInfo.getSocketLostTime() > 0) {
                                GlobalConfig.socketLostTime = otherInfo.getSocketLostTime();
                            }
                            if (otherInfo.getSocketConnectTimeout() > 0) {
                                GlobalConfig.socketConnectTimeout = otherInfo.getSocketConnectTimeout();
                            }
                            if (otherInfo.getRoomRefreshInterval() > 0) {
                                GlobalConfig.roomRefreshInterval = otherInfo.getRoomRefreshInterval();
                            }
                            if (otherInfo.getSocketRetryTimes() > 0) {
                                GlobalConfig.socketRetryTimes = otherInfo.getSocketRetryTimes();
                            }
                            if (otherInfo.getSocketRetryInterval() > 0) {
                                GlobalConfig.socketRetryInterval = otherInfo.getSocketRetryInterval();
                            }
                            if (otherInfo.getSocketCheckInterval() > 0) {
                                GlobalConfig.socketCheckInterval = otherInfo.getSocketCheckInterval();
                            }

                            if (otherInfo.getSocketRunInv() > 0) {
                                GlobalConfig.socketRunInv = otherInfo.getSocketRunInv();
                            }
                            if (otherInfo.getSocketReConnMin() > 0) {
                                GlobalConfig.socketReConnMin = otherInfo.getSocketReConnMin();
                            }
                            if (otherInfo.getSocketReConnMax() > 0) {
                                GlobalConfig.socketReConnMax = otherInfo.getSocketReConnMax();
                            }
                            if (otherInfo.getMySyncInv() > 0) {
                                GlobalConfig.mySyncInv = otherInfo.getMySyncInv();
                            }

                            // The ban settings live in BanConfig but follow the same positive-only
                            // rule.
                            if (otherInfo.getBanDur() > 0) {
                                BanConfig.banDur = otherInfo.getBanDur();
                            }
                            if (otherInfo.getBanTime() > 0) {
                                BanConfig.banTime = otherInfo.getBanTime();
                            }

                            if (otherInfo.getClickCount() > 0) {
                                GlobalConfig.clickCount = otherInfo.getClickCount();
                            }
                            // All three timeouts must be positive for the client to be
                            // reconfigured. With 10000, 0 and 5000, none of them is applied.
                            if (otherInfo.getHttpTimeoutMs() > 0 && otherInfo.getReadTimeout() > 0 && otherInfo.getWriteTimeout() > 0) {
                                MyController.defaultClient.configure(otherInfo.getHttpTimeoutMs(), otherInfo.getReadTimeout(), otherInfo.getWriteTimeout());
                            }

                            GlobalConfig.emoji = otherInfo.isEmoji();
                            if (otherInfo.getWuLimit() > 0) {
                                GlobalConfig.watchUserLimit = otherInfo.getWuLimit();
                            }

                            if (otherInfo.getQnSkeQl() > 0) {
                                GlobalConfig.qnSkeQl = otherInfo.getQnSkeQl();
                            }
                            if (otherInfo.getSecondsBeforeStarting() > 0) {
                                GlobalConfig.secondsBeforeStarting = otherInfo.getSecondsBeforeStarting();
                            }
                            if (otherInfo.getSecondsBeforeEnding() > 0) {
                                GlobalConfig.secondsBeforeEnding = otherInfo.getSecondsBeforeEnding();
                            }
                            GlobalConfig.nqnSke = otherInfo.isNqnSke();
                            GlobalConfig.cancelPostage = otherInfo.isCancelPostage();
                            // Written as a conditional, but this is the same positive-only rule: a
                            // delay of 0 keeps the current actDelay.
                            GlobalConfig.actDelay = otherInfo.getActDelay() > 0 ? otherInfo.getActDelay() : GlobalConfig.actDelay;
                            GlobalConfig.mainDialogDelay = otherInfo.getMainDialogDelay() > 0 ? otherInfo.getMainDialogDelay() : GlobalConfig.mainDialogDelay;
                            GlobalConfig.scoreToCoin = otherInfo.isScoreToCoin();
                            GlobalConfig.roomChat = otherInfo.isRoomChat();
                            GlobalConfig.loginBeforeGuide = otherInfo.isLoginBeforeGuide();
                            GlobalConfig.guidePageSwitch = otherInfo.isGuidePageSwitch();
                            // The agreement URL and the two unit names change only when non-empty.
                            // The KefuConfig strings below need only be non-null, so an empty
                            // string does replace them.
                            if (otherInfo.getH5url() != null && StringUtil.isNotEmpty(otherInfo.getH5url().getUserAgreementUrl())) {
                                GlobalConfig.USER_AGREEMENT_URL = otherInfo.getH5url().getUserAgreementUrl();
                            }
                            if (StringUtil.isNotEmpty(otherInfo.getScoreName())) {
                                GlobalConfig.scoreName = otherInfo.getScoreName();
                            }
                            if (StringUtil.isNotEmpty(otherInfo.getCoinName())) {
                                GlobalConfig.coinName = otherInfo.getCoinName();
                            }
                            if (otherInfo.getHxWelcome() != null) {
                                KefuConfig.WELCOME = otherInfo.getHxWelcome();
                            }
                            if (otherInfo.getHxNamePre() != null) {
                                KefuConfig.NamePre = otherInfo.getHxNamePre();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing gave null or a step threw, so the second request still
                // goes out and the callback gets a null or partly applied config.
                syncNewGlobalConfig(ok, responseCallback);
            }

            @Override
            protected void onFailed(int errCode, String errMsg, String resultJson) {
                // When the first request fails, the caller gets this failure and the
                // channel-feature request is never sent.
                if (responseCallback != null) {
                    responseCallback.onFailure(errCode, errMsg, resultJson);
                }
            }
        }.connect();
    }

    /**
     * data is the object parsed by syncGlobalConfig and may be null. The new info is merged into
     * it only when both it and its data bean exist.
     */
    private static void syncNewGlobalConfig(final GlobalConfigData data, final ResponseCallback responseCallback) {
        new ChannelFeatureRequest("global") {
            @Override
            protected void onSuccess(Result ok) {
            }

            @Override
            protected void onSuccessRunThread(Result ok) {
                if (ok != null) {
                    JSONObject jsonObject = ok.getJsonData();
                    // Only the "data" member of the response JSON is parsed as
                    // NewGlobalConfigInfo. Without that key, nothing below changes, but the
                    // callback is still posted.
                    if (jsonObject != null && jsonObject.containsKey("data")) {
                        GlobalConfigData.NewGlobalConfigInfo info = JSONObject.parseObject(jsonObject.getString("data"), GlobalConfigData.NewGlobalConfigInfo.class);
                        if (info != null) {
                            // If the first parse failed, GlobalConfig still gets the new values,
                            // but the caller receives null.
                            if (data != null) {
                                GlobalConfigData.DataBean dataBean = data.getData();
                                if (dataBean != null) {
                                    dataBean.setNewGlobalConfigInfo(info);
                                    // Stored again so the manager holds the merged object.
                                    ConfigsManager.getInstance().setGlobalConfigData(data);
                                }
                            }
                            GlobalConfig.giftSwitch = info.isGiftSwitch();
                            GlobalConfig.shareEnable = info.isShareEnable();
                            GlobalConfig.duibaConfig = info.getDuibaConfig();
                            GlobalConfig.agent = info.getAgent();
                            GlobalConfigData.NewGlobalConfigInfo.TuibiBean tuibi = info.getTuibi();
                            // faultTime arrives as a string. "15" gives 15, while "0" gives the
                            // fallback of 20. Text that fails to parse keeps the int the parsed
                            // object already had, and that int becomes 20 when it is 0.
                            if (tuibi != null && StringUtil.isNotEmpty(tuibi.getFaultTime())) {
                                try {
                                    tuibi.setFaultTimeInt(Integer.parseInt(tuibi.getFaultTime()));
                                } catch (Exception e) {
                                }
                                if (tuibi.getFaultTimeInt() == 0) {
                                    tuibi.setFaultTimeInt(20);
                                }
                            }
                            // Assigned even when tuibi is null, so a response without it clears
                            // any earlier value.
                            GlobalConfig.tuibi = tuibi;
                        }
                    }
                }
                // Posted whenever this request succeeds, whether or not info was found. The caller
                // receives the first request's data, which includes the new info only when the
                // merge above happened.
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        if (responseCallback != null) {
                            responseCallback.onSuccess3(data);
                        }
                    }
                });
            }

            @Override
            protected void onFailed(int errCode, String errMsg, String resultJson) {
                if (responseCallback != null) {
                    // The caller sees a failure here even though the first request's config has
                    // already been applied.
                    responseCallback.onFailure(errCode, errMsg, resultJson);
                }
            }
        }.connect();
    }

    /**
     * cached and needUpdate are passed through to GatewayConfigRequest. Unlike the global config
     * requests, the work here runs in onSuccess.
     */
    public static void syncGateWay(final Context context, boolean cached, final boolean needUpdate, final ResponseCallback responseCallback) {
        new GatewayConfigRequest(cached, needUpdate) {
            @Override
            protected void onSuccess(Result ok) {
                try {
                    GateWay gateWay = JsonUtils.parse(ok.getResultJson(), GateWay.class);
                    if (gateWay != null) {
                        ConfigsManager.getInstance().setGateWay(gateWay);
                        // The Constants paths are overwritten with whatever the gateway holds,
                        // including nulls.
                        Constants.SERVER_PATH = gateWay.getServerPath();
                        Constants.WEBSOCKET_PATH = gateWay.getWebsocketPath();
                        Constants.IMAGE_PATH = gateWay.getImagePath();
                        Constants.MAINTAINING = gateWay.isMaintaining();
                        Constants.NEO_WEBSOCKET_PATH = gateWay.getNeoWebsocketPath();

                        // Three of the paths are mirrored onto the shared setting. The pay server
                        // path goes only to the setting, and the neo websocket path goes only to
                        // Constants.
                        ShowSetting showSetting = Platform.getInstance().getShowSetting();
                        if (showSetting != null) {
                            showSetting.setServerPath(gateWay.getServerPath());
                            showSetting.setWebSocketPath(gateWay.getWebsocketPath());
                            showSetting.setImagePath(gateWay.getImagePath());
                            showSetting.setPayServerPath(gateWay.getPayServerPath());
                        }

                        // 上传设备信息
                        new DeviceInfoRequest(MyController.devicePrivacy) {
                            @Override
                            protected void onSuccess(Result result) {
                                Logger.debug(Constants.TAG, "Upload device info successfully!");
                            }

                            @Override
                            protected void onFailed(int errCode, String errMsg, String resultJson) {
                                Logger.debug(Constants.TAG, "Upload device info fail");
                            }
                        }.connect();
                    }
                    // Called even when parsing gave null, passing null. If any earlier step
                    // throws, the exception is only printed and the callback is not called.
                    if (responseCallback != null) {
                        responseCallback.onSuccess3(gateWay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg, String resultJson) {
                if (responseCallback != null) {
                    responseCallback.onFailure(errCode, errMsg, resultJson);
                }
            }
        }.connect();
    }

    public static void syncABTest() {
        // Once a successful sync has set the flag, later calls send no request.
        if (!ABTestConfig.synced) {
            new GrayscaleCheckRequest() {
                @Override
                protected void onSuccess(Result result) {
                    ABTestData testData = JsonUtils.parse(result.getResultJson(), ABTestData.class);
                    // The flag is set only when the response has data, so an empty response leaves
                    // the next call free to retry.
                    if (testData != null && testData.getData() != null) {
                        ABTestConfig.CDN_LINE = testData.getData().isCdn_line();
                        ABTestConfig.NEW_PLAYER = testData.getData().isNew_player();
                        ABTestConfig.CDN_DOUBLE2 = testData.getData().isCdn_double2();
                        ABTestConfig.synced = true;
                    }
                }

                // On failure, the A/B flags keep their current values and synced stays false.
                @Override
                protected void onFailed(int errCode, String errMsg, String resultJson) {

                }
            }.connect();
        }
    }
}
