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
        assertTrue(app.until(() -> app.view(R.id.bt_start_graspdoll).isShown(), 10000));
        int coins = user.getCoins();
        int scores = user.getScores();
        app.tap(app.view(R.id.bt_start_graspdoll));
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
        assertEquals("+3", reward.getText().toString());
        assertTrue("the wallet follows", app.until(() -> user.getScores() == scores + 3, 5000));
    }
}
