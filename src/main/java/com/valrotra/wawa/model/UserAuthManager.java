/*
 * Runs three login paths and sends each successful response through parseLoginData: a WeChat code
 * exchange followed by a backend login, a login with a saved session token, and a username and
 * password login. parseLoginData turns the response's data JSON into a User and queues a daily
 * reward dialog. It then publishes the user to the user center and preferences, binds push and
 * analytics accounts, starts GameController and only then calls the LoginListener. After that it
 * starts follow-ups for the test-user flag, the server clock offset, a one-time installed-apps log
 * and a token check. Each request method returns at once, and its results arrive in the request
 * callbacks.
 */
package com.valrotra.wawa.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.helpdeskdemo.KefuConfig;
import com.igexin.sdk.PushManager;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.ConfigsManager;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;

import unnamed.AuthTokenManager;
import unnamed.ClientLogRequest;
import unnamed.ConfigPrefs;
import unnamed.GameController;
import unnamed.JsonUtils;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.MainDialogManager;
import unnamed.LoginRequest;
import unnamed.ResourceUtil;
import unnamed.ServerTimestampRequest;
import unnamed.SessionLoginRequest;
import unnamed.TestUserQueryRequest;
import unnamed.TokenHolder;
import unnamed.WxAccessTokenRequest;
import unnamed.WxLoginRequest;

/**
 * @title 用户管理类
 */
public class UserAuthManager {
    private final static String TAG = "UserManager";
    /**
     * Static flag shared across the app; nothing in this class sets it, and only the two accessors
     * below read and write it.
     */
    private static boolean isUserAvail = false;

    public static boolean isUserAvail() {
        return isUserAvail;
    }

    public static void setUserAvail(boolean isUserAvail) {
        UserAuthManager.isUserAvail = isUserAvail;
    }

