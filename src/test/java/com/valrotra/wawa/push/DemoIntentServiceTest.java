package com.valrotra.wawa.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.valrotra.lib.event.PushHandler;
import com.valrotra.lib.modules.MyController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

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
 * takes it at once and hands it on after its delay; other types are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {

    @Test
    public void pushMessageReachesThePushHandler() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        runStartedService(app);
        assertEquals(PushManager.getInstance().getClientid(app), ConfigPrefs.getString("getui_client_id"));

        PushHandler handler = MyController.pushHandler;
        PushManager.getInstance().sendMessage(app, "task-1", "msg-1", "{\"type\":1}".getBytes(StandardCharsets.UTF_8));
        runStartedService(app);
        assertTrue(handler.getPushQueque().isEmpty());
        assertFalse(handler.isRegistered());

        PushManager.getInstance().sendMessage(app, "task-2", "msg-2", "{\"type\":3,\"delay\":2}".getBytes(StandardCharsets.UTF_8));
        runStartedService(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.getPushQueque().isEmpty());
        assertTrue(handler.isRegistered());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(handler.isRegistered());
    }

    private static void runStartedService(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(DemoIntentService.class, intent).create().handleIntent();
    }
}
