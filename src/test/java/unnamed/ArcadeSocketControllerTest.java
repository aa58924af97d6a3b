package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrotra.lib.model.User;
import com.valrotra.wawa.AppDriver;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The arcade game socket: frames are a 2-byte big-endian length and a Wawaji.In or Wawaji.Out. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeSocketControllerTest {
    private static final String TOKEN = "token-7";
    private WebSocketServer server;

    @After
    public void tearDown() throws Exception {
        // The controller's socket outlives a test, so it is closed first. server stays null in
        // tests that never start one.
        GameController.getArcadeController().closeSocket();
        if (server != null) server.stop();
    }

    @Test
    public void connectGoesOutAndServerTimeComesBackAsLengthPrefixedFrames() throws Exception {
        final BlockingQueue<Wawaji.In> received = new LinkedBlockingQueue<>();
        final CountDownLatch started = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back with getPort.
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onMessage(WebSocket conn, ByteBuffer frame) {
                try {
                    // The length is a 2-byte big-endian short, masked with 0xffff so lengths over
                    // 32767 don't go negative (bytes 0x80 0x00 give -32768 as a short, 32768
                    // masked).
                    byte[] body = new byte[frame.getShort() & 0xffff];
                    frame.get(body);
                    received.add(Wawaji.In.parseFrom(body));
                    byte[] out = Wawaji.Out.newBuilder()
                            .setServerTime(Wawaji.ServerTime.newBuilder().setTime(1234567L)).build().toByteArray();
                    // The reply is framed the same way: a 9-byte Out goes out as 11 bytes, 00 09
                    // and then the body. The short cast keeps only the low 16 bits.
                    conn.send(ByteBuffer.allocate(2 + out.length).putShort((short) out.length).put(out).array());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onStart() { started.countDown(); }
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onMessage(WebSocket conn, String message) { }
            @Override public void onError(WebSocket conn, Exception ex) { }
        };
        server.start();
        // The server must be listening before the path is set and the socket opened.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // Set before startSocket, which connects to this path.
        Constants.NEO_WEBSOCKET_PATH = "ws://127.0.0.1:" + server.getPort() + "/neo";

        // Signed out, sockets closed; the first screen sets up the platform (HandleActivity.initContext).
        new AppDriver();
        ContextHelper.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setUserId(7);
        user.setUuid("uuid-7");
        user.setAccessToken(TOKEN);
        MyController.baiscData.setActiveUser(user);
        Platform.getInstance().onActivityStart(Robolectric.buildActivity(Activity.class).get());

        GameController.getArcadeController().startSocket();

        // The first frame the client sends must be a Connect carrying the token, user id and uuid.
        Wawaji.In in = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(in);
        assertEquals(TOKEN, in.getConnect().getToken());
        assertEquals(7, in.getConnect().getRequestInfo().getUserId());
        assertEquals("uuid-7", in.getConnect().getRequestInfo().getUuid());

        ArcadeGameManager game = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        // The ServerTime reply is handled off this thread, so this polls every 20 ms for up to 10
        // s.
        long until = System.currentTimeMillis() + 10000;
        while (game.getDeadline() != 1234567L && System.currentTimeMillis() < until) Thread.sleep(20);
        assertEquals(1234567L, game.getDeadline());
    }

    @Test
    public void aServerTimeIsKeptWhileNoScreenIsOnTop() throws Exception {
        new AppDriver();
        MyController.baiscData.setActiveUser(new User());
        // The app in the background: the last screen is gone.
        Field top = Platform.class.getDeclaredField("topActivity");
        top.setAccessible(true);
        top.set(Platform.getInstance(), new WeakReference<Activity>(null));

        // Fed straight to the controller, with no socket involved; the time must still reach
        // ArcadeGameManager while no screen is on top.
        GameController.getArcadeController().onProtoMessage(Wawaji.Out.newBuilder()
                .setServerTime(Wawaji.ServerTime.newBuilder().setTime(7654321L)).build());
        assertEquals(7654321L, ArcadeGameManager.getSingleton(ArcadeGameManager.class).getDeadline());
    }
}
