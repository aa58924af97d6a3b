package com.valrotra.wawa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.activities.inputcode.view.InputCodeActivity;
import com.valrotra.wawa.modules.AdManager;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.GlobalConfig;
import com.valrotra.wawa.widget.highlight_guide.GuideView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import unnamed.GameController;
import unnamed.MainDialogManager;

/**
 * Drives the app in a test as Android would: builds each activity the app starts (pausing the one
 * below), runs a started service, hands a finished activity's result back to the one that asked for
 * it, and waits for the app's network threads while idling the main looper. As the device's host it
 * gives the screen in front the window focus, a surface to each SurfaceView and an H.264 decoder to
 * the live video. The app's process-wide
 * state and the stand-in server outlive a test, so a driver begins with the stand-in server running
 * as its data files say, the app signed out, its gateway not yet synced and its setting pointed at
 * the stand-in. As a test rule it ends the run too: the app leaves its screens, closes its sockets,
 * signs out and lands what was under way, so that nothing of it reaches the next test.
 */
public class AppDriver extends ExternalResource {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controllers in start order, with the screen in front last. intents holds, at the same
     * index, the intent that started each one, so both lists are always added to and removed from
     * together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /** The SurfaceViews that have their surface (Launch's too). */
    private static final Set<View> SURFACES = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * While this is false the main looper's clock stands still. Only work already due runs, and
     * what the app posts with a delay waits until clockMoves().
     */
    private boolean clockMoves;

