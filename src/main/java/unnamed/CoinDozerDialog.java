/*
 * A two-button cancel/confirm dialog that takes its title, content, button texts and flags from
 * its Builder. The Builder writes them into fields of one instance, and onCreate reads them on the
 * first show. Cancel goes to the listener's onClickWithKey and confirm to onClickWithValue, both
 * with the stored flag, and then the dialog dismisses. The back key and outside touches do not
 * close it. setContent and setConfirmEnabled return early while their views are null, so any call
 * before onCreate is lost.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.coindozer.SJText;
import com.valrotra.wawa.widget.dialog.DlgClickListener;

public class CoinDozerDialog extends Dialog implements View.OnClickListener {

    protected DlgClickListener listener;
    protected DlgClickListener.DlgFlag flag = DlgClickListener.DlgFlag.DEFAULT;

    protected TextView titleView;
    protected TextView contentView;

    protected CharSequence titleText;
    protected CharSequence contentText;
    protected CharSequence cancelText;
    protected CharSequence confirmText;
    protected boolean hideCancel;
    protected boolean confirmEnabled = true;

    private SJText cancelButton;
    private SJText confirmButton;


    /**
     * Used only by Builder; it takes the context from Platform's top activity, so a top activity
     * must exist when the Builder is created.
     */
    private CoinDozerDialog() {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    public CoinDozerDialog(Context context) {
        super(context, R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_coin_dozer);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(com.valrotra.lib.R.id.tv_title);
        contentView = (TextView) findViewById(com.valrotra.lib.R.id.tv_content);
        cancelButton = (SJText) findViewById(R.id.tv_cancel_convert);
        confirmButton = (SJText) findViewById(R.id.tv_confirm_convert);

        // hideCancel is read only here, so changing it after onCreate has no effect on the button.
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        }

        // Applies the Builder's value. Later calls to setConfirmEnabled reach the button directly
        // because confirmButton now exists.
        setConfirmEnabled(confirmEnabled);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Null or empty texts leave the layout's default labels in place.
        if (StringUtil.isNotEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (StringUtil.isNotEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (StringUtil.isNotEmpty(titleText)) {
            titleView.setText(titleText);
        }
        setContent(contentText);
    }

    /**
     * Before onCreate, contentView is null and the text is neither shown nor stored. Afterwards,
     * empty or null content hides the view entirely, so the dialog has no blank gap.
     */
    public void setContent(CharSequence content) {
        if (null == contentView) {
            return;
        }
        if (StringUtil.isNotEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setConfirmEnabled(boolean enabled) {
        if (null != confirmButton) {
            confirmButton.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button notifies the listener before dismissing. With no listener, the click
            // only dismisses.
            case R.id.tv_cancel_convert:
                if (listener != null) {
                    listener.onClickWithKey(flag, v);
                }
                dismiss();
                break;
            case R.id.tv_confirm_convert:
                if (listener != null) {
                    listener.onClickWithValue(flag, v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Any exception from super.show() is printed and dropped, so a failed show leaves the dialog
     * unshown instead of crashing the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter writes straight into the single dialog created in the constructor, and build()
     * returns that same instance. Calling build() twice gives one dialog. Setters must be called
     * before the first show because onCreate reads the fields only then.
     */
    public static class Builder {
        private CoinDozerDialog dialog;

        public Builder() {
            this.dialog = new CoinDozerDialog();
        }

        public Builder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        public Builder setContent(String Content) {
            dialog.contentText = Content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmEnabled(boolean confirmEnabled) {
            dialog.confirmEnabled = confirmEnabled;
            return this;
        }

        public Builder setListener(DlgClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setFlag(DlgClickListener.DlgFlag flag){
            dialog.flag = flag;
            return this;
        }

        public Builder setHideCancel(boolean hideCancel) {
            dialog.hideCancel = hideCancel;
            return this;
        }


        public CoinDozerDialog build() {
            return dialog;
        }

    }

}
