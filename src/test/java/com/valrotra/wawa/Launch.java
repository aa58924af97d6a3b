package com.valrotra.wawa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import standin.GameServer;

/**
 * Starts the program the way Android would: mvn -q test -Dtest=Launch [-Dscreen=SomeActivity]
 * [-Dsignedin=false] [-Droom=Name]. Unless signedin is false, the device keeps player1's sign-in (its saved
 * session, stubs/server/data/users.json) as an earlier run leaves it. With -Droom the player taps
 * that room's card once the screen in front shows it.
 * Robolectric makes the manifest's application; this builds the launcher activity (or the one
 * named by -Dscreen), then each activity that the app starts, running the main looper in real time
 * until nothing new has started for -Dquiet milliseconds (4000). It does the host's part only:
 * the screen left behind is paused, and stopped once the next is up, a started service runs, a
 * SurfaceView gets its surface, the screen in front has the window focus, the device has an H.264 decoder. It prints the view tree of the screen in front and writes
 * target/screens/Activity.png.
 * Not matched by surefire's default includes (*Test etc.), so plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * This is a guard: the loop ends after 20 built screens even if the app keeps starting more.
     */
    private static final int MAX_SCREENS = 20;
    private static final long STEP_MS = 50;
    /**
     * Set by -Dquiet, in milliseconds.
     */
    private static final long QUIET_MS = Long.getLong("quiet", 4000);

    /** The stand-in server on a free loopback port; sets wawa.gateway before the app reads it. */
    @BeforeClass
    public static void startServer() {
        System.out.println("stand-in server, gateway " + GameServer.startInProcess());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName());
        // The device's H.264 decoder, for the rooms' live video.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(512 * 1024, 512 * 1024, (in, out) -> out.put(in)));
        // Any value other than true, in any letter case, counts as false.
        if (Boolean.parseBoolean(System.getProperty("signedin", "true"))) {
            // The device keeps player1's sign-in from an earlier run: its session and WeChat login.
            app.getSharedPreferences("config_prefs", 0).edit().putString("uuid", "session-10001")
                    .putLong("userid", 10001).apply();
            app.getSharedPreferences("configs", 0).edit().putString("wx_config", "{\"openid\":\"o-standin-1\","
                    + "\"access_token\":\"wx-access-1\",\"refresh_token\":\"wx-refresh-1\"}").apply();
        }
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        screens.add(start(firstIntent(app)));
        long quietSince = System.currentTimeMillis();
        // With a room to tap, the quiet window is three times as long, 12000 ms by default, so the
        // list can load. Once the card is tapped, room is cleared and QUIET_MS applies again,
        // counted from the tap.
        String room = System.getProperty("room", "");
        int started = 1;
        // Run the app in real time: idle the main looper as the clock moves, and start what it asks
        // for, until nothing new has started for QUIET_MS.
        while (System.currentTimeMillis() - quietSince < (room.isEmpty() ? QUIET_MS : 3 * QUIET_MS) && started < MAX_SCREENS) {
            Thread.sleep(STEP_MS);
            // The looper's clock moves by the step just slept, so what the app posts for later
            // comes due in real time.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            AppDriver.createSurfaces(screens.get(screens.size() - 1).get().getWindow().getDecorView());
            // Only one started service runs per step.
            Intent service = Shadows.shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("service " + service.getComponent().getClassName());
                AppDriver.runService(service);
            }
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null) {
                // The card is tried only in a step where no screen was started.
                if (!room.isEmpty() && tapCard(screens.get(screens.size() - 1).get().getWindow().getDecorView(), room)) {
                    room = "";
                    quietSince = System.currentTimeMillis();
                }
                continue;
            }
            quietSince = System.currentTimeMillis();
            // An intent without a component leaves the app. It is logged and not built, but it
            // still resets the quiet time.
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            ActivityController<? extends Activity> previous = screens.get(screens.size() - 1);
            // This follows Android's order: the screen left behind loses focus and pauses, the
            // next one is set up, and then the one behind stops.
            previous.windowFocusChanged(false).pause();
            screens.add(start(next));
            previous.stop();
            started++;
        }
        Activity front = null;
        // Finishing screens are destroyed. front ends as the last started screen that is not
        // finishing, or else the last started.
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get().isFinishing()) {
                screen.destroy();
            } else {
                front = screen.get();
            }
        }
        // This runs what the destroying posted before the tree is printed and drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        show(front != null ? front : screens.get(screens.size() - 1).get());
    }

    private static Intent firstIntent(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            return pm.getLaunchIntentForPackage(app.getPackageName());
        }
        for (ActivityInfo ai : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // This matches the full class name or its last part after a dot, and the first match
            // in manifest order wins.
            if (ai.name.equals(screen) || ai.name.endsWith("." + screen)) {
                return new Intent().setClassName(app, ai.name);
            }
        }
        throw new IllegalArgumentException("no activity in manifest named " + screen);
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("start " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
    }

    /** -Droom=Name: the player taps that room's card once the screen in front shows it. */
    private static boolean tapCard(View v, String room) {
        if (v instanceof TextView && v.isShown() && room.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            System.out.println("tap the card of " + room);
            // performClick returns false when nothing listens, and the search then goes on through
            // the other views.
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapCard(((ViewGroup) v).getChildAt(i), room)) {
                return true;
            }
        }
        return false;
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen in front: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        dump(decor, "");
        // A screen never laid out has no size and no bitmap can be made for it, so only its tree
        // is printed.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // There is one file per activity class, overwritten on each run.
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Ids below 0x01000000, such as those View.generateViewId hands out, are not resource ids
        // and get no name.
        String id = v.getId() == View.NO_ID || v.getId() < 0x01000000 ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String shown = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " gone" : " invisible";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + shown + " [" + v.getLeft() + ","
                + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        // A gone group's children are not printed, but an invisible group's are.
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            // getResourceEntryName throws for an id with no resource entry, and the hex id is
            // printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
