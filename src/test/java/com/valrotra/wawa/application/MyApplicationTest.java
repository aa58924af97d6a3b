package com.valrotra.wawa.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.beta.Beta;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AbstractSocketController;
import unnamed.AbstractWsClient;
import unnamed.AuthTokenManager;
import unnamed.CrashHandler;
import unnamed.GameController;

/**
 * The app as the device starts it: MyApplication (Robolectric makes it from the manifest), then
 * the launcher; the game sockets follow the app to the background and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Rule
    public final AppDriver run = new AppDriver();

    @Test
    public void startsInFullAndItsSocketsFollowTheForeground() throws Exception {
        // onCreate ran to its end: the crash handler and Bugly's upgrade screens are set last.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(Beta.canShowUpgradeActs.contains(HomeActivity.class));

        run.signedIn("o-standin-1", true);
        run.start(SplashActivity.class);
        run.waitFront(HomeActivity.class);
        // Once home shows, both game sockets are connected.
        assertTrue(running(GameController.getSocketClient()) && running(GameController.getArcadeController()));

        run.background();
        // In the background, both sockets are closed.
        assertFalse(running(GameController.getSocketClient()) || running(GameController.getArcadeController()));

        // The token runs out while the app is away; coming back renews it.
        User user = MyController.baiscData.getActiveUser();
        String token = user.getAccessToken();
        // An exp of 1 lies far in the past, so the token counts as expired.
        user.getAuthToken().setExp(1);
        run.foreground();
        assertTrue(running(GameController.getSocketClient()) && running(GameController.getArcadeController()));
        // The renewal gets up to 100 × 100 ms, 10 s in all.
        for (int i = 0; i < 100 && token.equals(user.getAccessToken()); i++) {
            run.run(100);
        }
        assertNotEquals(token, user.getAccessToken());
        assertFalse(AuthTokenManager.getSingleton(AuthTokenManager.class).isTokenExpired());
    }

    private static boolean running(AbstractSocketController controller) throws Exception {
        // wsClient is private, so it is read by reflection.
        Field client = AbstractSocketController.class.getDeclaredField("wsClient");
        client.setAccessible(true);
        AbstractWsClient ws = (AbstractWsClient) client.get(controller);
        // A null client counts as not running, as does one that has exited.
        return ws != null && !ws.isSocketExit();
    }
}
