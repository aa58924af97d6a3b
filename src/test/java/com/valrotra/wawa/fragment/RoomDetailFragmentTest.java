package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppRunner;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.modules.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PlayAgainDialog;

/**
 * A claw room as the player reaches it: a room card on the home screen, the room's live video,
 * a game paid for and played over the room socket against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomDetailFragmentTest {
    private AppRunner app;

    /** Taps the room's card on the home screen and waits for its video. */
    static QuickGrabActivity enter(AppRunner app, String room) {
        assertTrue("the home screen lists " + room, app.until(() -> app.text(room) != null, 10000));
        View card = app.text(room);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        QuickGrabActivity screen = app.until(QuickGrabActivity.class, 10000);
        View video = app.view(R.id.video_view);
        View noStream = ((View) video.getParent().getParent()).findViewById(R.id.nostrean_loading);
        assertTrue("the room's video shows", app.until(() -> noStream.getVisibility() == View.GONE, 10000));
        return screen;
    }

    private void startGame() {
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
        app = new AppRunner();
        enter(app, "Pink Bunny");
        assertEquals("Pink Bunny", ((android.widget.TextView) app.view(R.id.tv_title)).getText().toString());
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
        app = new AppRunner();
        enter(app, "Blue Bear");
        startGame();
        int firstGame = DataManager.getInstance().getCurrentIntendPlayData().getData().getGameId();
        app.tap(app.view(R.id.bt_down_grasp));
        assertTrue("play again is offered", app.until(() -> ShadowDialog.getLatestDialog() instanceof PlayAgainDialog
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        Dialog again = ShadowDialog.getLatestDialog();
        int coins = MyController.baiscData.getActiveUser().getCoins();
        app.tap(again.findViewById(R.id.confirm_playagain));
        assertTrue("the next game is paid", app.until(() -> MyController.baiscData.getActiveUser().getCoins() < coins, 5000));
        assertTrue(app.until(() -> shown(R.id.include_game_inprogress), 5000));
        assertNotEquals(firstGame, DataManager.getInstance().getCurrentIntendPlayData().getData().getGameId());
    }
}