    public AppDriver() {
        // The setting is read once, when its class loads: another test may have loaded it first.
        GlobalConfig.GATEWAY_ADD = GameServer.startInProcess();
        try {
            GameServer.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Then the app's state is set as a fresh process would have it: no open socket, no
        // signed-in user and no synced gateway.
        GameController.getSingleton(GameController.class).closeSocket();
        MyController.baiscData.setActiveUser(null);
        ConfigsManager.getInstance().setGateWay(null);
        // Nor pop-up dialogs that an earlier run queued for its home screen.
        MainDialogManager.getSingleton(MainDialogManager.class).drainDialogs();
        // Nor the splash ad that an earlier run showed (shown once a process).
        AdManager.getSingleton(AdManager.class).setAlreadyShow(false);
        HomeActivity.isAdShowing = false;
        // Input and output buffers are 512 KiB (524288 bytes) each, and the decoder copies each
        // input buffer to its output unchanged.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(512 * 1024, 512 * 1024, (in, out) -> out.put(in)));
    }

    @Override
    protected void after() {
        // The screens close first, so the app goes to the background as it would. The socket is
        // then closed and the user signed out whatever the screens did. The second of idling lets
        // the looper and the network threads land what that set off.
        leave();
        GameController.getSingleton(GameController.class).closeSocket();
        MyController.baiscData.setActiveUser(null);
        idle(1000);
    }

    /** A call to the stand-in server, as another device would make it. */
    public static JSONObject call(String path) throws IOException {
        // The path is appended as it is to the wawa.standin property, for example
        // login/user/wxlogin?openid=o-standin-1. The whole reply is read as UTF-8 and parsed as
        // one JSON object.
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
        // With live false the saved session is the string stale, which the server does not know,
        // while the user id stays the player's. These must be written before the app starts if
        // they are to count as an earlier run's.
        app.getSharedPreferences("config_prefs", 0).edit().putString("uuid", live ? user.getString("uuid") : "stale")
                .putLong("userid", user.getLongValue("userId")).apply();
        app.getSharedPreferences("configs", 0).edit().putString(ConfigsManager.WX_CONFIG, "{\"openid\":\"" + openid
                + "\",\"access_token\":\"wx-access-1\",\"refresh_token\":\"wx-refresh-1\"}").apply();
        return user;
    }

    /** player1, signed in on an earlier run, starts the app from the launcher and reaches home. */
    public HomeActivity home() throws IOException {
        signedIn("o-standin-1", true);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return waitFront(HomeActivity.class);
    }

    /** Player2, who has entered no invitation code, from the splash past the code screen to home. */
    public HomeActivity player2Home() throws IOException {
        signedIn("o-standin-2", true);
        start(SplashActivity.class);
        waitFront(InputCodeActivity.class);
        click(R.id.tv_skip);
        return waitFront(HomeActivity.class);
    }

    /** From the launcher through the WeChat sign-in (the stand-in hands back an auth code) to home. */
    public HomeActivity signIn() {
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        follow();
        click(R.id.tv_guide_skip);
        click(R.id.bt_selecelogin_wx);
        return waitFront(HomeActivity.class);
    }

    public Activity front() {
        // This is null when there is no screen. The view helpers below call front().getWindow()
        // and so need one.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T start(Class<T> screen) {
        return screen.cast(start(new Intent(app, screen)));
    }

    /**
     * This follows Android's order: the screen below loses focus and pauses, the new one is
     * created, started, resumed and given the focus, and only then is the one below stopped. The
     * intent must name a component, because one without a component fails at getComponent().
     */
    public Activity start(Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.windowFocusChanged(false).pause();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        intents.add(intent);
        c.setup().windowFocusChanged(true);
        if (below != null) {
            below.stop();
        }
        return c.get();
    }

    /** Runs the app until it is quiet: starts what it starts and closes what finishes. */
    public void follow() {
        follow(null);
    }

    /** As follow(), but stops at a started activity of class wanted, left to be built next. */
    private Intent follow(Class<? extends Activity> wanted) {
        // A quiet round ran no service, started or closed no screen and found no request under
        // way. Four quiet rounds in a row end the loop, and 200 rounds end it regardless. Each
        // round sleeps at least 60 ms, so a return takes at least 240 ms.
        for (int quiet = 0, rounds = 0; quiet < 4 && rounds < 200; rounds++) {
            boolean changed = pass(60);
            // The intent is peeked, not taken, so the wanted one stays queued for a later turn()
            // to build. The return comes before this round's turn().
            Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
            if (next != null && wanted != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(wanted.getName())) {
                return next;
            }
            // |= is used instead of ||, so turn() runs even when a service ran.
            changed |= turn();
            // A reply still on its way counts as activity, so a slow server does not end the run
            // early.
            quiet = changed || requesting() ? 0 : quiet + 1;
        }
        return null;
    }

    /** ms pass on the device, then a started service runs; says whether one did. */
    private boolean pass(long ms) {
        idle(ms);
        // The looper's clock advances by the same ms, which runs what the app posted for that
        // window.
        if (clockMoves) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
        // A SurfaceView added since the last pass gets its surface now.
        if (front() != null) {
            createSurfaces(front().getWindow().getDecorView());
        }
        // Only one started service runs per pass; any more wait for the following passes.
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        if (service != null) {
            runService(service);
        }
        return service != null;
    }

    /** A started activity comes up and finished ones close; says whether any did. */
    private boolean turn() {
        boolean changed = false;
        // At most one started screen comes up per turn. An intent without a component is taken
        // from the queue and dropped.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
            changed = true;
        }
        // The scan goes top down, so removing a screen shifts only screens already checked. Index
        // 0, the bottom screen, is never closed here.
        for (int i = stack.size() - 1; i > 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                close(i);
                changed = true;
            }
        }
        return changed;
    }

    /** Runs the app in time steps of 50 ms until cond holds or ms pass; says which. */
    public boolean until(BooleanSupplier cond, long ms) {
        // The condition is checked before any step, so one that already holds returns true without
        // running the app. The deadline is in real time, and each step takes at least 50 ms.
        for (long end = System.currentTimeMillis() + ms; !cond.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pass(50);
            turn();
        }
        return true;
    }

    /** Whether one of the app's HTTP requests is on its way (NetworkClient's connect threads). */
    private static boolean requesting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by class name: the app's request threads are NetworkClient$1. If
            // that name changes, follow() no longer waits for replies.
            if (t.isAlive() && t.getClass().getName().equals("unnamed.NetworkClient$1")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app for ms. */
    public void run(long ms) {
        // follow() itself runs until quiet, so the run can outlast ms by one follow().
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            follow();
        }
    }

    /** Runs until the app has started an activity of this class; the next run builds it. */
    public Intent started(Class<? extends Activity> screen, long ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            // The returned intent is left queued, and the next follow() or turn() builds it.
            Intent next = follow(screen);
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started; in front: " + front()
                + ", last toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void runService(Intent intent) {
        try {
            // An IntentService does its work here on the test thread through handleIntent. Any
            // other service gets onStartCommand with flags 0 and start id 1. Neither is destroyed.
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

    /** The app goes to the background: the screen in front is paused and stopped. */
    public void background() {
        stack.get(stack.size() - 1).pause().stop();
    }

    /** And comes back: that screen starts again. */
    public void foreground() {
        // restart() runs onRestart and onStart before resume(). The window focus is not given
        // back.
        stack.get(stack.size() - 1).restart().resume();
    }

    private void close(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        Intent started = intents.remove(i);
        Activity done = c.get();
        // The result is read before the screen is destroyed.
        int code = Shadows.shadowOf(done).getResultCode();
        Intent data = Shadows.shadowOf(done).getResultIntent();
        // Only a screen that was on top hands back its result: after the removal, i equals the
        // size. i must be at least 1, which turn() ensures.
        if (i == stack.size()) {
            c.pause();
            ActivityController<? extends Activity> below = stack.get(i - 1);
            // receiveResult finds the request by the intent that started the finished screen, and
            // it delivers before the screen below resumes, as on a device.
            Shadows.shadowOf(below.get()).receiveResult(started, code, data);
            below.restart().resume();
        }
        c.stop().destroy();
    }

    /** A finger's tap on the view: down, then up where it went down. */
    public void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, so they form one gesture at the view's own centre,
        // with the up 50 ms after the down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** Taps a room's card in the home screen's list, scrolling the list to it. */
    public void tapRoomCard(String room) {
        // The list gets up to ten seconds of real time to fill from the server.
        if (!until(() -> {
            RecyclerView shown = view(R.id.recycler_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        }, 10000)) {
            throw new AssertionError("the home screen lists no rooms; in front: " + front());
        }
        RecyclerView list = view(R.id.recycler_view);
        // The list scrolls one position at a time, with 300 ms to lay out after each, until a
        // shown view contains the room's name.
        for (int i = 0; text(room) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            until(() -> false, 300);
        }
        View card = text(room);
        if (card == null) {
            throw new AssertionError("the home screen does not list " + room);
        }
        // The text itself may not listen for clicks; the card is its nearest ancestor that does.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
    }

    /** Leaves the app: its screens close, so it goes to the background and closes its sockets. */
    public void leave() {
        if (!stack.isEmpty()) {
            // Only the top screen is still started, because the others were stopped under it.
            stack.get(stack.size() - 1).pause().stop();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Screens are destroyed top down, each with its intent. idle(0) then runs what the
            // destroying posted.
            stack.remove(i).destroy();
            intents.remove(i);
        }
        idle(0);
    }

    public <T extends Activity> T waitFront(final Class<T> cls) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(front());
            }
        });
        return cls.cast(front());
    }

    /** Idles and follows until cond holds (at most ten seconds). */
    public void until(Callable<Boolean> cond) {
        for (int i = 0; i < 100; i++) {
            try {
                // A condition that throws, for example on a view not yet inflated, counts as not
                // yet met.
                if (cond.call()) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            follow();
        }
        try {
            assertTrue("condition not met; front " + front() + ", last toast: " + ShadowToast.getTextOfLatestToast(), cond.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void click(int id) {
        View v = view(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        v.performClick();
        follow();
    }

    /** Types into a field as a user would: it takes the focus, then the text. */
    public void type(int id, String text) {
        TextView field = (TextView) view(id);
        field.requestFocus();
        // This makes the activity's getCurrentFocus() return the field, as it would after a real
        // touch.
        Shadows.shadowOf(front()).setCurrentFocus(field);
        field.setText(text);
        follow();
    }

    /** Clicks the view childId in the row-th row shown by the list listId. */
    public void clickRow(int listId, int row, int childId) {
        // row counts the child views the list has laid out, not adapter positions. A childId of 0
        // clicks the row itself.
        View line = ((ViewGroup) view(listId)).getChildAt(row);
        assertNotNull("no row " + row, line);
        View v = childId == 0 ? line : line.findViewById(childId);
        v.performClick();
        follow();
    }

    /** Clicks the row of the list listId that shows text. */
    public void clickRowWith(int listId, String text) {
        ViewGroup list = (ViewGroup) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row with a view whose text equals text exactly wins, hidden views
            // included.
            if (shows(list.getChildAt(i), text)) {
                clickRow(listId, i, 0);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the view childId in each row of the list listId. */
    public List<String> column(int listId, int childId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = (ViewGroup) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(childId);
            // Rows without a text view childId are skipped, so the result can be shorter than the
            // number of rows.
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks a view of the dialog showing it (the last shown that has it), once one is up. */
    public void clickInDialog(final int id) {
        final View[] found = new View[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every showing dialog is checked, and the last one with the id wins. Once a view
                // is found it is kept.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog.findViewById(id) != null) {
                        found[0] = dialog.findViewById(id);
                    }
                }
                return found[0] != null;
            }
        });
        found[0].performClick();
        follow();
    }

    /** Clicks the view innerId inside the view id (a compound row that listens on its inner layout). */
    public void click(int id, int innerId) {
        view(id).findViewById(innerId).performClick();
        follow();
    }

    /** How many views of the screen in front show text. */
    public int count(String text) {
        return count(front().getWindow().getDecorView(), text);
    }

    private static int count(View v, String text) {
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }

    /** An app string with its $0, $1 ... filled in. */
    public static String str(int id, String... args) {
        String s = RuntimeEnvironment.getApplication().getString(id);
        for (int i = 0; i < args.length; i++) {
            // For example, "$0 has $1" with "Ann" and "3" gives "Ann has 3".
            s = s.replace("$" + i, args[i]);
        }
        return s;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A view of the screen in front, by id: the one shown, else the first. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        // The shown view comes first. If there is none, findViewById may still return a hidden
        // view, or null.
        View shown = shown(front().getWindow().getDecorView(), id);
        return shown != null ? (T) shown : (T) front().getWindow().getDecorView().findViewById(id);
    }

    private static View shown(View v, int id) {
        // A hidden view hides its whole subtree, so a match needs every ancestor to be visible.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first-use guide shown over the screen in front, or null. */
    public GuideView guide() {
        return guide(front().getWindow().getDecorView());
    }

    private static GuideView guide(View v) {
        if (v instanceof GuideView) {
            return (GuideView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GuideView found = guide(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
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
        // This uses contains, not equals, unlike shows() and count().
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** What the window does once a SurfaceView is on screen: its surface is created, once. */
    static void createSurfaces(View v) {
        // add() returns false for a view already served, so each view's callbacks get
        // surfaceCreated only once. The weak set forgets views that are gone.
        if (v instanceof SurfaceView && SURFACES.add(v)) {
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
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static void idle(long ms) {
        // This runs what is due, then sleeps in real time so the app's own threads can post their
        // results, then runs those.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** From now on the device's clock moves with the run: what the app posts for later comes due. */
    public AppDriver clockMoves() {
        clockMoves = true;
        return this;
    }

    /** A finger put on the view's centre, swept by dx, dy in a fifth of a second and lifted, as the screen in front gets it. */
    public void drag(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = front().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are four moves 40 ms apart. With dx 100 they land at x+25, +50, +75 and +100 from
        // t+40 to t+160, and the up follows at t+200 at the end point.
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
