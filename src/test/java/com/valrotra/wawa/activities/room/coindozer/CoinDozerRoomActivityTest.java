package com.valrotra.wawa.activities.room.coindozer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import unnamed.ArcadeGameManager;

/** The coin pusher room over the protobuf game socket of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinDozerRoomActivityTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    /** From home into the room, once the game socket has signed in (the stand-in's ServerTime). */
    private CoinDozerRoomActivity enter() throws Exception {
        // The time is taken before entering, so a deadline at or after it proves this entry's
        // sign-in, not an earlier one.
        long since = System.currentTimeMillis();
        app.home();
        app.tapRoomCard("Coin Pusher");
        CoinDozerRoomActivity room = app.waitFront(CoinDozerRoomActivity.class);
        assertTrue("the game socket is up", app.until(() -> ArcadeGameManager.getSingleton(ArcadeGameManager.class).getDeadline() >= since, 10000));
        return room;
    }

    @Test
    public void aGameIsPaidItsCoinsPushedAndItsWinPaidOut() throws Exception {
        enter();
        User user = MyController.baiscData.getActiveUser();
        TextView balance = app.view(R.id.frame_coin_balance).findViewById(R.id.tv_coin_balance);
        TextView button = app.view(R.id.bt_operat_play).findViewById(R.id.tv_status);
        // The shown balance must match the user's coins before the coins are read, or the payment
        // check below could compare against a stale number.
        assertTrue(app.until(() -> balance.getText().toString().equals(String.valueOf(user.getCoins())), 5000));
        int coins = user.getCoins();
        app.view(R.id.bt_operat_play).performClick();
        assertTrue("the game is paid", app.until(() -> balance.getText().toString().equals(String.valueOf(coins - 10)), 5000));
        // "开始游戏" is the idle label. Any other label means a game is on.
        assertTrue("the button bets now", app.until(() -> !button.getText().toString().equals("开始游戏"), 5000));
        assertTrue("the wiper can be used while playing", app.view(R.id.tv_wiper).isShown());
        int scores = user.getScores();
        // The stand-in's twenty coins a game: every third one wins the room's rate of 3.
        for (int i = 0; i < 20; i++) {
            app.view(R.id.bt_operat_play).performClick();
            app.run(200);
        }
        assertTrue("the game ends with its coins", app.until(() -> button.getText().toString().equals("开始游戏"), 8000));
        assertTrue("and pays out", app.until(() -> user.getScores() == scores + 18, 5000));
        // Pushing coins within a game costs nothing beyond the 10 paid to start.
        assertEquals(coins - 10, user.getCoins());
    }

    @Test
    public void aGameLeftMidwayIsStoppedAndPaysOutAtOnce() throws Exception {
        CoinDozerRoomActivity room = enter();
        User user = MyController.baiscData.getActiveUser();
        TextView button = app.view(R.id.bt_operat_play).findViewById(R.id.tv_status);
        assertTrue(app.until(() -> button.getText().toString().equals("开始游戏"), 5000));
        app.view(R.id.bt_operat_play).performClick();
        assertTrue(app.until(() -> !button.getText().toString().equals("开始游戏"), 5000));
        // The score is read from the server, because the check comes after the room is gone.
        int scores = scores(user);
        // Three coins of twenty: the third wins the room's rate of 3.
        for (int i = 0; i < 3; i++) {
            app.view(R.id.bt_operat_play).performClick();
            app.run(200);
        }
        // While playing, leaving asks first whether to get off the machine, then whether to quit.
        app.view(R.id.img_quit).performClick();
        app.clickInDialog(R.id.cancel_convert);
        app.clickInDialog(R.id.tv_confirm);
        assertTrue("the room is left", app.until(room::isDestroyed, 5000));
        // This is read right after the room closes with no wait, so the payout must already be
        // done.
        assertEquals("the game is over and paid out", scores + 3, scores(user));
    }

    private static int scores(User user) throws Exception {
        return AppDriver.call("service/user/v1/user/score/get?userId=10001&uuid=" + user.getUuid()).getIntValue("data");
    }
}
