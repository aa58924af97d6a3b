package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.modules.ConfigsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's "not logged in" (00-000-103): at auto-login the app falls back to the saved WeChat
 * login; anywhere later it signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
    @Rule
    public final AppDriver run = new AppDriver();

    @Test
    public void aSessionTheServerForgotFallsBackToTheWeChatLoginThenSetsUp() throws Exception {
        // Starts from a saved login whose session the server no longer knows, so auto-login meets
        // 00-000-103.
        run.signedIn("o-standin-1", false);
        // Zeroed so the loop below can see the setup store a fresh server time.
        MyController.baiscData.setServerTime(0);
        run.start(SplashActivity.class);
        run.waitFront(HomeActivity.class);
        User user = MyController.baiscData.getActiveUser();
        assertEquals(10001, user.getUserId());
        assertNotEquals("stale", user.getUuid());
        // The fresh login replaces the old uuid in the active user and in the prefs alike.
        assertEquals(user.getUuid(), ConfigPrefs.getString("uuid"));
        // The setup after login asks the server's time.
        for (int i = 0; i < 50 && MyController.baiscData.getServerTime() == 0; i++) {
            run.run(100);
        }
        // Polled for at most 50 rounds; the stored time must then lie within a minute of the
        // device clock.
        assertTrue(Math.abs(MyController.baiscData.getServerTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void aSessionEndedElsewhereSignsOutAtTheNextCall() throws Exception {
        run.signedIn("o-standin-1", true);
        run.start(SplashActivity.class);
        HomeActivity home = run.waitFront(HomeActivity.class);
        run.run(1000);
        // player1 signs in on another device, which ends this session; then a pull refreshes home.
        AppDriver.call("login/user/wxlogin?openid=o-standin-1");
        // The refresh sends a request the server answers with 00-000-103; past auto-login, that
        // signs out.
        pull(home.findViewById(R.id.rootPtr));
        run.waitFront(SelectLoginActivity.class);
        // Signing out clears the active user and the saved WeChat login, and sets the uuid to "".
        assertNull(MyController.baiscData.getActiveUser());
        assertNull(ConfigsManager.getInstance().getWxOpenIdByCode());
        assertEquals("", ConfigPrefs.getString("uuid"));
    }

    /**
     * A downward drag: down at y 20, moves every 40 px to 400 with times rising by the same
     * amount, up at 500.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
