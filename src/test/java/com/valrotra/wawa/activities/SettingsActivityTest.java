package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RadioGroup;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.modules.ConfigsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigPrefs;

/**
 * Logout from Settings (home, the "my" tab, settings): the server ends the session, and the device
 * forgets the sign-in and is back on the login chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final AppDriver run = new AppDriver();

    @Test
    public void logoutEndsTheSessionAndForgetsTheSignIn() throws Exception {
        run.signedIn("o-standin-1", true);
        run.start(SplashActivity.class);
        HomeActivity home = run.waitFront(HomeActivity.class);
        String uuid = MyController.baiscData.getActiveUser().getUuid();
        ((RadioGroup) home.findViewById(R.id.rg_home_tab)).check(R.id.rb_my);
        run.run(200);
        home.findViewById(R.id.cl_setting).findViewById(R.id.cl_rl_iti).performClick();
        SettingsActivity settings = run.waitFront(SettingsActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        run.waitFront(SelectLoginActivity.class);
        assertNull(MyController.baiscData.getActiveUser());
        assertNull(ConfigsManager.getInstance().getWxOpenIdByCode());
        assertEquals("", ConfigPrefs.getString("uuid"));
        assertEquals("FAIL", AppDriver.call("login/user/session/login?userId=10001&uuid=" + uuid).getString("status"));
    }
}
