package com.valrotra.wawa.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotra.lib.login.AuthorizeLoginListener;
import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.modules.ConfigsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.WxAuthorizeLoginHelper;

/**
 * WeChat login on a fresh install: the splash routes to the chooser, which asks WeChat (the
 * stand-in); WeChat answers WXEntryActivity with a code, which is changed for a token at the token
 * URL setting, then wxlogin signs in. Cancelled in WeChat, the sign-in stops on the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final AppDriver run = new AppDriver();

    /**
     * Drives a fresh install up to the WeChat request. The splash leads to the chooser, the guide
     * pages are skipped so the WeChat button can be reached, and that button sends the auth
     * request. The chooser is returned so callers can check its loading view.
     */
    private SelectLoginActivity askWeChat() throws Exception {
        run.start(SplashActivity.class);
        SelectLoginActivity select = run.waitFront(SelectLoginActivity.class);
        select.findViewById(R.id.tv_guide_skip).performClick();
        select.findViewById(R.id.bt_selecelogin_wx).performClick();
        return select;
    }

    @Test
    public void weChatSignsInAndTheLoginIsKept() throws Exception {
        askWeChat();
        // Waits up to 20000 for WeChat's answer to reach WXEntryActivity; the code it carries is
        // exchanged for a token and then used for wxlogin.
        run.started(WXEntryActivity.class, 20000);
        run.waitFront(HomeActivity.class);
        assertEquals(10001, MyController.baiscData.getActiveUser().getUserId());
        // The WeChat login is kept in ConfigsManager; a later auto-login can fall back to this
        // openid and access token.
        WxOpenIdByCode kept = ConfigsManager.getInstance().getWxOpenIdByCode();
        assertEquals("o-standin-1", kept.getOpenid());
        assertTrue(kept.getAccess_token().startsWith("wx-access-"));
    }

    @Test
    public void aSignInCancelledInWeChatLeavesTheChooser() throws Exception {
        SelectLoginActivity select = askWeChat();
        assertEquals(View.VISIBLE, select.findViewById(R.id.logging_loading).getVisibility());
        // The answer is rewritten before WXEntryActivity handles it. The response is read from the
        // extras, its error code is set to user-cancel, and it is written back so the activity
        // sees a cancel instead of a code.
        Intent answer = run.started(WXEntryActivity.class, 20000);
        SendAuth.Resp resp = new SendAuth.Resp(answer.getExtras());
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = answer.getExtras();
        resp.toBundle(extras);
        answer.replaceExtras(extras);
        // Lets the app run on so the cancel is handled before the checks.
        run.run(1000);
        // A cancel keeps the same chooser instance on top, hides its loading view and signs nobody
        // in.
        assertSame(select, run.front());
        assertEquals(View.INVISIBLE, select.findViewById(R.id.logging_loading).getVisibility());
        assertNull(MyController.baiscData.getActiveUser());
    }

    @Test
    public void anAnswerComingAsANewIntentIsHandedOnOnce() throws Exception {
        // The count is held in an array so the anonymous listener can change it.
        int[] failed = {0};
        WxAuthorizeLoginHelper.getInstance().setListener(new AuthorizeLoginListener() {
            @Override public void onAuthorizeStart(int requestCode) { }
            @Override public void onAuthorizeResult(LoinType loinType, Object object) { }
            @Override public void onAuthorizeSuccess(LoinType loinType, Object object) { }
            @Override public void onAuthorizeCancel(int requestCode) { }
            @Override public void onAuthorizeFailed(int requestCode) { failed[0]++; }
        });
        // Sending the request straight through the SDK starts WeChat; that started Intent is then
        // used as the answer.
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null).sendReq(new SendAuth.Req());
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle extras = answer.getExtras();
        SendAuth.Resp resp = new SendAuth.Resp(extras);
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.toBundle(extras);
        answer.replaceExtras(extras);
        // The answer arrives through newIntent on an activity that is already created. A cancel
        // must reach the listener exactly once, and it arrives as onAuthorizeFailed, not
        // onAuthorizeCancel.
        Robolectric.buildActivity(WXEntryActivity.class).create().newIntent(answer);
        // The helper is a singleton, so its listener is cleared before asserting; later tests
        // never reach this counter, even when the assert fails.
        WxAuthorizeLoginHelper.getInstance().setListener(null);
        assertEquals(1, failed[0]);
    }
}
