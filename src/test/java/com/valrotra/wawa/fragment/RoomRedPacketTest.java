package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.widget.roomdetail.RedPacketsLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RewardDialog;

/** Red packets in a claw room: another player's win rains them on the room; one grabbed pays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomRedPacketTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void anothersWinRainsRedPacketsAndOneGrabbedPaysCoinsAndAimTime() throws Exception {
        app.home();
        RoomDetailFragmentTest.OtherPlayer other = new RoomDetailFragmentTest.OtherPlayer();
        RoomDetailFragmentTest.enter(app, "Pink Bunny");

        // The packets fall for a moment of the device's clock: the first is tapped as it shows.
        List<View> shown = new ArrayList<>();
        app.<RedPacketsLayout>view(R.id.red_packets_layout).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (shown.isEmpty()) {
                    shown.add(child);
                    child.performClick();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // player2 wins the doll at the stand-in's prize spot of this room (one right, two up).
        other.call("room/intend/play", "{\"roomId\":101}");
        other.claw(101, "RIGHT_KEYDOWN", "UP_KEYDOWN", "UP_KEYDOWN");

        assertTrue("red packets fall", app.until(() -> !shown.isEmpty(), 10000));
        assertTrue("one is grabbed", app.until(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // data/redpacket.json: 5 coins and ten minutes of aim time, to player1's 200 (data/users.json).
        assertTrue(app.until(() -> MyController.baiscData.getActiveUser().getCoins() == 205, 5000));
        Dialog reward = ShadowDialog.getLatestDialog();
        app.tap(reward.findViewById(R.id.btn_sure));
        assertTrue(app.until(() -> !reward.isShowing(), 3000));

        // Back in the room, the aiming point shows while its time lasts.
        app.front().finish();
        app.waitFront(HomeActivity.class);
        RoomDetailFragmentTest.enter(app, "Pink Bunny");
        assertTrue("the aiming point shows", app.until(() -> app.view(R.id.aimpoint).getVisibility() == View.VISIBLE, 5000));
    }
}
