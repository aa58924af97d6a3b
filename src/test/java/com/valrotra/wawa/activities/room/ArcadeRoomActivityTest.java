package com.valrotra.wawa.activities.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.valrotra.wawa.room.proto.Wawaji;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import unnamed.ArcadeGameManager;
import unnamed.GameResultDialog;

/** The ball game room over the protobuf game socket of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArcadeRoomActivityTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void aGameIsPaidItsBallsAreSentAndItsResultShown() throws Exception {
        app.home();
        app.tapRoomCard("Space Basketball");
        app.waitFront(ArcadeRoomActivity.class);
        User user = MyController.baiscData.getActiveUser();
        // The start button can take up to 10 s to show while the room loads.
        assertTrue(app.until(() -> app.view(R.id.bt_start_graspdoll).isShown(), 10000));
        int coins = user.getCoins();
        int scores = user.getScores();
        app.tap(app.view(R.id.bt_start_graspdoll));
        // Starting a game costs 10 coins.
        assertTrue("the game is paid", app.until(() -> user.getCoins() == coins - 10, 5000));
        assertTrue("the balls can be sent", app.until(() -> app.view(R.id.btn_send_ball).isShown(), 5000));
        // The stand-in's ten balls: every third one scores the room's rate of 1.
        for (int i = 0; i < 10; i++) {
            app.tap(app.view(R.id.btn_send_ball));
            app.run(300);
        }
        assertTrue("the result shows", app.until(() -> ShadowDialog.getLatestDialog() instanceof GameResultDialog
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.reward_content);
        // Ten balls, with every third one scoring 1: balls 3, 6 and 9 give +3.
        assertEquals("+3", reward.getText().toString());
        assertTrue("the wallet follows", app.until(() -> user.getScores() == scores + 3, 5000));
    }

    @Test
    public void aTimedGameTakesACoinWhilePlayingAndIsLeftThroughTheQuitDialog() throws Exception {
        app.home();
        app.tapRoomCard("Monster Hunter");
        ArcadeRoomActivity room = app.waitFront(ArcadeRoomActivity.class);
        User user = MyController.baiscData.getActiveUser();
        ArcadeGameManager game = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        assertTrue(app.until(() -> app.view(R.id.bt_start_graspdoll).isShown(), 10000));
        int coins = user.getCoins();
        app.tap(app.view(R.id.bt_start_graspdoll));
        assertTrue("the game is paid", app.until(() -> user.getCoins() == coins - 10, 5000));
        assertTrue("a coin can be inserted", app.until(() -> app.view(R.id.buy_ball_btn).isShown(), 5000));
        // A 60 s game with a second to spare: at most 61 000.
        assertTrue("the game's 60 s", game.getLastSync() <= 61000);
        app.tap(app.view(R.id.buy_ball_btn));
        assertTrue("the coin is paid", app.until(() -> user.getCoins() == coins - 20, 5000));
        // The value passes 100 000 only once the coin has added 60 s to the game.
        assertTrue("and buys 60 s more", app.until(() -> game.getLastSync() > 100000, 5000));
        // The score is read from the server, as the check after leaving is, so both sides of the
        // sum come from the same place.
        int scores = scores(user);
        // The stand-in counts no shots in a timed game: every third one wins the room's rate of 3.
        for (int i = 0; i < 3; i++) {
            app.tap(app.view(R.id.btn_send_ball));
            app.run(300);
        }
        // While playing, leaving asks first whether to get off the machine, then whether to quit.
        room.onBackPressed();
        // The first dialog asks about getting off the machine and is cancelled. The second
        // confirms quitting. Both must come in this order.
        app.clickInDialog(R.id.cancel_convert);
        app.clickInDialog(R.id.tv_confirm);
        assertTrue("the room is left", app.until(room::isDestroyed, 5000));
        assertTrue("the game is over and paid out", app.until(() -> scores(user) == scores + 3, 5000));
    }

    @Test
    public void anotherWatchingSeesThePlayerComeAndLeave() throws Exception {
        List<Wawaji.Out> heard = new CopyOnWriteArrayList<>();
        // Player2 must be listening before player1 comes in, or the enter notice is missed.
        WebSocketClient other = player2Watches(201, heard);
        app.home();
        app.tapRoomCard("Space Basketball");
        ArcadeRoomActivity room = app.waitFront(ArcadeRoomActivity.class);
        assertTrue("player1 comes in", app.until(() -> heard.stream().anyMatch(o -> o.hasAudienceEnter()
                && o.getAudienceEnter().getUserInfo(0).getUserId() == 10001), 10000));
        room.onBackPressed();
        assertTrue("and leaves", app.until(() -> heard.stream().anyMatch(o -> o.hasAudienceLeave()
                && o.getAudienceLeave().getUserInfo(0).getUserId() == 10001), 5000));
        // The socket is closed so it does not outlive the test.
        other.closeBlocking();
    }

    private static int scores(User user) {
        try {
            // The IOException is wrapped so this can be called inside the lambdas passed to until.
            return AppDriver.call("service/user/v1/user/score/get?userId=10001&uuid=" + user.getUuid()).getIntValue("data");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Player2, on another device, in that room on the game socket: what it hears goes to heard. */
    private static WebSocketClient player2Watches(long roomId, List<Wawaji.Out> heard) throws Exception {
        String token = AppDriver.call("login/user/wxlogin?openid=o-standin-2").getJSONObject("data").getString("accessToken");
        WebSocketClient socket = new WebSocketClient(new URI(AppDriver.call("gateway").getString("neoWebsocketPath"))) {
            @Override public void onMessage(ByteBuffer frame) {
                try {
                    // Each frame starts with a 2-byte length. It is skipped so the rest parses as
                    // one Wawaji.Out.
                    frame.getShort();
                    heard.add(Wawaji.Out.parseFrom(frame));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        // The test fails if the socket is not open within 10 s.
        assertTrue(socket.connectBlocking(10, TimeUnit.SECONDS));
        // Connect carries the token and must come before EnterRoom.
        for (Wawaji.In in : new Wawaji.In[]{
                Wawaji.In.newBuilder().setConnect(Wawaji.Connect.newBuilder().setToken(token)).build(),
                Wawaji.In.newBuilder().setEnterRoom(Wawaji.EnterRoom.newBuilder().setRequestInfo(
                        Wawaji.RequestInfo.newBuilder().setUserId(10002).setRoomId(roomId))).build()}) {
            byte[] body = in.toByteArray();
            // Each message goes out as a 2-byte big-endian body length, then the body: a 30-byte
            // body is sent as 32 bytes. The body must fit in a short.
            socket.send(ByteBuffer.allocate(2 + body.length).putShort((short) body.length).put(body).array());
        }
        return socket;
    }
}
