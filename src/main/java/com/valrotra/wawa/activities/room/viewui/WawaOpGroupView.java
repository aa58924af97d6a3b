/*
 * Operation panel of the doll room that builds five operation panes on the inflated layout and
 * registers each one with OperationView under its OperationAreaViewState. The panel then fans data
 * out to them: cost and balance go to the start-game, appointment and cancel-appointment panes,
 * and the queue number goes to the two appointment panes. updateUI pulls the active user and the
 * RoomManager room snapshot, refreshes those values, and asks RoomUiHelper which pane the room
 * status calls for, then tells OperationView to switch.
 */
package com.valrotra.wawa.activities.room.viewui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.Constants;

import unnamed.Logger;
import unnamed.RoomUiHelper;
import unnamed.RoomManager;
import unnamed.CancelAppointmentView;
import unnamed.OperationView;
import unnamed.GameOverView;
import unnamed.StartAppointmentUI;
import unnamed.GameOperationUI;
import unnamed.StartGameUI;
import unnamed.OperationAreaListener;

/**
 * Des: 房间操作面板
 */
public class WawaOpGroupView extends AbstractOperationAreaGroupView {

    private String logTag = "Operation_Area_Group";

    public WawaOpGroupView(@NonNull Context context) {
        super(context);
    }

    public WawaOpGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Each pane binds to inflatedView from the parent class, so that view must already exist
        // when super returns. Registration comes last so every pane is built before OperationView
        // can switch to it.
        super(context, attrs);
        Logger.log(logTag, "-------context---------->" + context + "----attrs---->" + attrs);
        startGameView = new StartGameUI(inflatedView, this);
        startAppointmentView = new StartAppointmentUI(inflatedView, this);
        cancelAppointmentView = new CancelAppointmentView(inflatedView, this);
        gameOverView = new GameOverView(inflatedView, this);
        gameInProgressView = new GameOperationUI(inflatedView, this);

        OperationView.registerView(OperationAreaViewState.WAWA_START_GAME, startGameView);
        OperationView.registerView(OperationAreaViewState.WAWA_START_APPOINTMENT, startAppointmentView);
        OperationView.registerView(OperationAreaViewState.WAWA_CANCEL_APPOINTMENT, cancelAppointmentView);
        OperationView.registerView(OperationAreaViewState.WAWA_GAME_OVER, gameOverView);
        OperationView.registerView(OperationAreaViewState.WAWA_GAME_INPROGRESS, gameInProgressView);
    }

    public GameOperationUI getGameInProgressViewUI() {
        return gameInProgressView;
    }


    private StartGameUI startGameView;
    private StartAppointmentUI startAppointmentView;
    private CancelAppointmentView cancelAppointmentView;
    private GameOverView gameOverView;
    private GameOperationUI gameInProgressView;


    /**
     * @param currency       货币类型
     * @param cost           房间花费多少币
     * @param coins          当前角色持有币数
     * @param currencyAmount 房间积分
     * @param scores         当前角色持有积分
     */
    public void updateRoomInfo(int currency, int cost, int coins, int currencyAmount,
                               int scores) {
        // The game-over and in-game panes get no cost or balance here.
        startGameView.updateCostVisibility(currency, cost, currencyAmount);
        startAppointmentView.updateCostVisibility(currency, cost, currencyAmount);
        cancelAppointmentView.updateCostVisibility(currency, cost, currencyAmount);
        updateUserBalance(coins, scores);
    }

    public void updateUserBalance(int coins, int scores) {
        startGameView.updateBalance(coins, scores);
        startAppointmentView.updateBalance(coins, scores);
        cancelAppointmentView.updateBalance(coins, scores);
    }

    public void updateQueuingNumber(int number) {
        // Sets the number on the appointment pane, then makes the cancel pane refresh itself.
        startAppointmentView.showWaitNumber(number);
        cancelAppointmentView.onRefresh();
    }

    public void updateUI() {
        Logger.log(logTag,Constants.LOG_PREFIX + "updateUI");

        // Balance is refreshed first, so it still updates when the room snapshot below is
        // incomplete.
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            updateUserBalance(user.getCoins(), user.getScores());
        }

        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);

        DollRoom.RoomInfo roomInfo = roomManager.getRoomInfo();
        DollRoom.UserInfo userInfo = roomManager.getUserInfo();
        DollRoom.MachineInfo machineInfo = roomManager.getMachineInfo();
        // Without a full room, user and machine snapshot, cost, queue and pane state keep their
        // current values.
        if (roomInfo == null || userInfo == null || machineInfo == null) {
            return;
        }
        if (user != null) {
            updateRoomInfo(roomInfo.getCurrencyType(), roomInfo.getRoomCost(), user.getCoins(), roomInfo.getRoomScore(),
                    user.getScores());
        }

        updateQueuingNumber(roomInfo.getQueuingNumber());

        // The pane is chosen from the room status together with whether the local user is the one
        // playing.
        OperationAreaViewState state = RoomUiHelper.getOperationViewState(UserRoomStatus.valueOf(roomInfo.getUserRoomStatus()),
                RoomUiHelper.isSelfInUsingGame());
        // A null state leaves the current pane showing.
        if (state != null) {
            Logger.log(logTag,"CommonViewUI.changeViewShow initOperationArea state from roomInfo");
            OperationView.changeState(state);
        }

    }

    public void setWawaOperateStatusListener(OperationAreaListener operateStatusListener) {
        // A null listener is ignored, so any listener set before stays in OperationView.
        if (operateStatusListener != null) {
            OperationView.setStateListener(operateStatusListener);
        }
    }
}
