package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.widget.NativeChatInputDlg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PlayAgainDialog;
import unnamed.TimeoutDialog;

/**
 * A claw room as the player reaches it: a room card on the home screen, the room's live video,
 * a game paid for and played over the room socket against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomDetailFragmentTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    /** Taps the room's card on the home screen and waits for its video. */
    static QuickGrabActivity enter(AppDriver app, String room) {
        app.tapRoomCard(room);
        QuickGrabActivity screen = app.waitFront(QuickGrabActivity.class);
        View video = app.view(R.id.video_view);
        // The video's grandparent holds the no-stream overlay. GONE means the stream is playing.
        View noStream = ((View) video.getParent().getParent()).findViewById(R.id.nostrean_loading);
        assertTrue("the room's video shows", app.until(() -> noStream.getVisibility() == View.GONE, 10000));
        return screen;
    }

    private void startGame() {
        // Coins are taken before the tap, so the charge shows as a drop below this number.
        int coins = MyController.baiscData.getActiveUser().getCoins();
        app.tap(app.view(R.id.bt_start_graspdoll));
        assertTrue("the claw's controls show", app.until(() -> shown(R.id.include_game_inprogress), 5000));
        assertTrue("the game is paid", app.until(() -> MyController.baiscData.getActiveUser().getCoins() < coins, 5000));
        // The grab button waits out the game's first seconds.
        app.run(3500);
    }

    private boolean shown(int id) {
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aGameLetDownAtThePrizeSpotWinsTheDoll() throws Exception {
        app.home();
        enter(app, "Pink Bunny");
        assertEquals("Pink Bunny", ((TextView) app.view(R.id.tv_title)).getText().toString());
        startGame();
        // The stand-in's prize spot of this room is one step right and two up.
        app.tap(app.view(R.id.bt_operation_right));
        app.tap(app.view(R.id.bt_operation_up));
        app.tap(app.view(R.id.bt_operation_up));
        app.tap(app.view(R.id.bt_down_grasp));
        assertTrue("the win shows", app.until(() -> shown(R.id.clawsuccess_operation_area), 8000));
        assertTrue(shown(R.id.clawdoll_success_pager));
    }

    @Test
    public void aMissOffersAnotherGameThatStartsAtOnce() throws Exception {
        app.home();
        enter(app, "Blue Bear");
        startGame();
        // The first game's id. A different id afterwards proves play again started a new game
        // rather than resuming this one.
        int firstGame = DataManager.getInstance().getCurrentIntendPlayData().getData().getGameId();
        app.tap(app.view(R.id.bt_down_grasp));
        assertTrue("play again is offered", app.until(() -> ShadowDialog.getLatestDialog() instanceof PlayAgainDialog
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        Dialog again = ShadowDialog.getLatestDialog();
        // Taken once the dialog shows, so only the second game's charge counts.
        int coins = MyController.baiscData.getActiveUser().getCoins();
        app.tap(again.findViewById(R.id.confirm_playagain));
        assertTrue("the next game is paid", app.until(() -> MyController.baiscData.getActiveUser().getCoins() < coins, 5000));
        assertTrue(app.until(() -> shown(R.id.include_game_inprogress), 5000));
        assertNotEquals(firstGame, DataManager.getInstance().getCurrentIntendPlayData().getData().getGameId());
    }

    @Test
    public void aQueuedPlayerIsOfferedTheTurnWhichLapsesUnansweredOrIsTaken() throws Exception {
        app.home();
        OtherPlayer other = new OtherPlayer();
        // player2 takes room 103, so player1 finds it busy and can only queue.
        other.call("room/intend/play", "{\"roomId\":103}");
        enter(app, "Yellow Duck");
        assertTrue("someone else plays: queue up", app.until(() -> shown(R.id.include_start_appointment), 5000));
        app.tap(app.view(R.id.bt_subscriber_graspdoll));
        // The first time, a tip explains the queue.
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_convert));
        assertTrue("queued", app.until(() -> shown(R.id.include_cancel_appointment), 5000));
        // The queue is left and joined again. The tip shows only the first time, so the second
        // join needs no confirm.
        app.tap(app.view(R.id.bt_cancel_subscriber));
        assertTrue("the queue is left", app.until(() -> shown(R.id.include_start_appointment), 5000));
        app.tap(app.view(R.id.bt_subscriber_graspdoll));
        assertTrue("queued again", app.until(() -> shown(R.id.include_cancel_appointment), 5000));

        // player2's claw ends that game, and the turn passes to the queued player1.
        other.claw(103);
        assertTrue("the turn is offered", app.until(this::turnOffered, 8000));
        Dialog lapsed = ShadowDialog.getLatestDialog();
        // The offer is left unanswered. Once it lapses, the start button returns rather than the
        // queue.
        assertTrue("unanswered, the turn lapses", app.until(() -> !lapsed.isShowing() && shown(R.id.include_start_game), 20000));

        // player2 plays again, so player1 must queue once more to be offered a turn.
        other.call("room/intend/play", "{\"roomId\":103}");
        assertTrue(app.until(() -> shown(R.id.include_start_appointment), 5000));
        app.tap(app.view(R.id.bt_subscriber_graspdoll));
        assertTrue(app.until(() -> shown(R.id.include_cancel_appointment), 5000));
        other.claw(103);
        assertTrue(app.until(this::turnOffered, 8000));
        int coins = MyController.baiscData.getActiveUser().getCoins();
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_timeout));
        assertTrue("the turn is taken and paid", app.until(() -> MyController.baiscData.getActiveUser().getCoins() < coins, 5000));
        assertTrue(app.until(() -> shown(R.id.include_game_inprogress), 5000));
    }

    private boolean turnOffered() {
        return ShadowDialog.getLatestDialog() instanceof TimeoutDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void theRoomChatsAndCountsItsWatchers() throws Exception {
        app.home();
        OtherPlayer other = new OtherPlayer();
        enter(app, "Pink Bunny");
        TextView watchers = app.view(R.id.watch_game_num);
        // The count includes player1's own socket.
        assertTrue("the player watches", app.until(() -> watchers.getText().toString().startsWith("1"), 5000));
        // Room 101 is Pink Bunny. The count rises for player2's socket.
        WebSocketClient otherSocket = other.enter(101);
        assertTrue("another comes to watch", app.until(() -> watchers.getText().toString().startsWith("2"), 5000));
        // This waits for the close to finish, so the count can drop.
        otherSocket.closeBlocking();
        assertTrue("and leaves", app.until(() -> watchers.getText().toString().startsWith("1"), 5000));

        app.tap(app.view(R.id.bt_chat_room));
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() instanceof NativeChatInputDlg
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.et_native_input_mask)).setText("hello");
        chat.findViewById(R.id.tv_send_mask).performClick();
        // The message shows once the room sends it back.
        assertTrue("the room hears it", app.until(() -> app.text("hello") != null, 8000));

        // The + signs in the query become spaces in the notice.
        AppDriver.call("standin/notice?roomId=101&op=SYS_NOTICE&content=Cleaning+at+noon");
        // It drifts across the video once.
        TextView drift = app.view(R.id.tv_drift);
        assertTrue("a system notice shows", app.until(() -> drift.getText().toString().equals("Cleaning at noon"), 5000));
    }

    @Test
    public void theTabsShowTheDollsPhotosTheLatestClaimsAndTheTopClaimers() throws Exception {
        app.home();
        // player2 wins the doll (one right, two up) that player1 won before (data/users.json).
        OtherPlayer other = new OtherPlayer();
        other.call("room/intend/play", "{\"roomId\":101}");
        // Room 101's prize spot is one right and two up, so this claw is a win.
        other.claw(101, "RIGHT_KEYDOWN", "UP_KEYDOWN", "UP_KEYDOWN");
        enter(app, "Pink Bunny");
        ViewGroup pages = app.view(R.id.vp_gameroom_dolldetails);
        RecyclerView photos = pages.getChildAt(0).findViewById(R.id.recy_gameroom_bottom_vp_frag);
        assertTrue("the doll's two photos", app.until(() -> photos.getAdapter().getItemCount() == 2, 5000));
        tab(1);
        RecyclerView claims = pages.getChildAt(1).findViewById(R.id.recy_gameroom_bottom_vp_frag);
        // The two claims are player1's earlier one and player2's from this test, newest first, so
        // Player Two is row 0.
        assertTrue("the latest claims", app.until(() -> claims.getAdapter().getItemCount() == 2, 5000));
        assertEquals("Player Two", ((TextView) claims.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        tab(2);
        TextView first = pages.getChildAt(2).findViewById(R.id.tv_master__first_name);
        assertTrue("the top claimer", app.until(() -> first.getText().length() > 0, 5000));

        app.view(R.id.btn_room_doll_detail).performClick();
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        RecyclerView dialogPhotos = ShadowDialog.getLatestDialog().findViewById(R.id.recy_gameroom_bottom_vp_frag);
        assertTrue("the doll's details show its photos", app.until(() -> dialogPhotos.getAdapter().getItemCount() == 2, 5000));

        // A claimer tapped: that player's dolls.
        claims.getChildAt(0).performClick();
        app.waitFront(MyDollActivity.class);
        assertTrue(app.until(() -> app.text(app.front().getString(R.string.his_doll)) != null, 5000));
    }

    /** Taps the title of the room's tab at that place. */
    private void tab(int index) {
        // The tab titles sit two levels down inside the indicator.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) app.view(R.id.indicator_dolldetails)).getChildAt(0)).getChildAt(0);
        titles.getChildAt(index).performClick();
    }

    /** player2 on another device: the stand-in's HTTP API and room socket. */
    static final class OtherPlayer {
        private final String token;
        private final String uuid;
        /** The room has heard a claw come down (CLAW_FINISH). */
        private final Semaphore clawed = new Semaphore(0);

        OtherPlayer() throws Exception {
            // Signs in as player2. Later calls carry the token as a Bearer header.
            JSONObject user = call("login/user/wxlogin", "{\"openid\":\"o-standin-2\"}", null);
            token = user.getString("accessToken");
            uuid = user.getString("uuid");
        }

        JSONObject call(String path, String body) throws Exception {
            return call(path, body, token);
        }

        /**
         * The base URL comes from the wawa.standin property. Any reply whose status is not OK
         * fails the test with the path and reply; the reply's data is returned.
         */
        private static JSONObject call(String path, String body, String token) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wawa.standin") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException here on an error status (400 and up).
            try (InputStream in = c.getInputStream()) {
                // The \A delimiter reads the whole body as one token. An empty body throws
                // NoSuchElementException.
                JSONObject reply = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                assertEquals(path + ": " + reply, "OK", reply.getString("status"));
                return reply.getJSONObject("data");
            }
        }

        /** Lets the claw down, after these moves, in the room where this player plays, and waits until the room hears it. */
        void claw(long roomId, String... moves) throws Exception {
            WebSocketClient socket = enter(roomId);
            // Clears CLAW_FINISH permits left by earlier claws, so the wait below counts only this
            // one.
            clawed.drainPermits();
            for (String key : moves) {
                // 10002 is player2, the same user as in the socket's path.
                socket.send("{\"op\":\"WAWAJI_OPERATION\",\"controlMsg\":\"" + key + "\",\"userId\":\"10002\",\"roomId\":" + roomId + "}");
            }
            // CLAW_KEYDOWN comes after the moves and lets the claw down.
            socket.send("{\"op\":\"WAWAJI_OPERATION\",\"controlMsg\":\"CLAW_KEYDOWN\",\"userId\":\"10002\",\"roomId\":" + roomId + "}");
            assertTrue(clawed.tryAcquire(5, TimeUnit.SECONDS));
            // Each claw opens and closes its own socket.
            socket.closeBlocking();
        }

        /** The room socket of this player, in that room. */
        WebSocketClient enter(long roomId) throws Exception {
            String base;
            try (InputStream in = new URL(System.getProperty("wawa.gateway")).openStream()) {
                // The gateway gives the socket base. Each player's room socket is base +
                // userId/roomId/uuid.
                base = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("websocketPath");
            }
            CountDownLatch connected = new CountDownLatch(1);
            // The open, close and error callbacks are left empty, so failures show up only through
            // the timed waits.
            WebSocketClient socket = new WebSocketClient(new URI(base + "10002/" + roomId + "/" + uuid)) {
                public void onOpen(ServerHandshake h) {
                }

                public void onMessage(String m) {
                    // Any message opens the latch, not only CONNECT.
                    connected.countDown();
                    if (m.contains("CLAW_FINISH")) {
                        clawed.release();
                    }
                }

                public void onClose(int code, String reason, boolean remote) {
                }

                public void onError(Exception e) {
                }
            };
            // connectBlocking returns false if the connection fails.
            assertTrue(socket.connectBlocking());
            // The server's CONNECT says it has seated this socket.
            assertTrue(connected.await(5, TimeUnit.SECONDS));
            return socket;
        }
    }
}
