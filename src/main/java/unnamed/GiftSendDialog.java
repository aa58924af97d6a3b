/*
 * Dialog for choosing how many gifts to send to a target user, at one coin each, using a seek bar
 * whose maximum is the active user's coin balance. The bar's progress is the only source of
 * giftCount: the plus and minus buttons move the bar, and onProgressChanged copies the new value
 * and refreshes the count and total texts. Confirm checks the count against the balance, starts
 * the send through GiftService with the caller's result callback, dismisses, and then notifies the
 * DialogCallback. Cancel dismisses and notifies. The active user is read once at construction, so
 * the balance shown is that snapshot.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.coindozer.SJText;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.widget.SJSeekbarSimple;

/**
 * 送礼物dialog
 */
public class GiftSendDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int MODE_DEFAULT = 1;
    private DialogCallback listener;

    private TextView nameView;
    private RoundImageView avatarView;
    private TextView giftNameView;
    private TextView giftPriceView;
    private TextView balanceView;
    private SJText cancelButton;
    private SJText confirmButton;
    private TextView giftNumView;
    private TextView giftMoneyView;
    private SJSeekbarSimple seekBar;
    private TextView reduceButton, addButton;
    /**
     * Number of gifts picked, kept equal to the seek bar progress. Since each gift costs one coin,
     * it is also the coin total.
     */
    public int giftCount = 0;
    private User targetUser;
    private User activeUser;
    private SuccessFailureCallback<Integer, Object> resultCallback;

    public GiftSendDialog(User targetUser, DialogCallback listener, SuccessFailureCallback<Integer, Object> resultCallback) {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        this.listener = listener;
        this.targetUser = targetUser;
        this.resultCallback = resultCallback;
        // May be null; initViews and canSend both handle that case.
        activeUser = MyController.baiscData.getActiveUser();
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.dialog_send_gifts);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_user_name);
        avatarView = (RoundImageView) findViewById(R.id.img_user_head);
        giftNameView = (TextView) findViewById(R.id.tv_gift_name);
        giftPriceView = (TextView) findViewById(R.id.tv_gift_price);
        balanceView = (TextView) findViewById(R.id.tv_owner_balance);
        cancelButton = (SJText) findViewById(R.id.tv_cancel);
        confirmButton = (SJText) findViewById(R.id.tv_confirm);
        giftNumView = (TextView) findViewById(R.id.tv_send_gift_num);
        giftMoneyView = (TextView) findViewById(R.id.tv_send_gift_money);
        seekBar = (SJSeekbarSimple) findViewById(R.id.seekbar);
        reduceButton = (TextView) findViewById(R.id.tv_reduce);
        addButton = (TextView) findViewById(R.id.tv_add);

        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        giftNameView.setText(ResourceUtil.getFormattedString(R.string.gift_name, new String[]{ResourceUtil.getString(R.string.watch)}));
        if (targetUser != null) {
            nameView.setText(targetUser.getNickName());
            ImageLoader2.loadImage(targetUser.getAvatar(), avatarView);
            // Filled only when a target user exists, and shows the fixed unit price of one coin.
            giftPriceView.setText(ResourceUtil.getFormattedString(R.string.gift_price, new String[]{String.valueOf(1)}));
        }
        if (activeUser != null) {
            balanceView.setText(ResourceUtil.getFormattedString(R.string.have_coin, new String[]{GlobalConfig.coinName, String.valueOf(activeUser.getCoins())}));
            // Without an active user, the bar keeps its layout maximum and canSend rejects any
            // confirm.
            seekBar.setMax(activeUser.getCoins());
        }
        // Runs once here so the texts show zero before the bar is moved.
        updateGiftTexts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Order of checks: a zero count shows the first hint, while a count above the
                // balance or a missing user shows the second. Example: with a balance of 5 and a
                // count of 3, 3 <= 5 holds and 3 coins are sent.
                if (giftCount <= 0) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.send_gift_num_hint1));
                } else {
                    if (canSend()) {
                        // Without a result callback no send request is made, yet the dialog still
                        // dismisses and reports confirm to the listener.
                        if (resultCallback != null) {
                            GiftService.sendGift(targetUser.getUserId(), giftCount * 1, resultCallback);
                        }
                        dismiss();
                        if (listener != null) {
                            listener.confirmClick(v);
                        }
                    } else {
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.send_gift_num_hint2));
                    }
                }
                break;
            case R.id.tv_add:
                // Only the bar changes here. giftCount and the texts follow through
                // onProgressChanged once the bar reports its new progress.
                seekBar.setProgress(seekBar.getProgress() + 1);
                break;
            case R.id.tv_reduce:
                seekBar.setProgress(seekBar.getProgress() - 1);
                break;
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                    listener.cancelClick(v);
                }
                break;
        }
    }

    private void updateGiftTexts() {
        // The null checks cover calls made before initViews has found the views.
        if (giftNumView != null) {
            giftNumView.setText(ResourceUtil.getFormattedString(R.string.send_gift_num, new String[]{String.valueOf(giftCount)}));
        }
        if (giftMoneyView != null) {
            giftMoneyView.setText(ResourceUtil.getFormattedString(R.string.send_gift_money, new String[]{GlobalConfig.coinName, String.valueOf(giftCount * 1)}));
        }
    }

    private boolean canSend() {
        // Checks both users for null first, so the targetUser.getUserId call in onClick is reached
        // only when a target is set.
        return activeUser != null && targetUser != null && giftCount * 1 <= activeUser.getCoins();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress from the plus and minus buttons alike, since
        // fromUser is not checked.
        giftCount = progress;
        updateGiftTexts();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
