package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.js.JsTPCallAndroid;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Web pages: a banner opens its page with the player's token; the page calls the app through the
 * JS bridge (_dsbridge.call) and gets the answer back, opens another page, whose share call
 * shows the share panel, shared to WeChat, and closes it; a third party's page gets no token, is
 * refused a payment without an order, and is handed the address; the invite-to-earn page registers
 * the player as an agent, once.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aBannerPageCallsTheAppAndBack() throws Exception {
        app.signIn();
        User user = MyController.baiscData.getActiveUser();
        ViewGroup pages = (ViewGroup) ((ViewGroup) app.view(R.id.banner_home)).getChildAt(0);
        pages.getChildAt(1).performClick();
        app.follow();
        WebViewActivity web = app.waitFront(WebViewActivity.class);
        assertEquals("How to play", app.text(R.id.tv_it_text));
        ShadowWebView page = shadowOf((WebView) app.view(R.id.webview));
        assertTrue(page.getLastLoadedUrl().matches("http://127.0.0.1:\\d+/h5/howto.html\\?userId="
                + user.getUserId() + "&accessToken=" + user.getAccessToken()));
        assertEquals("Bearer " + user.getAccessToken(), page.getLastAdditionalHttpHeaders().get("Authorization"));

        JSONObject data = new JSONObject(call(page, "getUserData", "{}"));
        assertEquals(String.valueOf(user.getUserId()), data.getJSONObject("userData").getString("userId"));

        call(page, "callWeb", "{\"url\":\"http://127.0.0.1/h5/rule.html\",\"token\":false,\"random\":false,"
                + "\"title\":\"Rules\",\"isNotFull\":true}");
        app.follow();
        app.waitFront(WebViewNotFullActivity.class);
        ShadowWebView popup = shadowOf((WebView) app.view(R.id.webview));
        assertTrue(popup.getLastLoadedUrl().startsWith("http://127.0.0.1/h5/rule.html?"));
        assertEquals(View.GONE, app.view(R.id.layout_share).getVisibility());
        call(popup, "callShare", "{\"url\":\"http://127.0.0.1/h5/rule.html\",\"title\":\"Rules\"}");
        app.follow();
        assertEquals(View.VISIBLE, app.view(R.id.layout_share).getVisibility());
        app.click(R.id.share_wx);
        assertEquals("http://127.0.0.1/h5/rule.html", OnekeyShare.lastShared().get("url"));
        assertEquals("Claw machine online", OnekeyShare.lastShared().get("title"));
        call(popup, "closeWeb", "{}");
        app.follow();
        assertTrue(app.front() == web);

        // A link on the page leads to another site, which gets no tokens.
        WebView view = (WebView) app.view(R.id.webview);
        page.getWebViewClient().onPageStarted(view, "http://elsewhere.example/page.html", null);
        assertFalse(new JSONObject(call(page, "getUserData", "{}")).getJSONObject("userData").has("accessToken"));
    }

    @Test
    public void aThirdPartyPageGetsNoTokenAndTheAddressBack() throws Exception {
        app.signIn();
        // A banner whose page uses its own script (useOutJs) opens it in the third-party mode.
        JsSelfCallAndroid.callWeb(false, "http://127.0.0.1/tp/shop.html", "Shop", false, false, true);
        app.follow();
        app.waitFront(WebViewActivity.class);
        ShadowWebView page = shadowOf((WebView) app.view(R.id.webview));
        assertFalse(new JSONObject(call(page, "getUserData", "{}")).has("userData"));

        JSONObject refused = new JSONObject(call(page, "doPay", "{\"appId\":\"tp-1\",\"amount\":6}"));
        assertEquals(JsTPCallAndroid.JS_TP_PAY_ERROR, refused.getInt("resultCode"));
        assertEquals("No value for orderId", refused.getString("reason"));

        call(page, "getUserAddress", "{}");
        app.follow();
        app.waitFront(TPAddressActivity.class);
        app.front().onBackPressed();
        app.follow();
        app.waitFront(WebViewActivity.class);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.onPageGetAddress&&"));
    }

    @Test
    public void inviteToEarnRegistersTheAgentOnce() throws Exception {
        // player2 (a bound phone) skips the invitation code screen; the "my" tab's invite-to-earn page.
        app.player2Home();
        app.click(R.id.rb_my);
        app.click(R.id.cl_invite_make_money, R.id.cl_rl_iti);
        app.waitFront(WebViewActivity.class);
        ShadowWebView page = shadowOf((WebView) app.view(R.id.webview));
        assertTrue(page.getLastLoadedUrl().matches("http://127.0.0.1:\\d+/h5/agent.html.*"));
        call(page, "callBindPhoneThanShare", "{\"url\":\"http://127.0.0.1/h5/invite.html\",\"title\":\"Invite to earn\"}");
        app.follow();
        assertEquals(View.VISIBLE, app.view(R.id.layout_share).getVisibility());
        assertTrue(MyController.baiscData.getActiveUser().isInviteMakeMoneyAgnet());
        assertEquals("10004", AppDriver.call("service/pyramid/v1/agent/register?userId=10002&uuid="
                + MyController.baiscData.getActiveUser().getUuid()).getJSONObject("error").getString("errorCode"));
    }

    /** What the page's _dsbridge.call(method, args) does. */
    private static String call(ShadowWebView page, String method, String args) throws Exception {
        Object bridge = page.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }
}
