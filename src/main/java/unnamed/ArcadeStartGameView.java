/*
 * Pre-coin operation area for arcade mode. Its constructor styles the chat and start buttons. Its
 * press handler starts an arcade game from the start button, or reports an event for the pay
 * button. Releases are ignored, so every action here happens on press.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.TDConstants;

/**
 * @Description ChatOperationArea的子类，投币前展示的 界面
 */
public class ArcadeStartGameView extends ChatOperationArea {

    private static String TAG8 = "ArcadeStartGameViewUI";


    private User activeUser;

    public ArcadeStartGameView(View rootView, View.OnTouchListener touchListener) {
        super(rootView, OperationAreaViewState.ARCADE_START_GAME,
                R.id.include_start_game, touchListener);
        if (chatBtn != null) {
            // INVISIBLE rather than GONE keeps the chat button's space in the layout when room
            // chat is off.
            chatBtn.setVisibility(GlobalConfig.roomChat ? View.VISIBLE : View.INVISIBLE);
        }
        if (startGraspButton != null) {
            startGraspButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_start_game_selector));
        }
        activeUser = MyController.baiscData.getActiveUser();
    }


    @Override
    public void onUp(Button view) {

    }

    /**
     * Buttons are matched by view id; a press on any other button does nothing beyond the
     * superclass call.
     */
    @Override
    public void onDown(Button view) {
        super.onUp(view);
        Logger.debug(TAG8, "onUpEvent " + view.getId() + " startBtnId " + startGraspButton.getId());
        if (startGraspButton.getId() == view.getId()) {
            GameController.getArcadeController().startGame();
        } else if (view.getId() == payBtn.getId()) {
            VrHelper.onEvent(ResourceUtil.fillTemplate("2D_$0_$1_$2",
                    new String[]{TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.room_zhudong_pay)}));
        }
    }


}
