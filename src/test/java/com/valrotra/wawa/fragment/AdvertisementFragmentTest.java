package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.model.AdvertisementData;
import com.valrotra.wawa.modules.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The points mall tab opens the mall signed in; the splash ad of the app's channel, loaded at one
 * start and shown at the next, opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementFragmentTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void theMallOpensSignedInAndTheAdLoadedAtOneStartShowsAtTheNext() throws Exception {
        // The ad shows once a run: this test's run begins now.
        final AdManager ads = AdManager.getSingleton(AdManager.class);
        // The flag lives on the AdManager singleton, so clearing it here keeps an ad shown by an
        // earlier test from being suppressed in this one.
        ads.setAlreadyShow(false);
        app.home();
        app.click(R.id.rb_credit_shop);
        final WebView mall = app.view(R.id.wv_credit_shop);
        app.until(() -> shadowOf(mall).getLastLoadedUrl() != null);
        // uid 10001 is player1, so the mall opens signed in as that player.
        assertTrue(shadowOf(mall).getLastLoadedUrl().contains("/h5/duiba.html?uid=10001"));
        // init() is called again on every poll until the ad data arrives and its first picture is
        // loaded. Only an ad loaded in this start is shown at the next one.
        app.until(() -> {
            ads.init();
            AdvertisementData ad = ads.getAdData();
            return ad != null && ads.isAdLoaded(ad.getData().getAdPic().get(0));
        });
        // This start ends here, so the launcher intent below is a fresh start.
        app.leave();

        // The next start, from the launcher.
        Application device = RuntimeEnvironment.getApplication();
        app.start(device.getPackageManager().getLaunchIntentForPackage(device.getPackageName()));
        app.waitFront(HomeActivity.class);
        // The ad view appears only after home is in front, so wait for it.
        app.until(() -> app.view(R.id.img_advertisement) != null);
        app.view(R.id.img_advertisement).performClick();
        WebViewActivity page = app.waitFront(WebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/event.html"));
    }
}
