package com.valrotra.wawa;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.valrotra.lib.modules.MyController;

import standin.GameServer;
import unnamed.GameController;

/**
 * The app as Launch runs it, for the tests: the stand-in server, player1's saved sign-in, the
 * launcher activity, then the main looper in real time, each activity that the app starts built
 * on top and each one that finishes taken off, as Android would.
 */
public final class AppRun {
    private static final long STEP_MS = 50;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** From the launcher, with player1's sign-in kept from an earlier run. */
    public static AppRun signedIn() throws Exception {
        GameServer.startInProcess();
        AppRun run = new AppRun();
        run.app.getSharedPreferences("config_prefs", 0).edit().putString("uuid", "session-10001")
                .putLong("userid", 10001).apply();
        run.app.getSharedPreferences("configs", 0).edit().putString("wx_config", "{\"openid\":\"o-standin-1\","
                + "\"access_token\":\"wx-access-1\",\"refresh_token\":\"wx-refresh-1\"}").apply();
        run.start(run.app.getPackageManager().getLaunchIntentForPackage(run.app.getPackageName()));
        return run;
    }

    /** Ends the run: its screens are destroyed and its sockets closed, so the next run starts anew. */
    public void close() {
        screens.get(screens.size() - 1).pause().stop();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).destroy();
        }
        GameController.getSingleton(GameController.class).closeSocket();
        MyController.baiscData.setActiveUser(null);
        MyController.baiscData.setTimeServerDiff(0);
    }

    public Activity front() {
        return screens.get(screens.size() - 1).get();
    }

    /** Runs until the screen in front is one of that class, and returns it. */
    public <T extends Activity> T until(final Class<T> cls) throws Exception {
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return cls.isInstance(front());
            }
        });
        return cls.cast(front());
    }

    /** Runs until the condition holds (at most 20 s). */
    public void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; in front: " + front().getClass().getSimpleName());
            }
            step();
        }
    }

    public void runFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private void step() throws Exception {
        Thread.sleep(STEP_MS);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Intent service;
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            runService(service);
        }
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            ActivityController<? extends Activity> previous = screens.get(screens.size() - 1);
            previous.pause();
            start(next);
            previous.stop();
        }
        for (int i = screens.size() - 1; i >= 0 && screens.size() > 1; i--) {
            if (screens.get(i).get().isFinishing()) {
                boolean top = i == screens.size() - 1;
                ActivityController<? extends Activity> gone = screens.remove(i);
                if (top) {
                    gone.pause();
                    screens.get(screens.size() - 1).restart().resume();
                }
                gone.stop().destroy();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void runService(Intent intent) throws Exception {
        Class cls = Class.forName(intent.getComponent().getClassName());
        if (IntentService.class.isAssignableFrom(cls)) {
            Robolectric.buildIntentService(cls, intent).create().handleIntent();
        } else {
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(cls, intent).setup());
    }
}
