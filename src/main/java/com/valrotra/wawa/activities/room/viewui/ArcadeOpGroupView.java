/*
 * Builds the arcade room's operation area from three panels over one inflated layout: a start-game
 * panel, an in-progress panel and a panel for when another player is gaming. Each is registered
 * under its arcade state, and the start panel is shown first. The in-progress panel is a
 * PlayGameView for time games and a SendBallAnimatedArea otherwise. updateUI reads the active user
 * and the arcade game config, works out coin and score costs from a single price or a mixed one,
 * and pushes costs and balances into the panels. A start event raised by a panel asks the arcade
 * controller to start a game.
 */
package com.valrotra.wawa.activities.room.viewui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.List;

import unnamed.ArcadeGameManager;
import unnamed.ArcadeStartGameView;
import unnamed.EventCallback;
import unnamed.GameController;
import unnamed.Logger;
import unnamed.OtherGamingOperationArea;
import unnamed.PlayGameView;
import unnamed.SendBallAnimatedArea;
import unnamed.SendBallOperationArea;

/**
 * 房间op区，包含开始游戏界面和正在游戏中的界面等
 */
public class ArcadeOpGroupView extends AbstractOperationAreaGroupView2 implements EventCallback {

    /**
     * Log tag used only by updateUI, separate from the base class tag.
     */
    private String groupTag = "OperationGameGroupView";

    private ArcadeStartGameView startGameViewUI;

    private SendBallOperationArea inProgressViewUI;

    private OtherGamingOperationArea otheringViewUI;

    private ArcadeGameManager gameManager;

    /**
     * This constructor inflates nothing and creates no panels, so every panel field stays null.
     */
    public ArcadeOpGroupView(@NonNull Context context) {
        super(context);
    }

    public ArcadeOpGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The game type is read once here. A later change of game type does not swap the
        // in-progress panel.
        gameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

        // Each panel receives the inflated layout to find its views and this group as the
        // EventCallback for its events.
        startGameViewUI = new ArcadeStartGameView(inflatedView, this);

        if (GlobalType.isTimeGame(gameManager.getGameType())) {
            inProgressViewUI = new PlayGameView(inflatedView, this);
        } else {
            inProgressViewUI = new SendBallAnimatedArea(inflatedView, this);
        }
        otheringViewUI = new OtherGamingOperationArea(inflatedView, this);

        addViewUI(OperationAreaViewState.ARCADE_START_GAME, startGameViewUI);
        addViewUI(OperationAreaViewState.ARCADE_TIME_INPROGRESS, inProgressViewUI);
        addViewUI(OperationAreaViewState.ARCADE_OTHERING, otheringViewUI);
        // The start panel's visibility is set through a posted runnable, so currentState stays
        // null until the main thread runs it.
        changeViewState(OperationAreaViewState.ARCADE_START_GAME);
    }

    public SendBallOperationArea getInProgressViewUI() {
        return inProgressViewUI;
    }

    /**
     * The start and othering panels use the costs to decide what to show, while the in-progress
     * panel receives only its pay text. Balances go through updateCosts.
     */
    public void updateViewUIs(int coinCost, int coinBalance, int scoreCost, int scoreBalance, int ballNumber) {
        startGameViewUI.updateCostVisibility(coinCost, scoreCost, ballNumber);
        otheringViewUI.updateCostVisibility(coinCost, scoreCost, ballNumber);
        updateCosts(coinBalance, scoreBalance);

        inProgressViewUI.updatePayText(coinCost, scoreCost, ballNumber);
    }

    /**
     * Only the start and othering panels display balances, and the in-progress panel is left
     * unchanged.
     */
    public void updateCosts(int coinBalance, int scoreBalance) {
        startGameViewUI.updateBalance(coinBalance, scoreBalance);
        otheringViewUI.updateBalance(coinBalance, scoreBalance);
    }

    @Override
    public void onEvent(EventType type) {
        // Every other event type is ignored.
        if (type == EventType.ARCADE_TO_START_GAME) {
            GameController.getArcadeController().startGame();
        }
    }

    public void updateUI() {
        Logger.debug(groupTag, Constants.LOG_PREFIX + "updateUI");
        User user = MyController.baiscData.getActiveUser();
        if (null != user) {
            ArcadeGameManager manager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
            if (null != manager && null != manager.getGameInfo()) {
                ArcadeGameInfo.GameConfig config = manager.getGameInfo().getGameConfig();
                if (null != config) {

                    List<ArcadeGameInfo.GameConfig.RoomCost> multCosts = config.getMultiCost();
                    int coinCost = 0;
                    int scoreCost = 0;
                    boolean hasMultiCost = false;

                    // Mixed pricing applies only if some entry has a non-zero value. A list whose
                    // values are all zero falls back to the single cost in the config.
                    if (multCosts != null && multCosts.size() > 0) {
                        for (int i = 0; i < multCosts.size(); i++) {
                            if (multCosts.get(i).getValue() != 0) {
                                hasMultiCost = true;
                                break;
                            }
                        }
                    }

                    if (!hasMultiCost) {
                        // Example: cost 10 with the Score currency type gives updateViewUIs(0,
                        // coins, 10, scores, balls). Any type other than Score is treated as
                        // coins.
                        if (config.getCostCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                            scoreCost = config.getCost();
                            updateViewUIs(0, user.getCoins(), scoreCost, user.getScores(), config.getBallNumber());
                        } else {
                            coinCost = config.getCost();
                            updateViewUIs(coinCost, user.getCoins(), 0, user.getScores(), config.getBallNumber());
                        }
                    } else {
                        //有混合支付
                        for (int i = 0; i < multCosts.size(); i++) {
                            // For each currency, the last matching entry wins. Null entries and
                            // currencies other than Score and Coin are skipped. Example: {Coin, 5}
                            // and {Score, 20} give coinCost 5 and scoreCost 20.
                            ArcadeGameInfo.GameConfig.RoomCost info = multCosts.get(i);
                            if (info != null) {
                                int currencyType = info.getCurrencyType();
                                if (currencyType == Wawaji.CurrencyType.Score.getNumber()) {
                                    scoreCost = info.getValue();
                                } else if (currencyType == Wawaji.CurrencyType.Coin.getNumber()) {
                                    coinCost = info.getValue();
                                }
                            }
                        }
                        updateViewUIs(coinCost, user.getCoins(), scoreCost, user.getScores(), config.getBallNumber());
                    }

                }
            }
        }
    }
}
