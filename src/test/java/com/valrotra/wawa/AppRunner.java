package com.valrotra.wawa;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;
import standin.GameServer;

/**
 * The job tests' device: the app from its launcher, signed in as player1, against the in-process
 * stand-in server, run in real time as Launch runs it (the host's part only: started screens and
 * services, window focus, surfaces, the H.264 decoder). A test then taps views and waits for what follows.
 */
public class AppRunner {
    private static final long STEP_MS = 50;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<View> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Starts the app signed in and waits for the home screen. */
    public AppRunner() throws Exception {
        GameServer.startInProcess();
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(512 * 1024, 512 * 1024, (in, out) -> out.put(in)));
        app.getSharedPreferences("config_prefs", 0).edit().putString("uuid", "session-10001")
                .putLong("userid", 10001).apply();
        app.getSharedPreferences("configs", 0).edit().putString("wx_config", "{\"openid\":\"o-standin-1\","
                + "\"access_token\":\"wx-access-1\",\"refresh_token\":\"wx-refresh-1\"}").apply();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        until(Class.forName("com.valrotra.wawa.activities.HomeActivity"), 20000);
    }

    public Activity front() {
        return screens.get(screens.size() - 1).get();
    }

    /** Runs the app until the screen in front is of that class. */
    public <T> T until(Class<T> screen, long maxMs) {
        if (!until(() -> screen.isInstance(front()), maxMs)) {
            throw new AssertionError("no " + screen.getSimpleName() + ", in front: " + front().getClass().getName());
        }
        return screen.cast(front());
    }

    /** Runs the app in real time until the condition holds or maxMs pass; says which. */
    public boolean until(BooleanSupplier condition, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    public void run(long ms) {
        until(() -> false, ms);
    }

    /** Taps a room's card in the home screen's list, scrolling the list to it. */
    public void tapRoomCard(String room) {
        RecyclerView list = view(R.id.recycler_view);
        if (!until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000)) {
            throw new AssertionError("the home screen lists no rooms");
        }
        for (int i = 0; text(room) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            run(300);
        }
        View card = text(room);
        if (card == null) {
            throw new AssertionError("the home screen does not list " + room);
        }
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
    }

    /** A finger's tap on the view: down, then up where it went down. */
    public void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** A view of the screen in front, by id: the one shown, else the first. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View shown = shown(front().getWindow().getDecorView(), id);
        return shown != null ? (T) shown : front().findViewById(id);
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of the screen in front whose text contains this. */
    public TextView text(String text) {
        return text(front().getWindow().getDecorView(), text);
    }

    private static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private void step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        createSurfaces(front().getWindow().getDecorView());
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        if (service != null) {
            runService(service);
        }
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            ActivityController<? extends Activity> previous = screens.get(screens.size() - 1);
            previous.windowFocusChanged(false).pause();
            start(next);
            previous.stop();
        }
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
            throw new AssertionError(e);
        }
    }

    private void createSurfaces(View v) {
        if (v instanceof SurfaceView && surfaces.add(v)) {
            Surface surface = new Surface(new SurfaceTexture(0));
            SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
                @Override
                public Surface getSurface() {
                    return surface;
                }
            };
            for (SurfaceHolder.Callback callback : Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
