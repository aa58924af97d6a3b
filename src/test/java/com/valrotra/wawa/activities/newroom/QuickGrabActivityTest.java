package com.valrotra.wawa.activities.newroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.widget.highlight_guide.GuideView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MainDialogManager;
import unnamed.RoomManager;

/** Quick grab from home: a room at once, a swipe up to the next, a swipe down back, and out. */
@RunWith(RobolectricTestRunner.class)
public class QuickGrabActivityTest {
    @Rule
    public final AppDriver app = new AppDriver().clockMoves();

    /** The room's guides are closed, then a finger sweeps the video up (-1) or down (1). */
    private void swipe(int direction) {
        // At most five guides are closed, so a guide that keeps coming back cannot loop forever.
        // Each close gets 300 ms for the next guide to show.
        GuideView shown;
        for (int i = 0; i < 5 && (shown = app.guide()) != null; i++) {
            shown.getChildAt(0).performClick();
            app.run(300);
        }
        // The drag is 0.6 of the pager's height, e.g. 960 px on a 1600 px pager. Its sign follows
        // direction: -1 drags up, 1 drags down.
        app.drag(app.view(R.id.video_view), 0, direction * app.view(R.id.vp_quickgrab).getHeight() * 0.6f);
    }

    @Test
    public void quickGrabOpensARoomSwipesToTheNextAndBackAndQuits() throws Exception {
        app.home();
        app.click(R.id.tv_quick_grab);
        final QuickGrabActivity grab = app.waitFront(QuickGrabActivity.class);
        final RoomManager rooms = RoomManager.getSingleton(RoomManager.class);
        // The stand-in steps through the claw rooms in order.
        app.until(() -> rooms.getRoomId() == 102);
        // A second passes so the room has settled before its guides are looked for and the swipe
        // is made.
        app.run(1000);

        swipe(-1);
        app.until(() -> rooms.getRoomId() == 103);
        app.run(1000);
        swipe(1);
        app.until(() -> rooms.getRoomId() == 102);

        grab.onBackPressed();
        app.until(() -> grab.isDestroyed());
        assertTrue(HomeActivity.canOpenQuickGrab);

        // Quitting reset the player's place: the next quick grab starts as the first did.
        app.run(1000);
        // Dialogs queued on the home screen are drained so that the click reaches tv_quick_grab.
        MainDialogManager.getSingleton(MainDialogManager.class).drainDialogs();
        app.click(R.id.tv_quick_grab);
        // The title is read only once it is non-empty in a new front activity, not the destroyed
        // one.
        app.until(() -> app.front() != grab && app.view(R.id.tv_title) != null && app.text(R.id.tv_title).length() > 0);
        assertEquals("Blue Bear", app.text(R.id.tv_title));
    }
}
