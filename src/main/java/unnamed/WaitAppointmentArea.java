/*
 * An operation area that shows how many users are queuing. The constructor fills it once from the
 * room info, and onRefresh updates it later.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.DollRoom;

public class WaitAppointmentArea extends PrepareGameView {
    protected TextView waitAppointmentText;

    public WaitAppointmentArea(View anchorView, OperationAreaViewState state, int layoutId, View.OnTouchListener clickListener) {
        super(anchorView, state, layoutId, clickListener);
        waitAppointmentText = (TextView) container.findViewById(R.id.tv_wait_appointment);
        DollRoom.RoomInfo info = roomManager.getRoomInfo();
        if (info != null) {
            // The first display uses getQueuingNumber, while onRefresh uses getMyQueuingNumber.
            // Without room info, the text keeps its layout default.
            showWaitNumber(info.getQueuingNumber());
        }

    }

    public void showWaitNumber(int num) {// 显示等待人数
        // The count is filled into the current_wait_usernum template as a string.
        waitAppointmentText.setText(ResourceUtil.getString(R.string.current_wait_usernum, new String[]{String.valueOf(num)}));
    }

    @Override
    public void onRefresh() {
        DollRoom.RoomInfo info = roomManager.getRoomInfo();
        if (info != null) {
            showWaitNumber(info.getMyQueuingNumber());
        }
    }

}
