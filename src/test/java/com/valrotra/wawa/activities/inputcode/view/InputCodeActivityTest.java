package com.valrotra.wawa.activities.inputcode.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After login the server says whether to ask for an invitation code: player2 has entered none, so
 * the code screen comes first; skipping it leads home, with its three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class InputCodeActivityTest {
    @Rule
    public final AppDriver run = new AppDriver();

    @Test
    public void theCodeScreenComesFirstWhenAskedThenHome() throws Exception {
        // player2 has entered no invitation code, so the server asks for one after login.
        run.signedIn("o-standin-2", true);
        run.start(SplashActivity.class);
        InputCodeActivity code = run.waitFront(InputCodeActivity.class);
        assertEquals("Enter a friend's invitation code to get coins.",
                ((TextView) code.findViewById(R.id.tv_inputcode_hint)).getText().toString());
        View skip = code.findViewById(R.id.tv_skip);
        // The code screen must offer a skip, or this player could not reach home.
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();

        // Home with its three tabs (HomeActivityTest switches them).
        HomeActivity home = run.waitFront(HomeActivity.class);
        // Each of the three tabs must be visible.
        for (int tab : new int[]{R.id.rb_home, R.id.rb_credit_shop, R.id.rb_my}) {
            assertEquals(View.VISIBLE, home.findViewById(tab).getVisibility());
        }
    }
}
