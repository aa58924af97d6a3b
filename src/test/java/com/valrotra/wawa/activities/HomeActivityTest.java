package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.CreditShopFragment;
import com.valrotra.wawa.fragment.MainFragment;
import com.valrotra.wawa.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;
import unnamed.ContextHelper;
import unnamed.LoginRequest;

/**
 * Home's tabs show one fragment at a time, for a player signed in at the stand-in server; back on
 * another tab returns to the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeSwitchesItsTabs() throws Exception {
        // The game server runs in-process. The server path keeps the gateway URL up to and
        // including its last slash, so ".../api/gw" becomes ".../api/".
        String gateway = GameServer.startInProcess();
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Platform.getInstance().getShowSetting().setServerPath(gateway.substring(0, gateway.lastIndexOf('/') + 1));
        // A session of the stand-in's player1, so that home's requests are answered.
        final User[] player = new User[1];
        new LoginRequest("player1", "secret", "") {
            @Override
            protected void onSuccess(Result result) {
                player[0] = JSON.parseObject(result.getJsonData().getString("data"), User.class);
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
            }
        }.connect();
        // This polls for at most 200 × 50 ms = 10 s. The main looper is idled on each pass so the
        // login callback can run.
        for (int i = 0; i < 200 && player[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(player[0]);
        MyController.baiscData.setActiveUser(player[0]);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentManager fragments = home.getSupportFragmentManager();
        // The tab fragments are tagged "0", "1" and "2" in tab order, and shown() also checks that
        // the tagged fragment is not hidden.
        assertTrue(shown(fragments, "0") instanceof MainFragment);
        assertTrue(HomeActivity.isHomeTabSelected);

        home.findViewById(R.id.rb_credit_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(fragments, "1") instanceof CreditShopFragment);
        assertTrue(fragments.findFragmentByTag("0").isHidden());
        // The title bar stays visible on the credit shop tab.
        assertEquals(View.VISIBLE, home.getTitleBar().getVisibility());

        home.findViewById(R.id.rb_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(fragments, "2") instanceof MyFragment);
        assertTrue(fragments.findFragmentByTag("1").isHidden());
        assertFalse(HomeActivity.isHomeTabSelected);

        // Back on a tab other than home returns to tab 0 and leaves the activity running.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(fragments, "0") instanceof MainFragment);
        assertTrue(fragments.findFragmentByTag("2").isHidden());
        assertTrue(HomeActivity.isHomeTabSelected);
        assertFalse(home.isFinishing());
    }

    private static Fragment shown(FragmentManager fragments, String tag) {
        Fragment fragment = fragments.findFragmentByTag(tag);
        assertFalse(tag + " hidden", fragment.isHidden());
        return fragment;
    }
}
