package com.valrotra.wawa.activities;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The player's aim points, listed from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AimPointListActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theAimPointsReceivedAreListed() throws Exception {
        app.home();
        app.click(R.id.rb_my);
        // Several items share the row id cl_rl_iti, so the outer aimpoint id picks which one is
        // clicked.
        app.click(R.id.aimpoint, R.id.cl_rl_iti);
        app.waitFront(AimPointListActivity.class);
        // player1's one aim point (data/users.json).
        app.until(() -> app.text("Sign-in reward, one hour") != null);
    }
}