    /**
     * 获取openid、accessToken
     */
    public static void getWxOpenIdByCode(String appId, String mWxCode, String appSecret) {
        Logger.log(TAG, "======getWxOpenIdByCode:" + mWxCode);
        // Exchanges the WeChat authorization code for an openid and tokens. An absent or empty
        // errcode in the reply counts as success and leads straight into wxLogin with isWxLoginReq
        // true.
        new WxAccessTokenRequest(appId, mWxCode, appSecret) {
            @Override
            protected void onSuccess(Result result) {
                Logger.log(TAG, "getWxOpenIdByCode- onSuccess");
                String errcode = result.getJsonData().getString("errcode");
                if (TextUtils.isEmpty(errcode)) {
                    WxOpenIdByCode wxOpenIdByCode = JSON.parseObject(result.getJsonData().toJSONString(), WxOpenIdByCode.class);
                    final Activity activity = Platform.getInstance().getTopActivity();
                    // The parsed token reply is saved under WX_CONFIG before the backend login
                    // runs, so it stays stored even if that login then fails.
                    ConfigsManager.getInstance().saveConfig(activity, ConfigsManager.WX_CONFIG, JsonUtils.toJson(wxOpenIdByCode));
                    wxLogin(activity, wxOpenIdByCode.getOpenid(), wxOpenIdByCode.getAccess_token(), wxOpenIdByCode.getRefresh_token(),
                            true, new LoginListener() {
                                @Override
                                public void loginFailed(int code, String errorCode, String errorMessage) {
                                    // A backend login failure is reported as step WX_LOGIN, kept
                                    // apart from WX_GETOPENID, which marks failures of the
                                    // exchange itself.
                                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_WXLOGIN,
                                            String.valueOf(errcode), errorMessage, true);
                                }

                                @Override
                                public void loginSuccess(User.UserTypeDef type) {
                                    // On success, control passes to LoginHelper.loginToTransfer
                                    // before the success event is sent.
                                    LoginHelper.loginToTransfer();
                                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_SUCCESS);
                                }
                            });
                } else {
                    // A non-empty errcode means the exchange was refused: the user sees an
                    // authorization failure toast, the raw reply JSON goes out with the failure
                    // event, and wxLogin is not called.
                    MyController.uiHelper.showToast(R.string.authorize_failure);
                    VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_WX_GETOPENID, null, result.getResultJson(), true);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorType, String errorMessage) {
                Logger.log(TAG, "getWxOpenIdByCode- onFailed->" + errorMessage);
                // Request failures send the same WX_GETOPENID failure event but show no toast,
                // unlike the errcode branch.
                VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN_FAIL, TDConstants.LOGIN_STEP_WX_GETOPENID, String.valueOf(errorCode), errorMessage, true);
            }
        }.connect();
    }

    /**
     * 微信获取成功后后台登陆
     */
    public static void wxLogin(final Activity activity, final String openid, final String accesstoken, final String refreshtoken,
                               boolean isWxLoginReq, final LoginListener loginListener) {
        // The push client id comes from the given activity, and the last argument is the negation
        // of isWxLoginReq, so the code-exchange path passes false here.
        new WxLoginRequest(openid, accesstoken, refreshtoken, PushManager.getInstance().getClientid(activity), !isWxLoginReq) {
            @Override
            protected void onSuccess(Result result) {
                Logger.log(TAG, "wxLoginAndRegist-onSuccess->" + result);
                String jsonData = result.getJsonData().getString("data");
                // The login kind and all three WeChat credentials are written to preferences
                // before parsing, so they stay stored even when parseLoginData fails afterwards.
                ConfigPrefs.putString(activity, "login_state", "login_wx");
                ConfigPrefs.putString(activity, "openid", openid);
                ConfigPrefs.putString(activity, "accesstoken", accesstoken);
                ConfigPrefs.putString(activity, "refreshtoken", refreshtoken);
                // No password exists on this path, so an empty string is set on the User.
                parseLoginData(activity, jsonData, "", User.UserTypeDef.WECHAT, loginListener);
            }

            @Override
            protected void onFailed(int code, String errorCode, String errorMessage) {
                Logger.log(TAG, "wxLoginAndRegist-onFailed->" + errorMessage);
                // On failure the server message is shown as a toast before the listener receives
                // it; with a null listener the failure only produces a log line.
                MyController.uiHelper.showToast(errorMessage);
                if (null != loginListener) {
                    loginListener.loginFailed(code, errorCode, errorMessage);
                } else {
                    Logger.log(TAG, "-------loginListener==null---------->");
                }
            }
        }.connect();
    }

    /**
     * Logs in with a saved token and user id. Unlike the other two paths, it writes no login
     * preferences, and it takes its activity from the platform's top activity.
     */
    public static void tokenLogin(String token, long userid, final LoginListener loginListener) {
        new SessionLoginRequest(token, userid) {
            @Override
            protected void onSuccess(Result result) {
                Logger.log(TAG, "UserSessionLoginRequest-onSuccess->" + result);
                String jsonData = result.getJsonData().getString("data");
                parseLoginData(Platform.getInstance().getTopActivity(), jsonData, "", User.UserTypeDef.TOKEN, loginListener);
            }

            @Override
            protected void onFailed(int code, String errorCode, String errorMessage) {
                Logger.log(TAG, "UserSessionLoginRequest-onFailed->" + errorMessage);
                if (null != loginListener) {
                    loginListener.loginFailed(code, errorCode, errorMessage);
                } else {
                    Logger.log(TAG, "-------loginListener==null---------->");
                }
            }
        }.connect();
    }

    /**
     * 用户名、密码登陆
     */
    public static void normalLogin(final String userName, final String password, String verifycode, final LoginListener listener) {

        new LoginRequest(userName, password, verifycode) {
            @Override
            protected void onSuccess(Result result) {
                String jsonData = result.getJsonData().getString("data");
                Logger.log("Login", result.toString());
                Logger.log(TAG, "UserManager--------result.toString(----->" + result.toString());
                // Stores login_normal and the trimmed user name. The password preference is
                // written as an empty string and the User also gets an empty password, so this
                // path does not keep the typed password.
                ConfigPrefs.putString(Platform.getInstance().getTopActivity(), "login_state", "login_normal");
                ConfigPrefs.putString(Platform.getInstance().getTopActivity(), "username", userName.trim());
                ConfigPrefs.putString(Platform.getInstance().getTopActivity(), "password", "");
                parseLoginData(Platform.getInstance().getTopActivity(), jsonData, "", User.UserTypeDef.NORMAL, listener);
            }

            @Override
            protected void onFailed(int errorCode, String errorType, String errorMessage) {
                Logger.log(TAG, "UserManager-----code+errorMessage-------->" + errorCode + errorMessage);
                Logger.log(TAG, errorCode + errorMessage);
                // Error code 1 with no message is shown as "current network unavailable"; other
                // codes pass their message through unchanged.
                if (errorCode == 1 && TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "当前网络不可用";
                }
                // With a null listener the failure is dropped without any log line, unlike the
                // other two paths.
                if (listener != null) {
                    listener.loginFailed(errorCode, errorType, errorMessage);
                }
            }
        }.connect();
    }

    /**
     * 通用处理各种登陆后返回的用户信息
     */
    public static void parseLoginData(Activity activity, String jsonData, String psw, User.UserTypeDef type, LoginListener listener) {
        // The whole body sits in one try, so any exception ends the sequence at that step. It is
        // reported through VrHelper.onEvent, and every later step, including the listener
        // callback, is skipped.
        try {
            // The success event is sent before the data is parsed. Its name comes from
            // ResourceUtil.format with the 2D_$0_$1 template and LOGIN_SUCCESS and type.toString()
            // as arguments, and its page is LOGIN_PAGE_CHOOSETYPE.
            VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{TDConstants.LOGIN_SUCCESS, type.toString()}),
                    TDConstants.LOGIN_PAGE_CHOOSETYPE);
            final User user = JSON.parseObject(jsonData, User.class);
            if (null != user) {
                try {
                    //每日登陆送币
                    if (user.getUserRewardInfo() != null && user.getUserRewardInfo().getLoginReward() > 0) {
                        RewardNoticeMD rewardNoticeMD = new RewardNoticeMD();
                        rewardNoticeMD.setLocalTitle(ResourceUtil.format(R.string.login_reward_title,
                                new String[]{String.valueOf(user.getUserRewardInfo().getLoginReward())}));
                        rewardNoticeMD.setContent(ResourceUtil.format(R.string.login_success_reward_coin, new String[]{GlobalConfig.coinName}));
                        rewardNoticeMD.setDialogType(0);
                        MainDialogManager.getSingleton(MainDialogManager.class).addDialog(rewardNoticeMD);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    VrHelper.onEvent(e, "UserAuthManager parseLoginData daliy login reward");
                }
            }

            // From here user is dereferenced without a null check, so a null parse result ends the
            // method through the outer catch. A null parsed token keeps whatever auth token the
            // user already has.
            User.AuthToken authToken = AuthTokenManager.getSingleton(AuthTokenManager.class).parseToken(user.getAccessToken());
            if (null != authToken) {
                user.setAuthToken(authToken);
            }
            // Every caller shown passes an empty psw, so the password field ends up empty.
            user.setPassword(psw);

            // The user center is notified before uuid and userid are written to preferences.
            MyController.userCenter.notifyUserInfo(user);
            ConfigPrefs.putString("uuid", user.getUuid());
            ConfigPrefs.putLong("userid", (long) user.getUserId());

            // Push alias binding and analytics account setup have their own catch, so a failure
            // there is only printed and the rest of the login continues.
            try {

                boolean bindRet = PushManager.getInstance().bindAlias(activity, "" + user.getUserId());
                TDGAAccount mAccount = TDGAAccount.setAccount(String.valueOf(user.getUserId()));
                mAccount.setAccountType(VrHelper.getAccountTypeByUserType(type));
                mAccount.setAccountName(user.getNickName());
                Logger.log(TAG, com.valrotra.wawa.modules.Constants.LOG_PREFIX + "======LOGIN SUCCESSFULLY & bindRet gettui "
                        + bindRet);

                TalkingDataAppCpa.onLogin(String.valueOf(user.getUserId()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The help desk config takes the nickname for both its nick name and its user name,
            // and the numeric id as a string.
            KefuConfig.NICK_NAME = user.getNickName();
            KefuConfig.USER_NAME = user.getNickName();
            KefuConfig.USER_ID = String.valueOf(user.getUserId());

            GameController gameManager = GameController.getSingleton(GameController.class);
            // GameController is started before the listener runs, so loginSuccess handlers are
            // called only after the start.
            gameManager.start();

            if (listener != null) {
                Logger.log(TAG, "--------listener != null-------->");
                listener.loginSuccess(type);
            }

            // These follow-ups start only after the listener callback returns. queryTestUser fills
            // the test flag on this same User object.
            queryTestUser(user);
            queryServerTime();
            // 处理安装列表上传
            logUserApps();

            // 检查登录 token
            TokenHolder.getSingleton(TokenHolder.class).checkToken();
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "UserAuthManager parseLoginData");
        }
    }

    /**
     * Skips a null user. On success, a data key in the reply sets the test flag on the passed User
     * in place; a missing key leaves it unchanged, and failures are ignored.
     */
    public static void queryTestUser(final User user) {
        if (null != user) {
            new TestUserQueryRequest() {
                @Override
                protected void onSuccessRunThread(Result result) {
                    JSONObject jsonObject = result.getJsonData();
                    if (jsonObject != null && jsonObject.containsKey("data")) {
                        user.setTest(jsonObject.getBoolean("data"));
                    }
                }

                @Override
                protected void onSuccess(Result result) {
                }

                @Override
                protected void onFailed(int errorCode, String errorType, String errorMessage) {
                }
            }.connect();
        }
    }

    public static void queryServerTime() {
        new ServerTimestampRequest() {
            @Override
            protected void onSuccess(Result result) {
                JSONObject object = result.getJsonData();
                if (object != null && object.containsKey("data")) {
                    long serverTime = object.getLong("data");
                    MyController.baiscData.setServerTime(serverTime);
                    // The offset is server time minus local time when the reply arrives: a server
                    // time of 1,000,500 ms against a local clock of 1,000,000 ms stores 500, and a
                    // local clock running ahead gives a negative value.
                    MyController.baiscData.setTimeServerDiff(serverTime - System.currentTimeMillis());
                    Logger.log(TAG, MyController.baiscData.getServerTime() + " diff " + MyController.baiscData.getTimeServerDiff());
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorType, String errorMessage) {
            }
        }.connect();
    }

    public static void logUserApps() {
        try {
            UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
            // Runs only when an active profile exists that has not yet logged its apps.
            if (profile != null && !profile.isAppsLog()) {
                // The log request is started on a new thread while this method carries on.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new ClientLogRequest() {
                            @Override
                            protected void onSuccess(Result result) {
                            }

                            @Override
                            protected void onSuccessRunThread(Result result) {
                            }

                            @Override
                            protected void onFailed(int errorCode, String errorType, String errorMessage) {
                            }
                        }.connect();
                    }
                }).start();
                // The profile is marked and saved right after the thread starts, not after the
                // request succeeds, so a failed upload is not attempted again for this profile.
                profile.setAppsLog(true);
                // 发起成功即设置
                ConfigsManager.getInstance().saveUserProfile(profile);
            }
        } catch (Throwable t) {
            // Any Throwable, errors included, is printed and swallowed so that the login never
            // fails here.
            t.printStackTrace();
        }
    }


    /**
     * Callback for the login methods: loginFailed carries the request's error values and
     * loginSuccess the login type. loginSuccess is called from parseLoginData only after the main
     * login steps finish.
     */
    public interface LoginListener {
        public void loginFailed(int code, String errorCode, String errorMessage);

        public void loginSuccess(User.UserTypeDef type);
    }
}
