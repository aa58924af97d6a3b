/*
 * Start-game panel: releasing the start button asks RoomUiHelper to start a game and handles the
 * asynchronous result. On success it logs an event with the room name, stores the returned play
 * data in DataManager and passes the data to RoomUiHelper.onGameStart. On failure onFailedHandler
 * gets the first chance, and errMsg is shown as a toast only when it returns false. AccountUtils
 * then checks the error for an invalid login in every failure case.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.DataManager;

/**
 * 开始游戏
 *
 */
public class StartGameUI extends StartGraspDollUI {
    public StartGameUI(View container, View.OnTouchListener onTouchListener) {
        super(container, OperationAreaViewState.WAWA_START_GAME, R.id.include_start_game, onTouchListener);
    }

    @Override
    public void onUp(Button v) {
        super.onUp(v);
        if (startGraspButton.getId() == v.getId()) {
            RoomUiHelper.startGame(true, new ResponseCallback<IntendPlayData>() {
                @Override
                public void onSuccess3(final IntendPlayData intendPlayData) {
                    VrHelper.onEvent(ResourceUtil.replacePlaceholders("【$0】$1", TDConstants.ROOM,
                            TDConstants.SUB_ROOM + TDConstants.START),
                            roomManager.getCurrentRoomName());
                    // Stored before onGameStart runs, so code reached from there can read the
                    // current play data from DataManager.
                    DataManager.getInstance().setCurrentIntendPlayData(intendPlayData);
                    RoomUiHelper.onGameStart(intendPlayData);
                }

                @Override
                public void onFailure(int code, String errCode, String errMsg) {
                    if (!RoomUiHelper.onFailedHandler(code, errCode, errMsg)) {
                        MyController.uiHelper.showToast(errMsg);
                    }
                    AccountUtils.onLoginInvalid(errCode, errMsg, false);
                }
            });
        }
    }
}
