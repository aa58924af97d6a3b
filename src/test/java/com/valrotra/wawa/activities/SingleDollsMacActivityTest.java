package com.valrotra.wawa.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppRun;
import com.valrotra.wawa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResourceUtil;

/** A multi-machine room's card opens its machines; a booking on one is cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class SingleDollsMacActivityTest {
    private AppRun run;

    @After
    public void tearDown() {
        run.close();
    }

    /** The view of that id in the list's row that shows that text (null while none does). */
    private static View find(ViewGroup list, int textId, String text, int viewId) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View label = row.findViewById(textId);
            if (label instanceof TextView && text.equals(((TextView) label).getText().toString())) {
                return row.findViewById(viewId);
            }
        }
        return null;
    }

    private static String button(SingleDollsMacActivity machines, String machine) {
        View button = find((RecyclerView) machines.findViewById(R.id.rc_ptrlist), R.id.tv_id, machine, R.id.bt_operation);
        return button == null ? null : ((Button) button).getText().toString();
    }

    @Test
    public void theMachinesFollowTheirStatusAndABookingIsCancelled() throws Exception {
        run = AppRun.signedIn();
        final HomeActivity home = run.until(HomeActivity.class);
        run.until(() -> home.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() >= 5);
        final RecyclerView rooms = (RecyclerView) home.findViewById(R.id.recycler_view);
        rooms.scrollToPosition(4);
        run.until(() -> find(rooms, R.id.tv_item_recy_room_name, "Lucky Cat", R.id.root_layout) != null);
        find(rooms, R.id.tv_item_recy_room_name, "Lucky Cat", R.id.root_layout).performClick();
        final SingleDollsMacActivity machines = run.until(SingleDollsMacActivity.class);
        final String first = ResourceUtil.formatString(R.string.id_num, "1");
        final String start = machines.getString(R.string.start);
        run.until(() -> start.equals(button(machines, first)) && start.equals(button(machines, ResourceUtil.formatString(R.string.id_num, "2"))));
        // The list takes a refresh at most every 500 ms.
        run.runFor(600);

        // Player2 plays on machine 1: the room socket tells the list.
        AppRun.player2("room/intend/play?roomId=105&currencyType=1");
        final String underway = machines.getString(R.string.underway);
        run.until(() -> underway.equals(button(machines, first)));
        run.runFor(600);

        // Player1 has booked machine 1 from its room.
        AppRun.call("room/intend/play?roomId=105&currencyType=1", MyController.baiscData.getActiveUser().getAccessToken());
        final String cancel = machines.getString(R.string.cancel_appointment);
        run.until(() -> cancel.equals(button(machines, first)));
        run.runFor(600);

        find((RecyclerView) machines.findViewById(R.id.rc_ptrlist), R.id.tv_id, first, R.id.bt_operation).performClick();
        run.until(() -> underway.equals(button(machines, first)));
    }
}
