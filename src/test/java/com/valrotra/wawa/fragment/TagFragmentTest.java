package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;
import com.valrotra.wawa.room.proto.Wawaji;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TagPagerController;

/** The home lobby's room lists, one page per tag, as player1 sees them after the start. */
@RunWith(RobolectricTestRunner.class)
public class TagFragmentTest {
    private final AppDriver run = new AppDriver().clockMoves();

    @After
    public void leave() {
        run.leave();
    }

    private HomeActivity home() throws Exception {
        run.signedIn("o-standin-1", true);
        run.start(SplashActivity.class);
        return run.waitFront(HomeActivity.class);
    }

    /** Player2, on another device, makes that call (path?query). */
    public static JSONObject player2(String call) throws IOException {
        JSONObject player2 = AppDriver.call("login/user/wxlogin?openid=o-standin-2").getJSONObject("data");
        return AppDriver.call(call + "&userId=10002&uuid=" + player2.getString("uuid"));
    }

    /**
     * Player2, on another device, starts an arcade game in that room, on the game socket. Each
     * message waits for its answer: a socket closed at once may drop what it has not yet written.
     */
    private static void player2Arcade(long roomId) throws Exception {
        String token = AppDriver.call("login/user/wxlogin?openid=o-standin-2").getJSONObject("data").getString("accessToken");
        final BlockingQueue<Wawaji.Out> answers = new LinkedBlockingQueue<>();
        WebSocketClient socket = new WebSocketClient(new URI(AppDriver.call("gateway").getString("neoWebsocketPath"))) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onMessage(ByteBuffer bytes) {
                bytes.getShort();
                try {
                    answers.add(Wawaji.Out.parseFrom(bytes));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        socket.connectBlocking(10, TimeUnit.SECONDS);
        for (Wawaji.In in : new Wawaji.In[]{
                Wawaji.In.newBuilder().setConnect(Wawaji.Connect.newBuilder().setToken(token)).build(),
                Wawaji.In.newBuilder().setStartGame(Wawaji.StartGame.newBuilder().setRoomId(roomId)).build()}) {
            byte[] body = in.toByteArray();
            socket.send(ByteBuffer.allocate(2 + body.length).putShort((short) body.length).put(body).array());
            assertNotNull(answers.poll(10, TimeUnit.SECONDS));
        }
        socket.closeBlocking();
    }

    /** A finger dragged down the view from near its top. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 400; y += 25) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /** The page of that tag, null until the tags have come. */
    private static TagFragment page(HomeActivity home, int position) {
        TagPagerController tags = ((MainFragment) home.getSupportFragmentManager().findFragmentByTag("0")).guideHelper;
        return tags.viewPager.getAdapter() == null ? null
                : (TagFragment) ((FragmentPagerAdapter) tags.viewPager.getAdapter()).getItem(position);
    }

    /** The card of that room, null while it is not shown. */
    private static View card(TagFragment page, String roomName) {
        for (int i = 0; page != null && page.recyclerView != null && i < page.recyclerView.getChildCount(); i++) {
            View card = page.recyclerView.getChildAt(i);
            TextView name = (TextView) card.findViewById(R.id.tv_item_recy_room_name);
            if (name != null && roomName.equals(name.getText().toString())) {
                return card;
            }
        }
        return null;
    }

    /** The status shown on the card of that room, null while the card is not shown. */
    private static String status(TagFragment page, String roomName) {
        View card = card(page, roomName);
        return card == null ? null : ((TextView) card.findViewById(R.id.tv_roomstatus)).getText().toString();
    }

    private static View tab(HomeActivity home, int position) {
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) ((MagicIndicator) home.findViewById(R.id.magicindicator))
                .getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(position);
    }

    private static List<String> titles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        collect(((MagicIndicator) home.findViewById(R.id.magicindicator)), titles);
        return titles;
    }

    private static void collect(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    @Test
    public void eachTagListsItsRoomsAndTheirStatusFollowsTheSockets() throws Exception {
        final HomeActivity home = home();
        final String free = home.getString(R.string.doll_state_free);
        run.until(() -> free.equals(status(page(home, 0), "Blue Bear")));
        // player1 is no test user: the test tag is left out.
        assertEquals("[All, New, Hot, Sale, Free, Fun, Life]", titles(home).toString());

        // Player2 starts a claw game: the room socket, once the lobby has it, tells the list.
        run.until(() -> !player2("room/user/list?roomId=-1").getJSONArray("data").isEmpty());
        player2("room/intend/play?roomId=102&currencyType=1");
        final String inUse = home.getString(R.string.in_using);
        run.until(() -> inUse.equals(status(page(home, 0), "Blue Bear")));

        // The arcade room on the "Fun" page is subscribed to on the game socket.
        tab(home, 5).performClick();
        run.until(() -> free.equals(status(page(home, 5), "Coin Pusher")));
        player2Arcade(202);
        final String gaming = home.getString(R.string.hot_gaming);
        run.until(() -> gaming.equals(status(page(home, 5), "Coin Pusher")));
    }

    @Test
    public void aRoomOnAnotherTagsPageFollowsItsStatusThereAndOnAll() throws Exception {
        final HomeActivity home = home();
        final String free = home.getString(R.string.doll_state_free);
        tab(home, 6).performClick();
        run.until(() -> free.equals(status(page(home, 6), "Yellow Duck")));
        // Its coin price is as it was and its score price is cut: only the score's old price shows.
        View duck = card(page(home, 6), "Yellow Duck");
        assertEquals(View.INVISIBLE, duck.findViewById(R.id.tv_item_recy_room_origin_cost).getVisibility());
        assertEquals(AppDriver.str(R.string.room_origin_cost, "150"),
                ((TextView) duck.findViewById(R.id.tv_score_origin)).getText().toString());
        run.until(() -> !player2("room/user/list?roomId=-1").getJSONArray("data").isEmpty());
        player2("room/intend/play?roomId=103&currencyType=1");
        final String inUse = home.getString(R.string.in_using);
        run.until(() -> inUse.equals(status(page(home, 6), "Yellow Duck")));
        tab(home, 0).performClick();
        page(home, 0).recyclerView.scrollToPosition(2);
        run.until(() -> inUse.equals(status(page(home, 0), "Yellow Duck")));
    }

    @Test
    public void aTestUserHasTheTestRoomUnderItsTag() throws Exception {
        final HomeActivity home = run.player2Home();
        run.until(() -> titles(home).contains("Test"));
        tab(home, 7).performClick();
        run.until(() -> status(page(home, 7), "Test Doll") != null);
    }

    @Test
    public void pullingTheListLoadsTheNextPageAndPullingTheLobbyLoadsItAnew() throws Exception {
        final HomeActivity home = home();
        run.until(() -> page(home, 0) != null);
        final TagFragment all = page(home, 0);
        run.until(() -> all.adapter != null && all.adapter.getData().size() == 8);

        // All eight rooms came on the first page: the next one adds none.
        pullDown(home.findViewById(R.id.smart_refresh_layout));
        run.until(() -> all.pendingRequests == 2);
        run.run(1000);
        assertEquals(8, all.adapter.getData().size());

        pullDown((PtrClassicFrameLayout) home.findViewById(R.id.rootPtr));
        run.until(() -> page(home, 0) != all && page(home, 0).adapter != null
                && page(home, 0).adapter.getData().size() == 8);
        assertNotSame(all, page(home, 0));
    }
}
