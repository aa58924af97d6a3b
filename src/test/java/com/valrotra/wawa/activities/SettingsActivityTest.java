package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RadioGroup;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppRun;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.modules.ConfigsManager;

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

    @Test
    public void logoutEndsTheSessionAndForgetsTheSignIn() throws Exception {
        AppRun run = new AppRun();
        run.signedIn("o-standin-1", true);
        run.start(SplashActivity.class);
        HomeActivity home = run.until(HomeActivity.class, 20000);
        String uuid = MyController.baiscData.getActiveUser().getUuid();
        ((RadioGroup) home.findViewById(R.id.rg_home_tab)).check(R.id.rb_my);
        run.run(200);
        home.findViewById(R.id.cl_setting).findViewById(R.id.cl_rl_iti).performClick();
        SettingsActivity settings = run.until(SettingsActivity.class, 5000);
        settings.findViewById(R.id.tv_logout).performClick();
        run.until(SelectLoginActivity.class, 10000);
        assertNull(MyController.baiscData.getActiveUser());
        assertNull(ConfigsManager.getInstance().getWxOpenIdByCode());
        assertEquals("", ConfigPrefs.getString("uuid"));
        assertEquals("FAIL", AppRun.call("login/user/session/login?userId=10001&uuid=" + uuid).getString("status"));
    }
}
