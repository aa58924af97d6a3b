package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrotra.wawa.AppRun;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.widget.MyVerticalViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home lobby's banners and win-broadcast ticker, as player1 sees them after the start. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private AppRun run;

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void bannersOpenTheirPageAndTheTickerOpensTheWinnersRoom() throws Exception {
        run = AppRun.signedIn();
        final HomeActivity home = run.until(HomeActivity.class);
        final ViewPager banners = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.banner_home)).getChildAt(0);
        final MyVerticalViewPager ticker = (MyVerticalViewPager) home.findViewById(R.id.home_vertical_vp);
        run.until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2
                && ticker.getAdapter().getCount() > 0 && ticker.getChildCount() > 0);

        // The second banner ("How to play") is a web page.
        banners.setCurrentItem(1, false);
        banners.getChildAt(1).performClick();
        WebViewActivity web = run.until(WebViewActivity.class);
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/h5/howto.html"));
        web.finish();
        run.until(HomeActivity.class);

        // The ticker turns by itself; a win in a single-machine room opens that room.
        final int first = ticker.getCurrentItem();
        run.until(() -> ticker.getCurrentItem() != first);
        TextView shown = (TextView) ticker.getChildAt(0).findViewById(R.id.tv_broadcst_msg);
        assertTrue(shown.getText().toString().contains(" won a "));
        ticker.getChildAt(0).performClick();
        QuickGrabActivity room = run.until(QuickGrabActivity.class);
        assertEquals(false, room.getIntent().getBooleanExtra("is_from_quickgrab", true));
    }
}
