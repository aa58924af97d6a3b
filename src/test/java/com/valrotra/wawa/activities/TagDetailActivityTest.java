package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The free ticket opens the rooms of the free tag under the tag's title; ten quick taps on the
 * profile header show the test menu, which names the server and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class TagDetailActivityTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void aFreeTicketOpensTheFreeRoomsAndTenTapsOnTheProfileShowTheTestMenu() throws Exception {
        app.home();
        app.click(R.id.rb_my);
        assertEquals(View.GONE, app.view(R.id.cl_test).getVisibility());
        // Ten taps reveal the test row, which is GONE before.
        for (int i = 0; i < 10; i++) {
            app.view(R.id.rl_edit_profile).performClick();
        }
        app.click(R.id.cl_test, R.id.cl_rl_iti);
        app.waitFront(TestActivity.class);
        // The full info text is the failure message if the userId is absent.
        assertTrue(app.text(R.id.tv_test_info), app.text(R.id.tv_test_info).contains("userId: 10001"));
        app.front().finish();
        app.waitFront(HomeActivity.class);

        app.click(R.id.coupon_my, R.id.cl_rl_iti);
        app.waitFront(CouponActivity.class);
        app.until(() -> app.text("Free claw") != null);
        View row = app.text("Free claw");
        // The label must lie inside a row holding the use button, or the climb passes the view
        // root and the cast fails.
        while (row.findViewById(R.id.img_immediately_usage) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.img_immediately_usage).performClick();
        TagDetailActivity free = app.waitFront(TagDetailActivity.class);
        app.until(() -> app.text("Green Frog") != null);
        assertNotNull(app.text("Green Frog"));
        // The free tag holds exactly one Green Frog card.
        assertEquals(1, app.count("Green Frog"));
        // The title bar shows the tag's title.
        assertEquals("Free", ((TextView) free.findViewById(R.id.cl_mytask_title).findViewById(R.id.tv_it_text)).getText().toString());
    }
}
