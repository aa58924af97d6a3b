package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShareDialog;

/**
 * A won doll shared: the room's share sheet hands its picture to ShareSDK, which answers the
 * share done, and the stand-in's share reward (5 coins) is shown and credited.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRewardTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void aWinSharedEarnsTheShareReward() throws Exception {
        app.home();
        RoomDetailFragmentTest.enter(app, "Pink Bunny");
        app.tap(app.view(R.id.bt_start_graspdoll));
        assertTrue(app.until(() -> app.view(R.id.include_game_inprogress).getVisibility() == View.VISIBLE, 5000));
        // Lets 3.5 s of the moving clock pass after the game panel shows, before the first move.
        app.run(3500);
        // The stand-in's prize spot of this room is one step right and two up.
        app.tap(app.view(R.id.bt_operation_right));
        app.tap(app.view(R.id.bt_operation_up));
        app.tap(app.view(R.id.bt_operation_up));
        app.tap(app.view(R.id.bt_down_grasp));
        assertTrue(app.until(() -> app.view(R.id.clawsuccess_operation_area).getVisibility() == View.VISIBLE, 8000));

        app.view(R.id.clawsuccess_operation_area).findViewById(R.id.bt_share_room).performClick();
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog, 8000));
        // Read just before the share, so the check below measures only the share reward, whatever
        // the balance was.
        int coins = coins();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        // The reward dialog is told apart from the share sheet by its dlg_title view.
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title) != null, 8000));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.claw_success_share_reward),
                ((TextView) reward.findViewById(R.id.dlg_title)).getText().toString());
        assertEquals(coins + 5, coins());
    }

    /**
     * The server's balance for player1 (user 10001, with the active user's uuid), not the count
     * the app holds.
     */
    private static int coins() throws Exception {
        return AppDriver.call("service/user/v1/user/coin/get?userId=10001&uuid="
                + MyController.baiscData.getActiveUser().getUuid()).getIntValue("data");
    }
}
