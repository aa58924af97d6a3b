/*
 * Handles the start-appointment panel. Releasing the subscribe button requests an appointment, but
 * first asks the active user to confirm a tip dialog unless their profile records that the tip was
 * already accepted. Presses and releases reach the WaitAppointmentArea handling before this check.
 * Confirming the dialog saves the flag in the stored user profile, so later releases skip it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;

/**
 * 开始预约
 *
 */
public class StartAppointmentUI extends WaitAppointmentArea {

    /**
     * The initializer runs after the superclass constructor, which must already have set
     * container.
     */
    private Button subscriberGraspButton = (Button) container.findViewById(R.id.bt_subscriber_graspdoll);

    public StartAppointmentUI(View container, View.OnTouchListener onTouchListener) {
        super(container, OperationAreaViewState.WAWA_START_APPOINTMENT, R.id.include_start_appointment, onTouchListener);
        subscriberGraspButton.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onDown(Button v) {
        super.onDown(v);
    }

    @Override
    public void onUp(Button v) {
        super.onUp(v);
        // Acts on release rather than press, matching the button by id.
        if (subscriberGraspButton.getId() == v.getId()) {
            final UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
            if (null != userProfile) {
                // True means the tip was confirmed before, so the request goes out directly.
                if (userProfile.isShowApTip()) {
                    RoomUiHelper.requestAppointment();
                } else {
                    new ConfirmDialog.Builder()
                            .setTitle(ResourceUtil.getString(R.string.appointment_tip_title))
                            .setContent(ResourceUtil.getString(R.string.appointment_tip_content))
                            .setLeftVisible(true)
                            .setLeftVisible(false)
                            .setCallback(new DialogCallback() {
                                // Cancel and close do nothing: no appointment is requested and the
                                // flag stays unset, so the dialog shows again next time.
                                @Override
                                public void cancelClick(View view) {

                                }

                                @Override
                                public void confirmClick(View view) {
                                    // The flag is set and saved before the request is made.
                                    userProfile.setShowApTip(true);
                                    ConfigsManager.getInstance().saveUserProfile(userProfile);
                                    RoomUiHelper.requestAppointment();
                                }

                                @Override
                                public void closeClick(View view) {

                                }
                            })
                            .build()
                            .show();
                }

            } else {
                // With no active profile there is no place to record the flag, so the request is
                // made without the dialog.
                RoomUiHelper.requestAppointment();
            }
        }
    }
}
