/*
 * Shows a non-cancelable exit dialog with a title and confirm and cancel buttons whose state
 * depends on a settling flag. The constructor stores that flag, a DlgFlag and a DlgClickListener.
 * onCreate inflates the layout, and initViews binds the views and applies the flag through
 * setSettling. Each click is forwarded to the listener together with the stored DlgFlag, and only
 * cancel dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.coindozer.SJText;
import com.valrotra.wawa.widget.dialog.DlgClickListener;

public class SettleAccountDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * This value is sent to the listener with every click. The constructor always replaces the
     * DEFAULT initializer with its own argument, which may be null.
     */
    protected DlgClickListener.DlgFlag flag = DlgClickListener.DlgFlag.DEFAULT;
    protected DlgClickListener listener;
    private SJText confirmButton;
    private SJText cancelButton;
    private TextView titleView;
    private boolean settling;

    public SettleAccountDialog(@NonNull Context context, boolean settling, DlgClickListener.DlgFlag flag, DlgClickListener listener) {
        super(context, R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        this.settling = settling;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quit_game_settle_account_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // The title id comes from the library module's R class, unlike the other ids.
        titleView = (TextView) findViewById(com.valrotra.lib.R.id.tv_title);
        cancelButton = (SJText) findViewById(R.id.tv_cancel);
        confirmButton = (SJText) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setSettling(settling);
    }

    /**
     * This method uses the bound views, so it only works after initViews has run; calling it
     * earlier reaches a null titleView. While settling, the confirm button is disabled, has no
     * background and shows in-progress text, and cancel is hidden.
     */
    public void setSettling(boolean settling) {
        this.settling = settling;
        titleView.setText(ResourceUtil.getString(R.string.exit_game_dlg_hint_title));
        if (!settling) {
            confirmButton.setText(ResourceUtil.getString(R.string.confirm));
            confirmButton.setBackground(ResourceUtil.getDrawable(R.drawable.common_button_normal_bg_yellow));
            confirmButton.setEnabled(true);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setText(ResourceUtil.getString(R.string.settle_accounts_in_progress));
            confirmButton.setBackground(null);
            confirmButton.setEnabled(false);
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel reports onClickWithKey and then dismisses. Confirm reports onClickWithValue and
        // leaves the dialog open, so the listener must close it or switch it to settling through
        // setSettling.
        switch (v.getId()) {
            case R.id.tv_cancel:
            if (listener != null) {
                listener.onClickWithKey(flag, v);
            }
            dismiss();
            break;
            case R.id.tv_confirm:
            if (listener != null) {
                listener.onClickWithValue(flag, v);
            }
            break;
            default:
            break;
        }
    }
}
