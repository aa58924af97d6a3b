/*
 * Base for panels with a start-grasp button. It binds the shared touch listener to that button and
 * records the room that is current when the panel is built; subclasses such as StartGameUI react
 * to the button in onUp.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.lib.model.User;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.DollRoom;

/**
 * 开始抓取区域
 *
 */
public class StartGraspDollUI extends PrepareGameView {

    protected DollRoom dollRoom;
    protected User user;

    protected Button startGraspButton = (Button) container.findViewById(R.id.bt_start_graspdoll);

    public StartGraspDollUI(View container, OperationAreaViewState viewState, int layoutId, View.OnTouchListener onTouchListener) {
        super(container, viewState, layoutId, onTouchListener);
        startGraspButton.setOnTouchListener(onTouchListener);
        // A reference taken once at construction; switching the current room later does not update
        // it.
        this.dollRoom = RoomManager.getSingleton(RoomManager.class).getCurrentRoom();
    }

    @Override
    public void onDown(Button v) {
        super.onDown(v);
    }
}
