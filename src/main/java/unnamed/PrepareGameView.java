/*
 * Base operation area shown before a round starts, holding the cost and balance labels and the
 * optional pay and chat buttons that subclasses reuse. Callers push values in through
 * updateCostVisibility and updateBalance. Releasing the pay button reports an event and opens the
 * pay selection screen. Releasing the chat button opens a chat input dialog that sends messages
 * through the game socket client, and onHide dismisses that dialog if it was ever created.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.widget.NativeChatInputDlg;

/**
 * 开局前的操作区：显示花费、余额，支付和聊天按钮
 */
public class PrepareGameView extends OperationView {
    /**
     * Also used as the log tag by CancelAppointmentView.
     */
    public static String TAG7 = "PrepareGameViewUI";

    protected TextView thisTimeCost;
    protected TextView myBalance;

    protected TextView scoreCost;
    protected TextView scoreHave;
    protected LinearLayout scoreLayout;
    protected LinearLayout coinLayout;
    protected Button payBtn;
    protected Button chatBtn;
    protected NativeChatInputDlg chatDialog;


    public PrepareGameView(View rootView, OperationAreaViewState state, int layoutId, View.OnTouchListener touchListener){
        super(rootView, state, layoutId, touchListener);
        payBtn = (Button) container.findViewById(R.id.bt_topay_room);
        // Pay and chat buttons may be absent from a layout; payBtn is checked again
        // when the pay-ban setting is applied.
        if(payBtn!=null){
            payBtn.setOnTouchListener(touchListener);
        }
        chatBtn = (Button) container.findViewById(R.id.bt_chat_room);
        if(chatBtn!=null){
            chatBtn.setOnTouchListener(touchListener);
        }
        thisTimeCost = (TextView) container.findViewById(R.id.tv_thistime_cost);
        myBalance = (TextView) container.findViewById(R.id.tv_my_balance);
        // 分币的 部分
        scoreCost = (TextView) container.findViewById(R.id.score_cost);
        scoreHave = (TextView) container.findViewById(R.id.score_have);
        scoreLayout = (LinearLayout) container.findViewById(R.id.score_layout);
        coinLayout = (LinearLayout) container.findViewById(R.id.coin_layout);
        // When pay is banned in config, the pay button is removed from layout; otherwise it is
        // forced visible.
        if(payBtn!=null && ConfigUtil.isPayBanned()){
            payBtn.setVisibility(View.GONE);
        }else if(payBtn!=null){
            payBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新支付价格
     */
    public void updateCostVisibility(int payMethod, int coinCost, int scoreCost) {

        // Room type stays 0 when room info is not available, which behaves below like any type
        // other than 2.
        int roomType = 0;
        if (roomManager!=null&&roomManager.getRoomInfo() != null) {
            roomType = roomManager.getRoomInfo().getRoomType();
        }
        // The score line is hidden for pay method 1, or for a zero score cost unless the room type
        // is 2. Example: payMethod 0, coinCost 10, scoreCost 0 and room type 1 hide the score line
        // and show the coin line with 10. With room type 2 both lines show, the score one reading
        // 0.
        if (payMethod == 1 || (scoreCost == 0 && roomType != 2)) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
            // this.scoreCost is the label; the plain name is the int parameter that shadows it.
            this.scoreCost.setText(String.valueOf(scoreCost));
        }
        if (payMethod == 2 || (coinCost == 0 && roomType != 2)) {
            coinLayout.setVisibility(View.GONE);
        } else {
            coinLayout.setVisibility(View.VISIBLE);

            thisTimeCost.setText(String.valueOf(coinCost));
        }
    }

    /**
     * 更新用户余额
     * @param myScores 分币
     */
    public void updateBalance(int myCons, int myScores) {
        myBalance.setText(String.valueOf(myCons));
        scoreHave.setText(String.valueOf(myScores));
    }

    @Override
    public void onDown(Button view) {

    }

    @Override
    public void onUp(Button view) {
        // If payBtn or chatBtn is null, getId throws here; the exception is printed and reported
        // rather than passed on.
        try {
            if (view.getId() == payBtn.getId()) {
                VrHelper.onEvent(ResourceUtil.fillTemplate("【$0】$1",
                        new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.room_zhudong_pay)}));
                BaseActivity.postStartActivity(PaySelectActivity.class);
            } else if (view.getId() == chatBtn.getId()) {
                openChat();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, TAG7 + "|onUpEvent");
        }


    }


    public void openChat() {
        VrHelper.onEvent(ResourceUtil.fillTemplate("2D_$0_ $1",
                new String[]{TDConstants.ROOM, TDConstants.CHAT}),
                roomManager.getCurrentRoomName());

        // Created once and then reused, bound to whichever activity was on top at the first open.
        if (chatDialog == null) {
            Logger.debug(TAG7, "--------mNativeChatInputDlg为null--------->");
            chatDialog = new NativeChatInputDlg(Platform.getInstance().getTopActivity()) {

                @Override
                public void onSendMessage(String message, long time) {
                    GameController.getSocketClient().sendChatMessage(message, time);
                }
            };
        }
        chatDialog.show();
    }


    @Override
    public void onHide() {
        super.onHide();
       // The check is only for null, so the dismissal event is reported whenever the dialog has
       // been created, whether or not it is showing.
       if(chatDialog!=null){
           VrHelper.onEvent(ResourceUtil.fillTemplate("【$0】$1$2",
                   new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM, ResourceUtil.getString(R.string.room_send_message_shouqi)}));
           chatDialog.dismiss();
       }
    }


}
