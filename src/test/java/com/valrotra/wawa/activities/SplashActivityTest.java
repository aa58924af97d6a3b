package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UpdateDialog;

/**
 * The splash with player1's saved sign-in: the gateway and the version check come before any
 * login, and either of them can stop it on the login chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final AppDriver run = new AppDriver();
    private String gateway;
    private int versionCode;
    private String versionName;

    @Before
    public void setUp() throws Exception {
        // The gateway is a static field; it is kept here and restored in tearDown.
        gateway = GlobalConfig.GATEWAY_ADD;
        run.signedIn("o-standin-1", true);
    }

    @After
    public void tearDown() {
        GlobalConfig.GATEWAY_ADD = gateway;
        // Drops the gateway held by ConfigsManager so later tests do not reuse this one.
        ConfigsManager.getInstance().setGateWay(null);
        // A null versionName means the forced-update test did not run and nothing needs restoring.
        if (versionName != null) {
            MyController.versionCode = versionCode;
            MyController.versionName = versionName;
        }
    }

    @Test
    public void aForcedUpdateStopsTheLoginOfAnOlderInstall() throws Exception {
        // The server asks for 1.0 as a forced update; the device has 0.9 installed (MyController
        // keeps what it read when the platform started, maybe in an earlier test).
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.valrotra.wawa");
        versionCode = MyController.versionCode;
        versionName = MyController.versionName;
        // Both the package manager and MyController are set, since MyController may already hold
        // the value read earlier.
        installed.versionCode = MyController.versionCode = 0;
        installed.versionName = MyController.versionName = "0.9";
        run.start(SplashActivity.class);
        run.waitFront(SelectLoginActivity.class);
        // Gives the update dialog time to show over the login chooser.
        run.run(1000);
        assertNull(MyController.baiscData.getActiveUser());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        assertEquals("Version 1.0 is needed to play on.", ((TextView) update.findViewById(R.id.tv_content_iosdialog)).getText().toString());
    }

    @Test
    public void maintenanceShowsItsMessageAndTheLoginChooser() throws Exception {
        // This gateway answers that the game is under maintenance.
        GlobalConfig.GATEWAY_ADD = System.getProperty("wawa.standin") + "standin/gateway/maintaining";
        run.start(SplashActivity.class);
        // Waits up to 20000 ms for the chooser to start.
        run.started(SelectLoginActivity.class, 20000);
        // The server's own message comes first; the app's system_maintain toast follows once the
        // chooser is up.
        assertEquals("The game is being maintained, please come back later.", ShadowToast.getTextOfLatestToast());
        run.waitFront(SelectLoginActivity.class);
        run.run(1000);
        assertEquals(run.front().getString(R.string.system_maintain), ShadowToast.getTextOfLatestToast());
        assertNull(MyController.baiscData.getActiveUser());
    }
}
