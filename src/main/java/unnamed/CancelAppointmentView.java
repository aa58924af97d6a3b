/*
 * Shown after an appointment is booked, this area offers a cancel button. Releasing it reports an
 * event with the current room name and sends a cancel request for the room. A successful reply
 * switches the operation area back to the start-appointment state.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.TDConstants;

/*************************************
 * 预约成功后，取消预约的 场景回显展示
 **************************/
public class CancelAppointmentView extends WaitAppointmentArea {


    private Button cancelBtn;


    public CancelAppointmentView(View rootView, View.OnTouchListener touchListener) {
        super(rootView, OperationAreaViewState.WAWA_CANCEL_APPOINTMENT, R.id.include_cancel_appointment, touchListener);
        cancelBtn = (Button) container.findViewById(R.id.bt_cancel_subscriber);
        cancelBtn.setOnTouchListener(touchListener);
    }

    @Override
    public void onDown(Button view) {
        super.onDown(view);
    }

    @Override
    public void onUp(Button view) {
        super.onUp(view);
        if (cancelBtn.getId() == view.getId()) {
            VrHelper.onEvent(ResourceUtil.fillTemplate("【$0】$1",
                    new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM + ResourceUtil.getString(R.string.cancel_appointment), TDConstants.ROOM}),
                    roomManager.getCurrentRoomName());
            cancelAppointment();
        }
    }

    public void cancelAppointment() {
        // A room id of 0 means no room is known, so no request is sent.
        if (roomManager.getRoomId() != 0L) {

            new CancelAppointmentRequest(roomManager.getRoomId()) {
                @Override
                protected void onSuccess(Result result) {
                    Logger.debug(PrepareGameView.TAG7, "---------AppointmentCacnelRequest---->" + result.getResultJson().toString());
                    // changeState is the static switch in OperationView, so this hides this area
                    // and shows whichever view is registered for WAWA_START_APPOINTMENT.
                    changeState(OperationAreaViewState.WAWA_START_APPOINTMENT);
                }

                @Override
                protected void onFailed(int errorCode, String failMsg, String resJsonStr) {
                    // On failure only a log line is written, and the area stays as it is.
                    Logger.debug(PrepareGameView.TAG7, "------AppointmentCacnelRequest------onFailed->" + resJsonStr);

                }
            }.connect();
        }
    }
}
