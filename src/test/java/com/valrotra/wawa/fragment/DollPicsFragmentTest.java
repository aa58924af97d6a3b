package com.valrotra.wawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.ActivityTransitionToActivity;
import com.valrotra.wawa.activities.room.ArcadeRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The game rule page of an arcade room: its price, description and pictures from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DollPicsFragmentTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    @Test
    public void theGameRulePageShowsTheRoomsPriceDescriptionAndPictures() throws Exception {
        // Each test opens the room and its rule page afresh.
        Dialog rule = openRulePage();
        TextView desc = rule.findViewById(R.id.tv_desc);
        // data/rooms.json, room 201's gameConfig: 10 coins for 10 balls, no score price, one picture.
        assertTrue(app.until(() -> desc.getText().toString().startsWith("Send the balls"), 5000));
        assertEquals("Space Basketball", ((TextView) rule.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) rule.findViewById(R.id.tv_coin)).getText().toString().contains("10"));
        assertEquals(View.GONE, rule.findViewById(R.id.tv_score).getVisibility());
        assertEquals(1, ((RecyclerView) rule.findViewById(R.id.recy_gameroom_bottom_vp_frag)).getAdapter().getItemCount());
    }

    @Test
    public void tappingAPictureOpensItsDetail() throws Exception {
        RecyclerView pictures = openRulePage().findViewById(R.id.recy_gameroom_bottom_vp_frag);
        // Rows exist only after layout, so wait for them before clicking the first one.
        assertTrue(app.until(() -> pictures.getChildCount() > 0, 5000));
        pictures.getChildAt(0).performClick();
        // The picture's detail opens through an activity transition, not a dialog.
        app.started(ActivityTransitionToActivity.class, 5000);
    }

    /** Opens Space Basketball's room from home and taps its game rule, whose page is returned. */
    private Dialog openRulePage() throws Exception {
        app.home();
        app.tapRoomCard("Space Basketball");
        app.waitFront(ArcadeRoomActivity.class);
        // The rule button shows only once the room has loaded, which can take up to 10 s.
        assertTrue(app.until(() -> app.view(R.id.game_rule).isShown(), 10000));
        app.view(R.id.game_rule).performClick();
        // Requiring tv_desc makes sure the dialog read is the rule page, not some other dialog
        // that is still the latest one showing.
        assertTrue("the rule page opens", app.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc) != null, 5000));
        return ShadowDialog.getLatestDialog();
    }
}
