package com.valrotra.wawa.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.modules.ConfigsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat login on a fresh install: the splash routes to the chooser, which asks WeChat (the stand-in), which answers
 * WXEntryActivity with a code; the code is changed for a token at the token URL setting, then
 * wxlogin signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatSignsInAndTheLoginIsKept() throws Exception {
        AppDriver run = new AppDriver();
        run.start(SplashActivity.class);
        SelectLoginActivity select = run.waitFront(SelectLoginActivity.class);
        select.findViewById(R.id.tv_guide_skip).performClick();
        select.findViewById(R.id.bt_selecelogin_wx).performClick();
        run.started(WXEntryActivity.class, 20000);
        run.waitFront(HomeActivity.class);
        assertEquals(10001, MyController.baiscData.getActiveUser().getUserId());
        WxOpenIdByCode kept = ConfigsManager.getInstance().getWxOpenIdByCode();
        assertEquals("o-standin-1", kept.getOpenid());
        assertTrue(kept.getAccess_token().startsWith("wx-access-"));
    }
}
