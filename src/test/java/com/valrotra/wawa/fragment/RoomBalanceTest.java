package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.SingleDollsMacActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.room.proto.Wawaji;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfirmDialog;
import unnamed.PlayAgainDialog;

/**
 * The balance check as a claw room runs it: Yellow Duck takes 12 coins or 120 score, and player1
 * pays in coins first. Short of coins it offers the score; short of both, a top-up. Lucky Cat's
 * second machine takes score only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomBalanceTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void shortOfCoinsTheScorePaysAndShortOfBothATopUpIsOffered() throws Exception {
        app.home();
        User user = MyController.baiscData.getActiveUser();
        // player1's id and session, appended to the server calls the way another device would make
        // them.
        String me = "&userId=10001&uuid=" + user.getUuid();
        // The coins go as a gift from another device: 5 of 200 are left.
        AppDriver.call("service/user/v1/user/coin/pusher/send/gift?toUserId=10002&sendNumber=195" + me);
        RoomDetailFragmentTest.enter(app, "Yellow Duck");
        // The app's user learns of the gift only from the server, so wait for it.
        assertTrue(app.until(() -> user.getCoins() == 5, 5000));
        app.tap(app.view(R.id.bt_start_graspdoll));
        Dialog pay = shownDialog(ConfirmDialog.class);
        // The title offers the score, since the coins fall short.
        assertEquals(AppDriver.str(R.string.game_pay_title, GlobalConfig.getCurrencyTypeName(Wawaji.CurrencyType.Score)),
                ((TextView) pay.findViewById(R.id.tv_title_iosdialog)).getText().toString());
        app.tap(pay.findViewById(R.id.confirm_convert));
        // 300 − 120 leaves 180 score.
        assertTrue("paid with score", app.until(() -> user.getScores() == 180, 5000));
        assertTrue(app.until(() -> app.view(R.id.include_game_inprogress).getVisibility() == View.VISIBLE, 5000));
        // The coins stay untouched at 5.
        assertEquals(5, user.getCoins());

        // The grab button works only after the game's first seconds.
        app.run(3500);
        app.tap(app.view(R.id.bt_down_grasp));
        Dialog again = shownDialog(PlayAgainDialog.class);
        // The score goes for coins, and those as a gift: short of both.
        AppDriver.call("wallet/score/to/coin?coin=10" + me);
        AppDriver.call("service/user/v1/user/coin/pusher/send/gift?toUserId=10002&sendNumber=10" + me);
        // Now 5 coins is under 12 and 80 score is under 120, so the balance is short of both.
        assertTrue(app.until(() -> user.getCoins() == 5 && user.getScores() < 120, 5000));
        app.tap(again.findViewById(R.id.confirm_playagain));
        Dialog topUp = shownDialog(ConfirmDialog.class);
        assertEquals(AppDriver.str(R.string.not_enough_coin_title), ((TextView) topUp.findViewById(R.id.tv_title_iosdialog)).getText().toString());
        app.tap(topUp.findViewById(R.id.confirm_convert));
        app.started(PaySelectActivity.class, 5000);
    }

    @Test
    public void withTheScoreFirstButShortOfItTheCoinsPayAndAfterAMissAnotherGameMayBeDeclined() throws Exception {
        // On another device the player chose to pay with score first, and spent 200 of it on 20 coins.
        AppDriver.call("service/user/v1/user/config/set?currency=2&userId=10001&uuid=session-10001");
        // At 10 score a coin, 200 of the 300 score buys 20 coins: score 100 (under 120), coins
        // 220.
        AppDriver.call("wallet/score/to/coin?coin=20&userId=10001&uuid=session-10001");
        app.home();
        User user = MyController.baiscData.getActiveUser();
        RoomDetailFragmentTest.enter(app, "Yellow Duck");
        app.tap(app.view(R.id.bt_start_graspdoll));
        Dialog pay = shownDialog(ConfirmDialog.class);
        assertEquals(AppDriver.str(R.string.game_pay_title, GlobalConfig.getCurrencyTypeName(Wawaji.CurrencyType.Coin)),
                ((TextView) pay.findViewById(R.id.tv_title_iosdialog)).getText().toString());
        app.tap(pay.findViewById(R.id.confirm_convert));
        // 220 − 12 leaves 208.
        assertTrue("paid with coins", app.until(() -> user.getCoins() == 208, 5000));
        // The score is untouched, still under the 120 a game would take.
        assertEquals(100, user.getScores());

        // A miss: the failure dialog shows the room's 2 score for a miss, and another game is declined.
        app.run(3500);
        app.tap(app.view(R.id.bt_down_grasp));
        Dialog again = shownDialog(PlayAgainDialog.class);
        assertEquals("+2", ((TextView) again.findViewById(R.id.reward_content)).getText().toString());
        app.tap(again.findViewById(R.id.cancel_playagain));
        app.run(1000);
        assertTrue(!again.isShowing() && app.view(R.id.include_start_game).isShown());
        assertEquals(208, user.getCoins());
        // 100 + 2. A second credit of the miss would give 104.
        assertEquals("the miss's 2 score, once", 102, user.getScores());
    }

    @Test
    public void aMachineForScoreOnlyShortOfItSaysSo() throws Exception {
        // On another device 250 of the 300 score went for 25 coins: Lucky Cat's second machine takes 60.
        AppDriver.call("wallet/score/to/coin?coin=25&userId=10001&uuid=session-10001");
        app.home();
        app.tapRoomCard("Lucky Cat");
        app.waitFront(SingleDollsMacActivity.class);
        // The machine labelled 2; its row holds bt_operation two parents up from the label.
        String second = AppDriver.str(R.string.id_num, "2");
        assertTrue(app.until(() -> app.text(second) != null, 8000));
        ((View) app.text(second).getParent().getParent()).findViewById(R.id.bt_operation).performClick();
        Dialog notEnough = shownDialog(ConfirmDialog.class);
        assertEquals(AppDriver.str(R.string.game_pay_no_score, GlobalConfig.getCurrencyTypeName(Wawaji.CurrencyType.Score)),
                ((TextView) notEnough.findViewById(R.id.tv_content_iosdialog)).getText().toString());
        app.tap(notEnough.findViewById(R.id.confirm_convert));
        app.run(1000);
        assertTrue("no game", !notEnough.isShowing() && app.front() instanceof SingleDollsMacActivity);
        // The score is unchanged at 50, so no game was paid.
        assertEquals(50, MyController.baiscData.getActiveUser().getScores());
    }

    /**
     * Matching by type keeps an earlier dialog that is still showing from being taken.
     */
    private Dialog shownDialog(Class<? extends Dialog> type) {
        assertTrue(type.getSimpleName() + " shows", app.until(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        return ShadowDialog.getLatestDialog();
    }
}
