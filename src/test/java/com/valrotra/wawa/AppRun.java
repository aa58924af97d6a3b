package com.valrotra.wawa;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.GlobalConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import unnamed.GameController;

/**
 * For the tests: runs the app against the stand-in server as Launch does. The main looper runs in
 * real time and each activity that the app starts is built (the one left behind is paused, and
 * stopped once the next is up); a started service runs. The app's process-wide state outlives a
 * test, so a run begins signed out, with the gateway not yet synced, and the gateway setting
 * pointed at the stand-in.
 */
public final class AppRun {
    private static final long STEP_MS = 20;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public AppRun() {
        // The setting is read once, when its class loads: another test may have loaded it first.
        GlobalConfig.GATEWAY_ADD = GameServer.startInProcess();
        GameController.getSingleton(GameController.class).closeSocket();
        MyController.baiscData.setActiveUser(null);
        ConfigsManager.getInstance().setGateWay(null);
    }

    /** A call to the stand-in server, as another device would make it. */
    public static JSONObject call(String path) throws IOException {
        try (InputStream in = new URL(System.getProperty("wawa.standin") + path).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The device keeps a sign-in from an earlier run: the WeChat login of openid and a session,
     * live on the server or (live false) one the server no longer knows. Returns the player.
     */
    public JSONObject signedIn(String openid, boolean live) throws IOException {
        JSONObject user = call("login/user/wxlogin?openid=" + openid).getJSONObject("data");
        app.getSharedPreferences("config_prefs", 0).edit().putString("uuid", live ? user.getString("uuid") : "stale")
                .putLong("userid", user.getLongValue("userId")).apply();
        app.getSharedPreferences("configs", 0).edit().putString(ConfigsManager.WX_CONFIG, "{\"openid\":\"" + openid
                + "\",\"access_token\":\"wx-access-1\",\"refresh_token\":\"wx-refresh-1\"}").apply();
        return user;
    }

    public <T extends Activity> T start(Class<T> screen) {
        return screen.cast(start(new Intent(app, screen)));
    }

    private Activity start(Intent intent) {
        ActivityController<? extends Activity> previous = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        try {
            screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) {
            previous.stop();
        }
        return front();
    }

    /** Runs for ms, building what the app starts. */
    public void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            step(null);
        }
    }

    /** Runs until the app has started an activity of this class, and leaves it unbuilt. */
    public Intent started(Class<? extends Activity> screen, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Intent next = step(screen);
            if (next != null) {
                return next;
            }
        }
        fail(screen.getSimpleName() + " was not started; in front: " + front() + ", last toast: " + ShadowToast.getTextOfLatestToast());
        return null;
    }

    /** Runs, building what the app starts, until an activity of this class is in front. */
    public <T extends Activity> T until(Class<T> screen, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            if (screen.isInstance(front())) {
                return screen.cast(front());
            }
            step(null);
        }
        fail(screen.getSimpleName() + " did not come to the front; in front: " + front() + ", last toast: "
                + ShadowToast.getTextOfLatestToast());
        return null;
    }

    /** One step of the clock; a started activity of class wanted is handed back instead of built. */
    private Intent step(Class<? extends Activity> wanted) throws InterruptedException {
        Thread.sleep(STEP_MS);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        if (service != null) {
            runService(service);
        }
        Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
        if (next != null && wanted != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(wanted.getName())) {
            return next;
        }
        next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void runService(Intent intent) {
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService(cls, intent).create().handleIntent();
            } else {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen in front: the last one built that is not finishing. */
    public Activity front() {
        ActivityController<? extends Activity> front = frontController();
        return front == null ? null : front.get();
    }

    private ActivityController<? extends Activity> frontController() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
    }

    /** The app goes to the background: the screen in front is paused and stopped. */
    public void background() {
        frontController().pause().stop();
    }

    /** And comes back: that screen starts again. */
    public void foreground() {
        frontController().restart().resume();
    }
}
