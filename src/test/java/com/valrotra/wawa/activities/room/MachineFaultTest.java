package com.valrotra.wawa.activities.room;

import static com.valrotra.wawa.AppDriver.str;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GameController;

/** An arcade machine that stops in a game: the player tells the admin, who has it repaired. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MachineFaultTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void aMachineFaultReportedIsRepairedAndTheGameGoesOn() throws Exception {
        app.home();
        app.tapRoomCard("Space Basketball");
        app.waitFront(ArcadeRoomActivity.class);
        assertTrue(app.until(() -> app.view(R.id.bt_start_graspdoll).isShown(), 10000));
        app.tap(app.view(R.id.bt_start_graspdoll));
        assertTrue("the game runs", app.until(() -> app.view(R.id.btn_send_ball).isShown(), 5000));

        // This makes the server put the machine in room 201, Space Basketball, into a fault.
        AppDriver.call("standin/fault?roomId=201");
        assertTrue("the fault is shown", app.until(() -> dialog(R.string.machine_stoppage) != null, 5000));
        // The stopped machine takes no ball.
        GameController.getArcadeController().emit();
        assertTrue(app.until(() -> str(R.string.error_EMIT_ERROR).equals(AppDriver.toast()), 5000));
        // Confirming the fault dialog tells the admin. The repair only follows this click.
        app.tap(dialog(R.string.machine_stoppage).findViewById(R.id.confirm_convert));
        // The stand-in's admin repairs a machine two seconds after being told (data/rules.json).
        assertTrue("the repair is shown", app.until(() -> dialog(R.string.repair_success) != null, 8000));
        assertTrue("the game goes on", app.until(() -> app.view(R.id.btn_send_ball).isShown(), 5000));
    }

    /** The shown dialog with this title, if any. */
    private static Dialog dialog(int title) {
        // Dialogs are told apart by their tv_title_iosdialog text. One without that view, or one
        // no longer showing, is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_title_iosdialog);
            if (d.isShowing() && t != null && t.getText().toString().equals(str(title))) {
                return d;
            }
        }
        return null;
    }
}
