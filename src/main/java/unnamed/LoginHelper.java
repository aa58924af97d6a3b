/*
 * Drives the app's sign-in flow. It first makes sure a gateway configuration and a global
 * configuration are available, then signs the user in by stored token, by a cached WeChat openid,
 * by a full WeChat authorization, or by account and password. The automatic chain runs
 * autoSyncGateWayLogin, syncGateWayLogin, syncGlobalConfigLogin, autoLogin and wxAutoLogin in that
 * order, passing the autoLogin flag along; with the flag set, many failures send the user to
 * SelectLoginActivity, and without it they show a toast or fall through to an interactive WeChat
 * login. Successful sign-ins continue into loginToTransfer, which registers push and tracking
 * identities, refreshes currency and doll-count data, and opens the invite-code screen or the home
 * screen. Version checking and advertisement preloading reuse the same gateway check and the
 * shared ConfigsManager and MyController state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.reyun.tracking.sdk.Tracking;
import com.valrotra.init.InitHelper;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.login.AuthorizeLoginListener;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.model.Version;
import com.valrotra.lib.model.WXAuthorizeReturn;
import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.DemoEntryActivity;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.inputcode.view.InputCodeActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.model.AdvertisementData;
import com.valrotra.wawa.model.GateWay;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.InviteRemind;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserAuthManager;
import com.valrotra.wawa.modules.AdManager;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.net.CheckVersionRequest;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class LoginHelper {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static String logTag = "LoginUI";
    /**
     * Receives the outcome of the WeChat authorization listener. It is static, so it is shared
     * across calls, and only wxFullLogin assigns it.
     */
    private static LoginCallback loginCallback = null;

    /**
     * Posts the start of the screen where the user picks a login method; many failure branches of
     * the automatic flow end here.
     */
    public static void startSelectLogin(){
        BaseActivity.postStartActivity(SelectLoginActivity.class);
    }

    /**
     * Forgets every stored credential that the automatic login reads: the saved WeChat config, the
     * cached openid result and the uuid/userid token pair. With uuid empty and userid 0, the next
     * autoLogin skips token login and goes straight to the WeChat path.
     */
    public static void clearWxLogin(){
        Activity activity = Platform.getInstance().getTopActivity();

        ConfigsManager.getInstance().saveConfig(activity, ConfigsManager.WX_CONFIG, "");

        ConfigsManager.getInstance().setWxOpenIdByCode(null);
        ConfigPrefs.putString("uuid", "");
        ConfigPrefs.putLong("userid", 0L);
    }

    /**
     * Runs the interactive WeChat authorization on the current top activity. The listener is
     * replaced on each call and installed before login is started.
     */
    public static void wxFullLogin() {
        Logger.info(logTag, "---------wxFullLogin-------->");
        Activity activity = Platform.getInstance().getTopActivity();
        // Only a SelectLoginActivity is cast to LoginCallback. For any other top activity the
        // field keeps whatever an earlier call set, possibly null.
        if(activity instanceof SelectLoginActivity) {
            loginCallback = (LoginCallback) activity;
        }
        WxAuthorizeLoginHelper.getInstance().setListener(new AuthorizeLoginListener(){
            // Rejection branch: records a WeChat-login failure event tagged with the reject step
            // and the request code, then reports failure.
            @Override
            public void onAuthorizeCancel(int requestCode) {
                Logger.info(logTag, "wxLogin onAuthorizeReject-->"+requestCode);
                VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_WX_AUTHORIZE_REJECT, String.valueOf(requestCode), null, true);
                if(loginCallback != null) {
                    loginCallback.onLoginFailed();
                }
            }

            // Shows the signature-error toast and reports failure; no analytics event is sent on
            // this branch.
            @Override
            public void onAuthorizeStart(int requestCode) {
                MyController.uiHelper.showToast(R.string.wx_error_sign);
                Logger.info(logTag, "wxLogin onAuthorizeErrorSign-->"+requestCode);
                if(loginCallback != null) {
                    loginCallback.onLoginFailed();
                }
            }
            // Branch treated as success. The returned authorization code is exchanged for an
            // openid through UserAuthManager, using the app id and secret. Success is reported
            // right after that request is issued, without waiting for its outcome.
            @Override
            public void onAuthorizeResult(LoinType loginType, Object extra) {
                WXAuthorizeReturn wxar = (WXAuthorizeReturn)extra;
                Logger.info(logTag, "wxLogin onAuthorizeSuccess-->"+wxar.toString());
                UserAuthManager.getWxOpenIdByCode(Constants.WC_APP_ID, wxar.getCode(), Constants.WC_APP_SECRECT);
                if(loginCallback != null) {
                    loginCallback.onLoginSuccess();
                }
            }

            // Records a failure event with the cancel step and the error code before reporting
            // failure.
            @Override
            public void onAuthorizeFailed(int errorCode) {
                VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_WX_AUTHORIZE_CANCEL, String.valueOf(errorCode), null, true);
                Logger.info(logTag, "wxLogin onAuthorizeCancel-->"+errorCode);
                if(loginCallback != null) {
                    loginCallback.onLoginFailed();
                }
            }

            // Handled as an authorization failure: shows the failure toast, records an event whose
            // detail is the returned object's text (or a placeholder when it is null), and reports
            // failure. Any exception is printed and swallowed, so in that case the callback may
            // not be told.
            @Override
            public void onAuthorizeSuccess(LoinType loinType, Object o) {
                Logger.info(logTag, "-------onAuthorizeFailure----------type>" + loinType);
                Logger.info(logTag, "-------onAuthorizeFailure----------result>" + o);
                try{
                    final WXAuthorizeReturn wxar = (WXAuthorizeReturn)o;
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.authorize_failure));
                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_WX_AUTHORIZE_FAILURE, null , wxar != null ? wxar.toString() : "WXAuthorizeReturn is null", true);
                    Logger.info(logTag, "==========> wxLogin onAuthorizeFailure " + wxar);
                    if(loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The top activity is fetched again here rather than reusing the local variable read
        // above.
        WxAuthorizeLoginHelper.getInstance().login(Platform.getInstance().getTopActivity());
    }

    /**
     * Entry point for automatic start-up login; it behaves exactly like syncGateWayLogin(true).
     */
    public static void autoSyncGateWayLogin() {
        syncGateWayLogin(true);
    }

    /**
     * Tries a token login with the stored uuid and userid. A missing uuid, or a userid of zero or
     * less, skips straight to wxAutoLogin.
     */
    public static void autoLogin(final boolean autoLogin){
        String uuid = ConfigPrefs.getString("uuid");
        long userid = ConfigPrefs.getLong("userid", 0L);

        if(!StringUtil.isNotEmpty(uuid) || userid <= 0) {
            wxAutoLogin(autoLogin);
            return;
        }

        // On success, the auto-login event is recorded only when autoLogin is set; both the
        // automatic and the manual path continue into loginToTransfer.
        UserAuthManager.tokenLogin(uuid, userid, new UserAuthManager.LoginListener() {
            @Override
            public void loginSuccess(User.UserTypeDef loginType) {
                if (autoLogin) {
                    VrHelper.onEvent(TDConstants.EVENT_AUTO_LOGIN_SUCCESS);
                }
                loginToTransfer();
            }

            @Override
            public void loginFailed(int retryTime, String code, String errorMsg) {
                Logger.info(logTag,"--------回调---------errCode>"+retryTime+"-------errorMsg------"+errorMsg);
                // The failure code is compared as an exact string, and only that code falls back
                // to the WeChat auto login; a null code fails the null check. Any other failure
                // opens the login chooser in automatic mode and only logs in manual mode.
                if(code != null && code.equals("00-000-103")) {
                    wxAutoLogin(autoLogin);
                }else if(autoLogin) {
                    LoginHelper.startSelectLogin();
                }
            }
        });
    }

    /**
     * Logs in with the openid and tokens cached from an earlier WeChat authorization. Without a
     * cache, automatic mode opens the login chooser and manual mode starts wxFullLogin. The same
     * split applies when the server rejects the cached tokens, and an auto-login failure event is
     * recorded only in automatic mode.
     */
    public static void wxAutoLogin(final boolean autoLogin) {
        WxOpenIdByCode wxOpenIdByCode = ConfigsManager.getInstance().getWxOpenIdByCode();
        if(wxOpenIdByCode != null){
            UserAuthManager.wxLogin(Platform.getInstance().getTopActivity(), wxOpenIdByCode.getOpenid(),wxOpenIdByCode.getAccess_token(),
                    wxOpenIdByCode.getRefresh_token(), autoLogin, new UserAuthManager.LoginListener() {
                        @Override
                        public void loginSuccess(User.UserTypeDef loginType) {
                            if (autoLogin) {
                                VrHelper.onEvent(TDConstants.EVENT_AUTO_LOGIN_SUCCESS);
                            }
                            loginToTransfer();
                        }

                        @Override
                        public void loginFailed(int retryTime, String msg, String errorMsg) {
                            Logger.info(logTag, "--------回调---------errCode>" + retryTime + "-------errorMsg------" + errorMsg);
                            if(autoLogin){
                                LoginHelper.startSelectLogin();
                                VrHelper.onEvent(TDConstants.EVENT_AUTO_LOGIN_FAIL, TDConstants.LOGIN_STEP_WXLOGIN, String.valueOf(retryTime), errorMsg, true);
                            }else{
                                wxFullLogin();
                            }
                        }
                    });
        }else if(autoLogin) {
            startSelectLogin();
        } else {
            wxFullLogin();
        }
    }

    /**
     * Has no body; calling it has no effect.
     */
    public static void emptyAction() {
    }


    /**
     * First stage of the automatic chain. A cached gateway that is not in maintenance lets it go
     * straight to the global-config stage; otherwise it syncs the gateway, passing the inverse of
     * autoLogin to InitHelper.
     */
    public static void syncGateWayLogin(final boolean autoLogin) {
        Logger.info(logTag, Constants.LOG_PREFIX + "syncGateWayLogin autoLogin " + autoLogin);
        GateWay gateWay = ConfigsManager.getInstance().getGateWay();
        if(gateWay != null && !gateWay.isMaintaining()){
            Logger.info(logTag, Constants.LOG_PREFIX + "1syncGateWayLogin 2");
            syncGlobalConfigLogin(autoLogin);
            return;
        }

        Logger.info(logTag, Constants.LOG_PREFIX + "syncGateWayLogin 1");
        InitHelper.syncGateWay(Platform.getInstance().getTopActivity(), Constants.DEBUG, !autoLogin, new ResponseCallback<GateWay>() {
            @Override
            public void onSuccess3(GateWay result) {
            // A fresh gateway that is not in maintenance re-enters this method, so the
            // cached-gateway test runs again. A maintaining gateway shows its message and, in
            // automatic mode, also opens the chooser. A null result opens the chooser in automatic
            // mode or shows the sync-error toast otherwise.
            if(result != null) {
                if(result.isMaintaining()) {
                    MyController.uiHelper.showToast(result.getMaintainingMessage());
                    if(autoLogin) {
                        LoginHelper.startSelectLogin();
                    }
                    }else{
                        syncGateWayLogin(autoLogin);
                    }
                } else {
                if(autoLogin) {
                    LoginHelper.startSelectLogin();
                }else{
                    MyController.uiHelper.showToast(R.string.sync_data_error);
                }
                    }
                }

            // The event type depends on the mode: an auto-login failure in automatic mode, a
            // WeChat-login failure in manual mode, both tagged with the gateway-sync step.
            @Override
            public void onFailure(int errCode, String msg, String errorMsg) {
                if(autoLogin) {
                    VrHelper.onEvent(TDConstants.EVENT_AUTO_LOGIN_FAIL, TDConstants.LOGIN_STEP_SYNC_GATEWAY, null, errorMsg, true);
                    startSelectLogin();
                }else{
                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_SYNC_GATEWAY, null, errorMsg, true);
                    MyController.uiHelper.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * Always refreshes the global config, unlike syncGlobalConfigNormalLogin, which checks the
     * cache first. A failed refresh still proceeds to autoLogin when an earlier config with data
     * is cached. Otherwise it records the failure by mode and opens the chooser or shows the
     * error.
     */
    public static void syncGlobalConfigLogin(final boolean autoLogin) {
        InitHelper.syncGlobalConfig(Platform.getInstance().getTopActivity(), new ResponseCallback(){
            @Override
            public void onSuccess3(Object result) {
                autoLogin(autoLogin);
            }
            @Override
            public void onFailure(int errCode, String msg, String errorMsg) {
                GlobalConfigData globalConfigData = ConfigsManager.getInstance().getGlobalConfigData();
                if(globalConfigData != null && globalConfigData.getData() != null){
                    autoLogin(autoLogin);
                }else if(autoLogin) {
                    VrHelper.onEvent(TDConstants.EVENT_AUTO_LOGIN_FAIL, TDConstants.LOGIN_STEP_SYNC_GLOBALCONFIG, null, errorMsg, true);
                    LoginHelper.startSelectLogin();
                }else{
                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_SYNC_GLOBALCONFIG, null, errorMsg, true);
                    MyController.uiHelper.showToast(errorMsg);
                }
            }
        }, !autoLogin);
    }

    /**
     * Post-login work, reached from every successful login in this class. The push step and the
     * tracking step each sit in their own try block, so a failure in either cannot stop the
     * currency request, the doll-count refresh or the navigation that follow.
     */
    public static void loginToTransfer() {
        Logger.info(logTag,"-------loginToTransfer---------->");

        try{
            // The push alias is set only on devices whose brand contains "xiaomi" in any letter
            // case, and only for a non-zero user id, which itself becomes the alias.
            if(Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.toLowerCase().contains("xiaomi")) {
                if (0 !=  MyController.baiscData.getActiveUser().getUserId() ) {
                    String alias = String.valueOf(MyController.baiscData.getActiveUser().getUserId());
                    MiPushClient.setAlias(Platform.getInstance().getApplicationContext(), alias, null);
                }
            }
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try{
            // Registration is reported only for a newly registered user, and before the login
            // event; login success is reported for every non-null active user.
            if(Constants.TRACKINGIO_ENABLE) {
                User user = MyController.baiscData.getActiveUser();
                if(user != null) {
                    if(user.isNewRegister()) {
                        Tracking.setRegisterWithAccountID(String.valueOf(user.getUserId()));
                    }
                    Tracking.setLoginSuccessBusiness(String.valueOf(user.getUserId()));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // onFailed and onSuccess are empty; the work happens in onSuccessRunThread, which first
        // lets the base class run.
        new CurrencyRequest(false){
            @Override
            protected void onFailed(int errCode, String message, String errMsg) {

            }

            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                JSONObject json = result.getJsonData();
                if(json != null && json.containsKey("data")){
                    Integer currency = json.getJSONObject("data").getInteger("currency");
                    User user = MyController.baiscData.getActiveUser();
                    if(user != null) {
                        // Example: a data object with currency 2 stores 2, while currency 1 or 3
                        // stores 1.
                        if (currency == 2){
                            user.setCurrencyType(currency);
                        }else{
                            //非2时强制修改为默认币种值
                            user.setCurrencyType(1);
                        }
                    }
                }
            }
        }.connect();

        DollCountRequest.refreshDollCount();

        // Navigation after login depends on the invite-reminder result. A failed lookup posts the
        // demo entry screen or the home screen, depending on TP_DEMO_BUILD.
        ExchangeCodeRepository.getInstance().loadInviteRemind(new SuccessFailureCallback<InviteRemind, String>() {
            @Override
            public void onFailure(String errCode) {
                if(Constants.TP_DEMO_BUILD){
                    BaseActivity.postStartActivity(DemoEntryActivity.class, true);
                }else{
                    BaseActivity.postStartActivity(HomeActivity.class, true);
                }
            }

            @Override
            public void onSuccess(InviteRemind data) {
                // With no top activity, nothing is opened. A reminder that should show opens the
                // code-entry screen with its message as the hint, using the skippable input type
                // when the reminder allows skipping. Otherwise the demo or home screen opens.
                Activity activity = Platform.getInstance().getTopActivity();
                if(activity != null) {
                    if (data != null && data.isShow()) {
                        Intent intent = new Intent(activity, InputCodeActivity.class);
                        intent.putExtra("HINT", data.getMessage());
                        if (data.isSkip()) {
                            intent.putExtra("INPUT_TYPE", InputCodeActivity.InputType.INVITATION_CODE_LOGIN_SKIP);
                        } else {
                            intent.putExtra("INPUT_TYPE", InputCodeActivity.InputType.INVITATION_CODE_LOGIN);
                        }
                        activity.startActivity(intent);
                    } else {
                        if(Constants.TP_DEMO_BUILD){
                            activity.startActivity(new Intent(activity, DemoEntryActivity.class));
                        }else{
                            activity.startActivity(new Intent(activity, HomeActivity.class));
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Implemented by SelectLoginActivity to receive the outcome of wxFullLogin.
     */
    public interface LoginCallback{
        void onLoginSuccess();
        void onLoginFailed();
    }

    /**
     * Asks the server for version info, constructing the request with the inverse of autoCheck.
     * With BETA_UPGRADE_USE set, the response is ignored and onNoUpdate is reported.
     */
    public static void checkVersion(final boolean autoCheck, final UpgradeCallback callback) {
        new CheckVersionRequest(!autoCheck){
            @Override
            protected void onSuccess(Result result) {
                try{
                    if(!Constants.BETA_UPGRADE_USE) {
                        JSONObject jsonData = result.getJsonData();
                        Version version = JSON.parseObject(jsonData.getJSONObject("data").toString(), Version.class);

                        // isForceUpdate is a field inherited from the request class. It ends true
                        // only when the server flag is exactly "true" and the local versionCode is
                        // below the server's: flag "true", local 10 and server 12 give a forced
                        // update, while local 12 gives onNoUpdate. If the flag is absent, the
                        // field keeps its earlier value going into the version test.
                        if(version.getForceUpdate() != null) {
                            isForceUpdate = version.getForceUpdate().equals("true");
                        }

                        isForceUpdate = (isForceUpdate && MyController.versionCode < version.getVersionCode());

                        if (isForceUpdate) {
                            if (callback != null) {
                                callback.onForceUpdate();
                            }
                        } else if (callback != null) {
                            callback.onNoUpdate();
                        }

                        // The base handling runs only for a manual check that ended in a forced
                        // update.
                        if (!autoCheck && isForceUpdate) {
                            super.onSuccess(result);
                        }
                    }else{
                        if(callback != null){
                            callback.onNoUpdate();
                        }
                    }
                }catch (Exception e){
                    // A parse error, such as a missing data object, reaches onError with the
                    // exception message.
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg, String result) {
                if(callback != null){
                    callback.onError(result);
                }
            }
        }.connect();
    }

    /**
     * Version check that first needs a usable gateway; a missing or maintaining cached gateway
     * triggers a sync. A fresh maintaining gateway goes to onMaintaining, a null result goes to
     * onError with the sync-error text, and a usable gateway goes on to checkVersion.
     */
    public static void checkVersionWithGateWay(final boolean autoCheck, final UpgradeCallback callback) {
        GateWay gateWay = ConfigsManager.getInstance().getGateWay();
        if(gateWay == null || gateWay.isMaintaining()){
            InitHelper.syncGateWay(Platform.getInstance().getTopActivity(), Constants.DEBUG, !autoCheck, new ResponseCallback<GateWay>() {
                @Override
                public void onSuccess3(GateWay result) {
                    if(result != null) {
                        if(result.isMaintaining()) {
                            if (callback != null) {
                                callback.onMaintaining(result);
                            }
                        }else{
                            checkVersion(autoCheck, callback);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(ResourceUtil.getString(R.string.sync_data_error));
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String msg, String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorMsg);
                    }
                }
            });
        } else{
            checkVersion(autoCheck, callback);
        }
    }

    /**
     * Receives the outcome of checkVersion and checkVersionWithGateWay; every call into it is
     * guarded by a null check, so passing null is allowed.
     */
    public interface UpgradeCallback{
        void onForceUpdate();
        void onNoUpdate();
        void onMaintaining(GateWay gateWay);
        void onError(String msg);
    }

    /**
     * Clears the saved ad data first, so a failed or empty response leaves no ad saved.
     */
    public static void syncAdvertisement(){
        AdManager.getSingleton(AdManager.class).saveAdData(null);
        new HomeAdChannelRequest(){
            @Override
            protected void onFailed(int errCode, String errMsg, String result) {
            }

            @Override
            protected void onSuccess(Result result) {
                try{
                    AdvertisementData data = JsonUtils.parseObject(result.getResultJson(), AdvertisementData.class);
                    // Only a response with at least one picture is saved, and only the first
                    // picture is preloaded, at screen width. It is marked loaded when the image
                    // arrives, so later syncs skip the download; a failed load only logs, so the
                    // next sync tries again.
                    if(data != null && data.getData() != null && data.getData().getAdPic() != null && data.getData().getAdPic().size() > 0){
                        Logger.info(logTag, Constants.LOG_PREFIX + "syncAD 1");
                        final List<String> adPics = data.getData().getAdPic();
                        AdManager.getSingleton(AdManager.class).saveAdData(result.getResultJson());
                        if(!AdManager.getSingleton(AdManager.class).isAdLoaded(adPics.get(0))){
                            String imageUrl = ImageUrlUtils.buildImageUrl(adPics.get(0), MyController.uiHelper.getScreenX());
                            ImageLoader.loadImage2(imageUrl, new ImageLoader.ImageLoadCallback() {
                                @Override
                                public void onImageLoaded(String imageUrl, View view, Bitmap bitmap) {
                                    try{
                                        Logger.info(logTag, Constants.LOG_PREFIX + "syncAD 2" + adPics.get(0) + " finished");
                                        AdManager.getSingleton(AdManager.class).updateAdLoaded(adPics.get(0), true);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onImageFailed(String imageKey, View view, String failMsg) {
                                    Logger.info(logTag, Constants.LOG_PREFIX + "syncAD 3");
                                }
                            });
                        }else{
                            Logger.info(logTag, Constants.LOG_PREFIX + "syncAD 4 " + adPics.get(0) + " has loaded");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.connect();
    }

    /**
     * Account-and-password counterpart of syncGateWayLogin, with the same gateway handling; the
     * account and password are passed unchanged to syncGlobalConfigNormalLogin.
     */
    public static void syncGateWayNormalLogin(final boolean autoLogin, final String account, final String password) {
        Logger.info(logTag, Constants.LOG_PREFIX + "syncGateWayNormalLogin autoLogin " + autoLogin);
        GateWay gateWay = ConfigsManager.getInstance().getGateWay();
        if(gateWay != null && !gateWay.isMaintaining()){
            Logger.info(logTag, Constants.LOG_PREFIX + "2syncGateWayLogin 2");
            syncGlobalConfigNormalLogin(autoLogin, account, password);

            return;
        }

        Logger.info(logTag, Constants.LOG_PREFIX + "syncGateWayLogin 1");
        InitHelper.syncGateWay(Platform.getInstance().getTopActivity(), Constants.DEBUG, !autoLogin, new ResponseCallback<GateWay>() {
            @Override
            public void onSuccess3(GateWay result) {
                if(result != null) {
                    if(result.isMaintaining()){
                        MyController.uiHelper.showToast(result.getMaintainingMessage());
                        if(autoLogin) {
                            LoginHelper.startSelectLogin();
                        }
                    } else {
                        syncGateWayNormalLogin(autoLogin, account, password);
                    }
                } else {
                    if(autoLogin) {
                        LoginHelper.startSelectLogin();
                    }else{
                        MyController.uiHelper.showToast(R.string.sync_data_error);
                    }
                }
            }
            @Override
            public void onFailure(int errCode, String msg, String errorMsg) {
                if(autoLogin) {
                    VrHelper.onEvent(TDConstants.EVENT_AUTO_LOGIN_FAIL, TDConstants.LOGIN_STEP_SYNC_GATEWAY, null, errorMsg, true);
                    startSelectLogin();
                }else{
                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_SYNC_GATEWAY, null, errorMsg, true);
                    MyController.uiHelper.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * Unlike syncGlobalConfigLogin, this reuses a cached global config that has data and syncs
     * only when none exists. A failed sync shows the error, and opens the chooser only in
     * automatic mode.
     */
    public static void syncGlobalConfigNormalLogin(final boolean autoLogin, final String account, final String password) {
        GlobalConfigData globalConfigData = ConfigsManager.getInstance().getGlobalConfigData();

        if(globalConfigData == null || globalConfigData.getData() == null){
            InitHelper.syncGlobalConfig(Platform.getInstance().getTopActivity(), new ResponseCallback(){
                @Override
                public void onSuccess3(Object result) {
                    normalLogin(account, password);
                }

                @Override
                public void onFailure(int errCode, String msg, String errorMsg) {
                    MyController.uiHelper.showToast(errorMsg);
                    if(autoLogin) {
                        startSelectLogin();
                    }
                }
            }, !autoLogin);
        }else{
            normalLogin(account, password);
        }
    }

    /**
     * Success continues into loginToTransfer. Failure only shows the server message, with no event
     * recorded and no navigation.
     */
    public static void normalLogin(String account, String password){
        UserAuthManager.normalLogin(account, password, "", new UserAuthManager.LoginListener() {
            @Override
            public void loginSuccess(User.UserTypeDef loginType) {
                loginToTransfer();
            }

            @Override
            public void loginFailed(int retryTime, String msg, String errorMsg) {
                MyController.uiHelper.showToast(errorMsg);
            }
        });
    }

    /**
     * Shows the abnormal-exit toast, notifies logout, then opens the chooser. An exception in any
     * of these steps is printed and reported as an event with the label string.
     */
    public static void abnormalExit(){
        Logger.info(logTag, Constants.LOG_PREFIX + "abnormalExit");
        try {
            MyController.uiHelper.showToast(R.string.abnormal_exit);
            MyController.userCenter.notifyLogout();
            startSelectLogin();
        }catch (Exception e){
            e.printStackTrace();
            VrHelper.onEvent(e, "LoginUI abnormalExit");
        }
    }
}
