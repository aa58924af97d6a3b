package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.widget.MyVerticalViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BroadcastPagerAdapter;

/** The home lobby's banners and win-broadcast ticker, as player1 sees them after the start. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private final AppDriver run = new AppDriver().clockMoves();

    @After
    public void leave() {
        run.leave();
    }

    @Test
    public void bannersOpenTheirPageAndTheTickerOpensTheWinnersRoom() throws Exception {
        // player1 is signed in before the splash starts, so the start lands on home.
        run.signedIn("o-standin-1", true);
        // player2 has just won the Blue Bear (one left, one up), its result a second after.
        RoomDetailFragmentTest.OtherPlayer other = new RoomDetailFragmentTest.OtherPlayer();
        // claw() works only in a room where player2 plays, so player2 takes room 102 first.
        other.call("room/intend/play", "{\"roomId\":102}");
        other.claw(102, "LEFT_KEYDOWN", "UP_KEYDOWN");
        // The win's result comes a second after the claw, so this leaves time for it before home
        // loads the ticker.
        AppDriver.idle(1500);
        run.start(SplashActivity.class);
        HomeActivity home = run.waitFront(HomeActivity.class);
        final ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_home)).getChildAt(0);
        final MyVerticalViewPager ticker = (MyVerticalViewPager) home.findViewById(R.id.home_vertical_vp);
        // The server has two banners. The ticker has children only once its broadcasts have
        // arrived.
        run.until(() -> banners.getAdapter().getCount() == 2 && ticker.getChildCount() > 0);
        assertEquals("Player Two won a Blue Bear!", ((BroadcastPagerAdapter) ticker.getAdapter()).getBroadcasts().get(0).getBroadCastContent());

        // The ticker turns by itself; a win in a single-machine room opens that room.
        final int first = ticker.getCurrentItem();
        // The ticker turns only because the clock moves.
        run.until(() -> ticker.getCurrentItem() != first);
        TextView shown = (TextView) ticker.getChildAt(0).findViewById(R.id.tv_broadcst_msg);
        assertTrue(shown.getText().toString().contains(" won a "));
        ticker.getChildAt(0).performClick();
        QuickGrabActivity room = run.waitFront(QuickGrabActivity.class);
        // The default is true, so false shows the extra was set to false, not left out.
        assertEquals(false, room.getIntent().getBooleanExtra("is_from_quickgrab", true));
        room.finish();
        run.waitFront(HomeActivity.class);

        // The second banner ("How to play") is a web page.
        banners.setCurrentItem(1, false);
        banners.getChildAt(1).performClick();
        WebViewActivity web = run.waitFront(WebViewActivity.class);
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.contains("/h5/howto.html"));
    }
}
