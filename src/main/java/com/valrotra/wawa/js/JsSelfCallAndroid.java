/*
 * Carries out the native actions that a page in a DWebView asks for from JavaScript, each bridge
 * method taking a JSONObject argument. It starts activities by class name or fixed class,
 * broadcasts a "callShare" intent, opens or closes the web view activities, enters a room, and
 * fills in user and device data. Navigation always sets BaseActivity extras before calling
 * postStartActivity. The phone-bound share checks the active user and may register them as an
 * agent before sharing. getUserData reads the inherited appPage flag to decide whether tokens go
 * out.
 */
package com.valrotra.wawa.js;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.AccountSafetyActivity;
import com.valrotra.wawa.activities.MyInvitationCodeActivity;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.activities.WebViewNotFullActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgentRegisterRequest;
import unnamed.ConfirmDialog;
import unnamed.DialogCallback;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.RoomUiHelper;

import wendu.dsbridge.DWebView;

public class JsSelfCallAndroid extends JsCallAndroid {
    private static String TAG = "JsSelfCallAndroid";

    /**
     * 跳转页面
     */
    @JavascriptInterface
    public void callPage(JSONObject object) {
        Logger.log(TAG, "========> callPage " + object.toString());
        try {
            // A missing "page" key throws JSONException, which is only printed, so nothing opens.
            String page = object.getString("page");
            callPage(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page must be a fully qualified class name. An unknown name shows a toast with the
     * exception text and leaves cls null.
     */
    public static void callPage(String page) {
        Logger.log(TAG, "========> callPage " + page);
        Class<?> cls = null;
        try {
            cls = Class.forName(page);
        } catch (ClassNotFoundException e) {
            MyController.uiHelper.showToast("---------" + e.toString());
            e.printStackTrace();
        }
        // Skipping the start when forName failed avoids passing null to postStartActivity.
        if (cls != null)
            BaseActivity.postStartActivity(cls);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void callShare(JSONObject jsonObject) {
        callShare(jsonObject, false, false);
    }

    /**
     * isNull is true for an absent key and for a JSON null, so both give a null url or title and a
     * false shareImg. isAddMoneyAgent is sent under the extra name "showOverlay".
     */
    public void callShare(JSONObject jsonObject, boolean isAddMoneyAgent, boolean justShowWX) {

        Logger.log(TAG, "========> callShare " + jsonObject.toString());
        try {

            String url = jsonObject.isNull("url") ? null : jsonObject.getString("url");
            String title = jsonObject.isNull("title") ? null : jsonObject.getString("title");
            boolean shareImg = jsonObject.isNull("shareImg") ? false : jsonObject.getBoolean("shareImg");

            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("shareImg", shareImg);
            intent.putExtra("showOverlay", isAddMoneyAgent);
            intent.putExtra("justShowWX", justShowWX);
            intent.setAction("callShare");
            // Only JSONException is caught here, so the broadcast relies on getTopActivity
            // returning an activity.
            Platform.getInstance().getTopActivity().sendBroadcast(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void callBindPhoneThanShare(JSONObject jsonObject) {
        Logger.log(TAG, "========> callBindPhoneThanShare " + jsonObject.toString());
        try {
            // With no active user the call does nothing and gives no feedback.
            final User activeUser = MyController.baiscData.getActiveUser();
            if (activeUser != null) {

                // An empty or null phone shows the bind dialog and returns without sharing.
                // Confirm only opens AccountSafetyActivity, and the share is not resumed after
                // binding.
                if (TextUtils.isEmpty(activeUser.getCellPhone())) {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                    builder.setTitle(ResourceUtil.getString(R.string.bind_phone))
                            .setContent(ResourceUtil.getString(R.string.no_bind_phone_hint))
                            .setConfirmText(ResourceUtil.getString(R.string.goto_bind_phone))
                            .setCallback(new DialogCallback() {
                                @Override
                                public void cancelClick(View view) {

                                }

                                @Override
                                public void confirmClick(View view) {
                                    BaseActivity.postStartActivity(AccountSafetyActivity.class);
                                }

                                @Override
                                public void closeClick(View view) {

                                }
                            })
                            .build().show();

                    return;
                }

                // Both true flags give the agent share: overlay shown and justShowWX set.
                if (activeUser.isInviteMakeMoneyAgnet()) {
                    //已经注册了，去掉
                    callShare(jsonObject, true, true);
                } else {
                    // 发送请求返回值为10004时去掉，其他的提示错误信息
                    new AgentRegisterRequest() {

                        @Override
                        protected void onSuccess(Result result) {
                            // Setting the flag on the in-memory user lets the next call skip the
                            // request.
                            activeUser.setInviteMakeMoneyAgnet(true);
                            callShare(jsonObject, true, true);
                        }

                        @Override
                        protected void onFailed(int errcode, String code, String msg) {
                            // The error code arrives as a string, so the number is turned into
                            // "10004" before comparing. That code is treated like success; any
                            // other code only toasts msg.
                            if (String.valueOf(10004).equals(code)) {
                                activeUser.setInviteMakeMoneyAgnet(true);
                                callShare(jsonObject, true, true);
                            } else {
                                MyController.uiHelper.showToast(msg);
                            }
                        }
                    }.connect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转网页
     */
    @JavascriptInterface
    public void callWeb(JSONObject object) {
        try {
            Logger.log(TAG, "========> callWeb " + object.toString());
            // url, token, random and title are all required. Any missing one throws and drops the
            // whole call.
            String url = object.getString("url");
            boolean token = object.getBoolean("token");
            boolean random = object.getBoolean("random");
            String title = object.getString("title");
            // The optional flags default to false. Presence is tested by searching the object's
            // whole JSON text for the key name.
            boolean needShare = object.toString().contains("needShare") ? object.getBoolean("needShare") : false;
            boolean isNotFull = object.toString().contains("isNotFull") ? object.getBoolean("isNotFull") : false;
            // This resolves to the six-argument overload with share=needShare, rotate=isNotFull
            // and popup=false.
            callWeb(random, url, title, needShare, isNotFull, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭网页
     */
    @JavascriptInterface
    public void closeWeb(JSONObject object) {
        try {
            // The argument is ignored. Only a top activity of one of the two web view types is
            // finished; any other top activity stays open.
            Activity activity = Platform.getInstance().getTopActivity();
            if (null != activity)
                if (activity instanceof WebViewActivity
                        || activity instanceof WebViewNotFullActivity) {
                    activity.finish();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the five-argument overload, so no share rewrite happens and no WEBVIEW_SHARE
     * extra is set.
     */
    public static void callWeb(String url, String title) {
        callWeb(false, url, title, false, false);
    }

    /**
     * rotate picks WebViewNotFullActivity, otherwise WebViewActivity. popup is passed on as
     * WEBVIEW_TP.
     */
    public static void callWeb(boolean random, String url, String title, boolean rotate, boolean popup) {
        BaseActivity.putExtra("WEBVIEW_URL", random ? Utility.urlRandom(url) : url);
        BaseActivity.putExtra("WEBVIEW_TITLE", title);
        BaseActivity.putExtra("WEBVIEW_TP", popup);

        if (rotate) {
            BaseActivity.postStartActivity(WebViewNotFullActivity.class);
        } else {
            BaseActivity.postStartActivity(WebViewActivity.class);
        }
    }

    public static void callWeb(boolean random, String url, String title, boolean share, boolean rotate, boolean popup) {
        // The URL is built in order: the random rewrite first, then the share rewrite on its
        // result. With both flags off the URL passes through unchanged.
        String realUrl = random ? Utility.urlRandom(url) : url;
        realUrl = share ? Utility.urlShare(realUrl) : realUrl;

        BaseActivity.putExtra("WEBVIEW_URL", realUrl);
        BaseActivity.putExtra("WEBVIEW_TITLE", title);
        BaseActivity.putExtra("WEBVIEW_SHARE", share);
        BaseActivity.putExtra("WEBVIEW_TP", popup);

        if (rotate) {
            BaseActivity.postStartActivity(WebViewNotFullActivity.class);
        } else {
            BaseActivity.postStartActivity(WebViewActivity.class);
        }
    }

    /**
     * 进入房间
     */
    @JavascriptInterface
    public void callRoom(JSONObject object) {
        Logger.log(TAG, "========> callRoom " + object.toString());
        try {
            String roomId = object.getString("roomId");
            // roomId comes as a JSON string and must hold a decimal number, e.g. "123" becomes
            // 123L.
            RoomUiHelper.enterRoom(Long.parseLong(roomId), "WAWA", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     */
    public String callPay(JSONObject msg) throws JSONException {

        // Has no @JavascriptInterface annotation. It echoes the "msg" value with a fixed suffix,
        // e.g. "ok" gives "ok［syn call］".
        return msg.getString("msg") + "［syn call］";
    }

    /**
     * 跳转我的邀请码界面
     */
    @JavascriptInterface
    public void gotoMyInvitationCode(JSONObject msg) throws Exception {
        // The argument is not read.
        BaseActivity.postStartActivity(MyInvitationCodeActivity.class);
    }

    /**
     * 获取用户信息
     */
    @Override
    @JavascriptInterface
    public JSONObject getUserData(JSONObject object) {
        // All values are kept as strings, so numeric ids such as userId are converted before being
        // put.
        HashMap<String, String> userInfo = new HashMap<>();
        User user = MyController.baiscData.getActiveUser();
        // Identity and tokens are added only when a user is logged in and appPage is still true.
        // Device fields depend only on devicePrivacy being set.
        if (user != null && appPage) {
            userInfo.put("userId", String.valueOf(user.getUserId()));
            userInfo.put("uuid", user.getUuid());
            userInfo.put("accessToken", user.getAccessToken());
            userInfo.put("refreshToken", user.getRefreshToken());
        }

        if (null != MyController.devicePrivacy) {
            userInfo.put("model", MyController.devicePrivacy.model);
            userInfo.put("deviceId", MyController.devicePrivacy.udid);
            userInfo.put("ipAddress", MyController.devicePrivacy.ip);
        }

        // Channel, version, versionCode and osName are always added, even with no user.
        userInfo.put("channel", MyController.channelId);
        userInfo.put("version", MyController.versionName);
        userInfo.put("versionCode", String.valueOf(MyController.versionCode));
        userInfo.put("osName", MyController.osName);

        // A null argument returns null, and the collected map is dropped. Otherwise the same
        // object is changed in place and returned with the map under "userData".
        if (object != null)
            try {
                object.put("userData", new JSONObject(userInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return object;
    }

    /**
     * Intentionally empty; this bridge handles no activity results.
     */
    @Override
    public void onActivityResult(DWebView view, int requestCode, int resultCode, Intent data) {
    }

}
