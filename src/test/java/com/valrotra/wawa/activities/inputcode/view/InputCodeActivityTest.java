package com.valrotra.wawa.activities.inputcode.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.fragment.CreditShopFragment;
import com.valrotra.wawa.fragment.MainFragment;
import com.valrotra.wawa.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After login the server says whether to ask for an invitation code: player2 has entered none, so
 * the code screen comes first; skipping it leads home, whose three tabs each show their page.
 */
@RunWith(RobolectricTestRunner.class)
public class InputCodeActivityTest {

    @Test
    public void theCodeScreenComesFirstWhenAskedThenHomeWithItsThreeTabs() throws Exception {
        AppDriver run = new AppDriver();
        run.signedIn("o-standin-2", true);
        run.start(SplashActivity.class);
        InputCodeActivity code = run.waitFront(InputCodeActivity.class);
        assertEquals("Enter a friend's invitation code to get coins.",
                ((TextView) code.findViewById(R.id.tv_inputcode_hint)).getText().toString());
        View skip = code.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();

        HomeActivity home = run.waitFront(HomeActivity.class);
        RadioGroup tabs = home.findViewById(R.id.rg_home_tab);
        assertEquals(MainFragment.class, shown(home));
        tabs.check(R.id.rb_credit_shop);
        run.run(200);
        assertEquals(CreditShopFragment.class, shown(home));
        tabs.check(R.id.rb_my);
        run.run(200);
        assertEquals(MyFragment.class, shown(home));
    }

    /** The page in the tabs' container: the switcher tags its fragments "0", "1", "2". */
    private static Class<?> shown(HomeActivity home) {
        for (String tag : new String[]{"0", "1", "2"}) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }
}
