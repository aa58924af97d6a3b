/*
 * Drives an arcade room screen by passing work from the base room controller to three child views:
 * the operation area found in the layout, an audience list and a room view controller. The
 * audience list and room view controller are both built from the same root view. Server messages
 * go to the game-state and audience views. Errors and state changes reset or switch the operation
 * area, and balance updates are posted to it. Pause and stop callbacks forward to each child and
 * unregister or register the game-state view with the inherited arcadeManager.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.activities.room.viewui.ArcadeOpGroupView;
import com.valrotra.wawa.room.proto.Common;
import com.valrotra.wawa.room.proto.Wawaji;

/**
 * 街机房间操作管理
 */
public class ArcadeManipulator extends BaseArcadeRoomController {
    private static String logTag = "ArcadeManipulator";
    /**
     * 操作UI视图
     */
    private ArcadeOpGroupView operationAreaView;
    /**
     * 观众列表视图
     */
    private AudienceListView controlPanel;
    /**
     * 游戏状态视图
     */
    private RoomViewController gameStatePanel;

    /**
     * 当前活动用户
     */
    private User activeUser;

    /**
     * Both panels created here are non-null from then on; only operationAreaView depends on the
     * layout holding that id.
     */
    public ArcadeManipulator(View view) {
        super(view);
        operationAreaView = view.findViewById(R.id.operation_area_view);
        controlPanel = new AudienceListView(view);
        gameStatePanel = new RoomViewController(view);
    }

    public ArcadeOpGroupView getOperationAreaView() {
        return operationAreaView;
    }

    /**
     * Returns the audience list through its WatchUserView type, which AudienceListView must extend
     * or implement for this to compile.
     */
    public WatchUserView getControlPanel() {
        return controlPanel;
    }

    public RoomViewController getGameStatePanel() {
        return gameStatePanel;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (operationAreaView != null)
            operationAreaView.onActivityPaused(activity);
        if (gameStatePanel != null) {
            gameStatePanel.onActivityPaused(activity);
            // While paused the game-state view is taken off arcadeManager; onActivityStopped
            // registers it again.
            arcadeManager.unregister(gameStatePanel);
        }
        if (controlPanel != null)
            controlPanel.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);

        if (operationAreaView != null) {
            operationAreaView.updateUI();
        }
        if (controlPanel != null)
            controlPanel.loadUserList();
        if (gameStatePanel != null) {
            gameStatePanel.onActivityStopped(activity);
            arcadeManager.register(gameStatePanel);
        }
    }

    @Override
    protected void handleErrorOut(Wawaji.Out out) {
        // Only these two rejection errors move the operation area back to the start-game state;
        // any other error type is ignored here.
        if (out.getErrorType() == Common.ErrorType.YOU_ARE_NOT_PLAYING_ON_THIS_MACHINE
                || out.getErrorType() == Common.ErrorType.YOU_HAVE_NOT_RIGHT_TO_SEND_THIS_COMMAND_TO_THIS_ROOM) {
            // 操作视图回到开始游戏状态
            operationAreaView.changeViewState(OperationAreaViewState.ARCADE_START_GAME);
        }
    }

    /**
     * The game-state view handles each message before the audience list; neither is null-checked
     * because the constructor always assigns both.
     */
    @Override
    protected void afterProtoMessage(Wawaji.Out out) {
        // 交给游戏状态视图处理
        gameStatePanel.handleOutMessage(out);
        // 交给观众列表视图处理
        controlPanel.handleAudienceOut(out);
    }

    @Override
    protected void refreshView() {
    }

    @Override
    protected void refreshUser(final User user) {
        // The user is read inside the posted runnable, so the view gets the coins and scores the
        // object holds when it runs, not when refreshUser was called.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                operationAreaView.updateCosts(user.getCoins(), user.getScores());
            }
        });
    }

    @Override
    protected void updateOperationArea(OperationAreaViewState operationAreaViewState) {
        operationAreaView.changeViewState(operationAreaViewState);
    }

    @Override
    @MainThreadOnly
    protected void onEvent(EventType type) {
        // The base controller handles the event before the game-state view sees it.
        super.onEvent(type);
        gameStatePanel.onEvent(type);
    }

    @Override
    protected void showGameResults(Wawaji.GameResults gameResults) {
        // A null result is dropped without touching the panel.
        if (gameResults != null) {
            if (gameStatePanel != null)
                gameStatePanel.showGameResult(gameResults);
        }
    }

    @Override
    protected void updateRoomStatus(Wawaji.RoomStatus status, Wawaji.UserInfo userInfo) {
        if (gameStatePanel != null)
            gameStatePanel.updateCurrentUser(status, userInfo);
    }
}
