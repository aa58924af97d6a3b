package com.valrotra.wawa;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.room.proto.Wawaji;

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
        signOut();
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
        signOut();
    }

    /** What a run before this one (in this JVM) left: its sockets and signed-in player. */
    private static void signOut() {
        GameController.getSingleton(GameController.class).closeSocket();
        MyController.baiscData.setActiveUser(null);
        MyController.baiscData.setTimeServerDiff(0);
    }

    /** Player2 on another device: signs in at the stand-in, then makes that call (path?query). */
    public static JSONObject player2(String call) throws IOException {
        return call(call, call("login/user/login?loginName=player2", null).getJSONObject("data").getString("accessToken"));
    }

    /** Player2 on another device starts an arcade game in that room, on the game socket. */
    public static void player2Arcade(long roomId) throws Exception {
        String token = call("login/user/login?loginName=player2", null).getJSONObject("data").getString("accessToken");
        WebSocketClient socket = new WebSocketClient(new URI(call("gateway", null).getString("neoWebsocketPath"))) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        socket.connectBlocking(10, TimeUnit.SECONDS);
        for (Wawaji.In in : new Wawaji.In[]{
                Wawaji.In.newBuilder().setConnect(Wawaji.Connect.newBuilder().setToken(token)).build(),
                Wawaji.In.newBuilder().setStartGame(Wawaji.StartGame.newBuilder().setRoomId(roomId)).build()}) {
            byte[] body = in.toByteArray();
            socket.send(ByteBuffer.allocate(2 + body.length).putShort((short) body.length).put(body).array());
        }
        socket.closeBlocking();
    }

    /** A finger dragged down the view from near its top. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 400; y += 25) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /** A call to the stand-in (path?query), with that login token. */
    public static JSONObject call(String call, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wawa.standin") + call).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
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
