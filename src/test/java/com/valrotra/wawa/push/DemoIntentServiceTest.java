package com.valrotra.wawa.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.valrotra.lib.event.PushHandler;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigPrefs;
import unnamed.ContextHelper;

/**
 * Getui hands the app's intent service (registered by MyApplication) the client id, then a
 * pass-through message: GTPushReciver queues a message of type 0 or 3 for the push handler, which
 * takes it at once and hands it on after its delay, then the next one queued; other types are
 * dropped. From the start, the client id and the device info reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pushMessageReachesThePushHandler() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        // Runs the intent the client id started; the client id is kept under "getui_client_id".
        runStartedService(app);
        assertEquals(PushManager.getInstance().getClientid(app), ConfigPrefs.getString("getui_client_id"));

        PushHandler handler = MyController.pushHandler;
        PushManager.getInstance().sendMessage(app, "task-1", "msg-1", "{\"type\":1}".getBytes(StandardCharsets.UTF_8));
        runStartedService(app);
        assertTrue(handler.getPushQueque().isEmpty());
        // Type 1 is dropped: nothing queued and the handler is not held.
        assertFalse(handler.isRegistered());

        PushManager.getInstance().sendMessage(app, "task-2", "msg-2", "{\"type\":3,\"delay\":2}".getBytes(StandardCharsets.UTF_8));
        runStartedService(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.getPushQueque().isEmpty());
        // Type 3 is taken off the queue at once and the handler is held for its 2 s delay.
        assertTrue(handler.isRegistered());
        // One that arrives meanwhile waits its turn.
        PushManager.getInstance().sendMessage(app, "task-3", "msg-3", "{\"type\":0,\"delay\":1}".getBytes(StandardCharsets.UTF_8));
        runStartedService(app);
        // Arriving while the first is held, this one waits in the queue.
        assertEquals(1, handler.getPushQueque().size());
        // After 2 s the first is handed on, and the second is taken at once: the queue empties,
        // the handler stays held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(handler.getPushQueque().isEmpty());
        assertTrue(handler.isRegistered());
        // The second's 1 s delay ends at 3 s in all, and with nothing queued the handler is free.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(handler.isRegistered());
    }

    @Test
    public void clientIdAndDeviceInfoReachTheStandIn() throws IOException {
        received("service/push/push/pushToMobileRegister");
        received("service/misc/device/submit");
        driver.signIn();
        driver.follow();
        String clientId = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        assertEquals(clientId, received("service/push/push/pushToMobileRegister").getString("clientId"));
        assertEquals(MyController.devicePrivacy.model, received("service/misc/device/submit").getString("model"));
    }

    /** What the app last sent the stand-in on that path. */
    private static JSONObject received(String path) throws IOException {
        // Only the last body sent on that path is returned.
        return AppDriver.call("standin/received?path=" + path).getJSONObject("data");
    }

    private static void runStartedService(Application app) {
        // Each message starts the service again, so each needs its own run; the intent must target
        // DemoIntentService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(DemoIntentService.class, intent).create().handleIntent();
    }
}
