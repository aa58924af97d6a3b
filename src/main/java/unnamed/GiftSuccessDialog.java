/*
 * Confirmation dialog shown after gifts are sent, displaying the recipient's nickname and avatar
 * and a line that combines the gift name with the number sent. Its one button dismisses the dialog
 * and then forwards the click to the optional DialogCallback.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.coindozer.SJText;

/**
 * 送礼物成功 dialog
 */
public class GiftSuccessDialog extends Dialog implements View.OnClickListener {

    private DialogCallback listener;
    private RoundImageView avatarView;
    private TextView nameView;
    private SJText confirmButton;
    private User user;
    private TextView giftNameView;
    /**
     * Formatted with String.valueOf, so a null count prints as the text "null".
     */
    private final Integer giftNumber;

    public GiftSuccessDialog(User user, Integer giftNumber, DialogCallback listener) {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        this.user = user;
        this.giftNumber = giftNumber;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.dialog_send_gift_success);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.img_user_head);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        confirmButton = (SJText) findViewById(R.id.tv_confirm);
        giftNameView = (TextView) findViewById(R.id.send_out_gift_name_and_num);

        // Without a user, the name, gift line and avatar all keep their layout defaults; only the
        // confirm listener is still attached.
        if (user != null) {
            nameView.setText(user.getNickName());
            giftNameView.setText(ResourceUtil.getFormattedString(R.string.send_out_gift_name_and_num, new String[]{ResourceUtil.getString(R.string.watch), String.valueOf(giftNumber)}));
            ImageLoader2.loadImage(user.getAvatar(), avatarView);
        }
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.confirmClick(v);
                }
                break;
        }
    }
}
