/*
 * The appointment area with a subscribe button and a line showing the coin price of one game. The
 * price wording depends on whether the game is time-based or count-based, and the text is left as
 * it was when no game config is loaded.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalType;

public class SubscriberAppointmentArea extends WaitAppointmentArea {
    protected ArcadeGameManager roomData;
    private Button subscriberGraspButton;

    public SubscriberAppointmentArea(View anchorView, View.OnTouchListener clickListener) {
        super(anchorView, OperationAreaViewState.WAWA_START_APPOINTMENT, R.id.include_start_appointment, clickListener);

        roomData = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        subscriberGraspButton = (Button) container.findViewById(R.id.bt_subscriber_graspdoll);
        // The background comes from code, and the button reports touches to the shared listener.
        subscriberGraspButton.setBackgroundResource(R.drawable.bt_bg_subscriber_game);
        subscriberGraspButton.setOnTouchListener(clickListener);
    }

    @Override
    public void updateCostVisibility(int coinCost, int scoreCost, int unitCount) {
        String thisTimeCoin = null;
        // Without a game config the text stays null, so the existing price text is kept.
        if (roomData.getGameConfig() != null) {
            if (GlobalType.isTimeGame(GlobalType.getGameType(roomData.getGameConfig().getGameType()))) {
                //时间游戏
                thisTimeCoin = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin, new String[]{String.valueOf(coinCost), String.valueOf(unitCount)});
            } else {
                // 次数游戏
                thisTimeCoin = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin2, new String[]{String.valueOf(coinCost)});
            }
        }
        if (thisTimeCoin != null) {
            thisTimeCost.setText(thisTimeCoin);
        }
    }

    /**
     * Builds the same text as updateCostVisibility, without a scoreCost parameter.
     */
    public void updateCoinPayText(int coinCost, int unitCount) {
        String thisTimeCoin = null;
        if (roomData.getGameConfig() != null) {
            if (GlobalType.isTimeGame(GlobalType.getGameType(roomData.getGameConfig().getGameType()))) {
                //时间游戏
                thisTimeCoin = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin, new String[]{String.valueOf(coinCost), String.valueOf(unitCount)});
            } else {
                // 次数游戏
                thisTimeCoin = ResourceUtil.getString(R.string.arcade_thistime_pay_method_coin2, new String[]{String.valueOf(coinCost)});
            }
        }
        if (thisTimeCoin != null) {
            thisTimeCost.setText(thisTimeCoin);
        }
    }

    @Override
    public void onUp(Button b) {
        // Adds nothing to the parent's handling.
        super.onUp(b);

    }

    @Override
    public void onDown(Button b) {
        super.onDown(b);

    }
}
