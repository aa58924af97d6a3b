/*
 * An operation area with a chat button and a cost line for the coin and score prices of one game.
 * The chat dialog is created on first use and sends messages through the arcade controller.
 */
package unnamed;

import android.view.View;

import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.widget.NativeChatInputDlg;

public class ChatOperationArea extends StartGraspDollUI {
    /**
     * Shared room data, read for the game config when the price text is built.
     */
    protected ArcadeGameManager roomData;

    public ChatOperationArea(View anchorView, OperationAreaViewState state, int layoutId, View.OnTouchListener clickListener) {
        super(anchorView, state, layoutId, clickListener);
        roomData = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

    }


    @Override
    public void openChat() {
        // Records a chat-open analytics event named from the ROOM and CHAT constants, with the
        // current room name.
        VrHelper.onEvent(ResourceUtil.fillTemplate("2D_$0_ $1", new String[]{TDConstants.ROOM, TDConstants.CHAT}), roomManager.getCurrentRoomName());// 聊天

        // The dialog is created once and reused on later openChat calls.
        if (chatDialog == null) {
            Logger.log(TAG, "--------mNativeChatInputDlg为null--------->");
            chatDialog = new NativeChatInputDlg(
                    Platform.getInstance().getTopActivity()) {

                @Override
                public void onSendMessage(String message, long toUserId) {
                    // toUserId is not used. Each message goes to the arcade room chat.
                    GameController.getArcadeController().chat(message);
                }
            };
        }
        chatDialog.show();
    }

    @Override
    public void updateCostVisibility(int coinCost, int scoreCost, int unitCount) {
        String thisTimeCoin = null;
        String thisTimeScore = null;
        // Without a game config both strings stay null. Time games show the cost per unitCount,
        // count games show the cost alone.
        if (roomData.getGameConfig() != null) {
            if (GlobalType.isTimeGame(GlobalType.getGameType(roomData.getGameConfig().getGameType()))) {
                //时间游戏
                thisTimeCoin = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin, new String[]{String.valueOf(coinCost), String.valueOf(unitCount)});
                thisTimeScore = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin, new String[]{String.valueOf(scoreCost), String.valueOf(unitCount)});
            } else {
                // 次数游戏
                thisTimeCoin = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin2, new String[]{String.valueOf(coinCost)});
                thisTimeScore = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin2, new String[]{String.valueOf(scoreCost)});

            }
        }
        // A zero cost hides its whole layout, so a free currency shows no price line.
        if (scoreCost != 0) {
            scoreLayout.setVisibility(View.VISIBLE);
            this.scoreCost.setText(thisTimeScore);
        } else {
            scoreLayout.setVisibility(View.GONE);
        }
        if (coinCost != 0) {
            coinLayout.setVisibility(View.VISIBLE);
            thisTimeCost.setText(thisTimeCoin);
        } else {
            coinLayout.setVisibility(View.GONE);
        }

    }
}
