/*
 * The operation area shown while another user is playing. Its greyed start button only explains by
 * toast why a game cannot start, and chat is shown as GlobalConfig allows.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalConfig;

public class OtherGamingOperationArea extends ChatOperationArea {
    public OtherGamingOperationArea(View anchorView, View.OnTouchListener clickListener) {
        // Always uses the ARCADE_OTHERING state and the include_other_gaming layout.
        super(anchorView, OperationAreaViewState.ARCADE_OTHERING, R.id.include_other_gaming, clickListener);


        if (chatBtn != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when room chat is off.
            chatBtn.setVisibility(GlobalConfig.roomChat ? View.VISIBLE : View.INVISIBLE);
        }

        if (startGraspButton != null) {
            startGraspButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_start_game_gray_selector));

        }
    }

    @Override
    public void onUp(Button b) {
        // The parent's release handling runs first. This override only adds the toast for the
        // start button.
        super.onUp(b);
        ArcadeGameManager roomData = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        ArcadeLogicState logicState = roomData.getLogicState();
        Logger.log(TAG, "onUpEvent " + b.getId() + " startBtnId " + startGraspButton.getId());

        if (startGraspButton.getId() == b.getId()) {
            // MAINTAIN gets the maintenance toast, and any other state is taken to mean someone
            // else is playing.
            if (logicState == ArcadeLogicState.MAINTAIN) {
                MyController.uiHelper.showToast(R.string.device_maintain_state);
            } else {
                MyController.uiHelper.showToast(R.string.other_gaming_wait);
            }
        }

    }
}
