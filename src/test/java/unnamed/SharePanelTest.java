package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.fragment.MyFragmentInviteTest;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.widget.NewInvitationCodeSharePager;

import java.io.File;
import java.lang.reflect.Method;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * A page asks the app for an image share (callShare over the JS bridge, shareImg): the page's share
 * panel hands ShareSDK the player's money-making card with its QR code; cancel closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePanelTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aPageSharesThePlayersCard() throws Exception {
        app.signIn();
        // The banner's first child holds its pages; tapping the second page is expected to open
        // WebViewActivity.
        ViewGroup pages = (ViewGroup) ((ViewGroup) app.view(R.id.banner_home)).getChildAt(0);
        pages.getChildAt(1).performClick();
        app.follow();
        app.waitFront(WebViewActivity.class);

        Object bridge = shadowOf((WebView) app.view(R.id.webview)).getJavascriptInterface("_dsbridge");
        // getMethod finds only public methods, but the bridge's class need not be public, so
        // setAccessible is what lets invoke reach it.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "callShare", "{\"url\":\"http://127.0.0.1/h5/howto.html\",\"title\":\"How to play\",\"shareImg\":true}");
        app.follow();
        assertEquals(View.VISIBLE, app.view(R.id.layout_share).getVisibility());
        // The flag is cleared first so that the check after the click proves this share saved the
        // card.
        NewInvitationCodeSharePager.screenshotSaved = false;
        app.click(R.id.share_wx);
        assertTrue(NewInvitationCodeSharePager.screenshotSaved);
        File card = new File(app.front().getExternalFilesDir(null), "screenshot/invitationCode.jpg");
        assertTrue(MyFragmentInviteTest.qrText(card).matches(
                "http://127.0.0.1:\\d+/h5/push-coins.html\\?code=STAND1&packageName=com.valrotra.wawa&invitecode=STAND1"));

        app.click(R.id.tv_share_cancel);
        assertEquals(View.GONE, app.view(R.id.layout_share).getVisibility());
    }

    @Test
    public void aMomentsShareNamesTheCodeOnce() {
        app.signIn();
        ShareDispatcher.shareWithConfig(ResourceUtil.getString(R.string.wechatmoments), "Come play", null, null);
        // The expected text passes the code once, so a share that repeats it fails this check.
        assertEquals(ResourceUtil.format(ResourceUtil.getString(R.string.input_my_code), "Come play", "STAND1", GlobalConfig.coinName),
                OnekeyShare.lastShared().get("text"));
    }
}
