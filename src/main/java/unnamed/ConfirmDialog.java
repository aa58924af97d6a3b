/*
 * A general prompt dialog that can have a title, content, up to two buttons and an optional close
 * icon. The Builder writes the settings into fields of one instance, and initViews applies them
 * once when onCreate runs on the first show. onClick sends each of the three controls to the
 * matching DialogCallback method and dismisses the dialog. Outside touches never close it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

/**
 * 自定义对话框
 * <p>
 * 通用弹出框
 */
public class ConfirmDialog extends HandlerDialog implements View.OnClickListener {


    /************************** View **********************/
    protected TextView titleView;
    protected TextView contentView;
    protected TextView cancelView;
    protected TextView confirmView;
    protected ImageView closeView;
    protected View divider;
    protected View oneButtonDivider;
    /**
     * Holds both buttons. It is hidden as a whole when neither button is enabled.
     */
    protected LinearLayout buttonLayout;
    /**************************** data *******************/
    protected CharSequence titleText;
    protected CharSequence contentText;
    protected CharSequence cancelText;
    protected CharSequence confirmText;
    protected String hintText;
    protected DialogCallback callback;
    /**
     * The close icon is hidden by default, while both buttons are shown by default.
     */
    protected boolean showClose;
    protected boolean showLeftButton = true;
    protected boolean showRightButton = true;

    public ConfirmDialog() {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    /**
     * Runs once from onCreate. Builder changes made after the first show are not reflected in the
     * views.
     */
    private void initViews() {
        // button
        divider = findViewById(R.id.divide);
        cancelView = (TextView) findViewById(R.id.cancel_convert);
        confirmView = (TextView) findViewById(R.id.confirm_convert);

        // text
        titleView = (TextView) findViewById(R.id.tv_title_iosdialog);
        contentView = (TextView) findViewById(R.id.tv_content_iosdialog);
        closeView = (ImageView) findViewById(R.id.img_dlg_close);
        oneButtonDivider = findViewById(R.id.onebutton_divider);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_bt);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Null or empty texts keep the layout's default strings.
        if (StringUtil.isNotEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (StringUtil.isNotEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (StringUtil.isNotEmpty(hintText)) {
        }
        if (StringUtil.isNotEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        if (StringUtil.isNotEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        // The close icon is set to VISIBLE or GONE every time, while each text is set only when
        // present.
        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // Both false hides the whole row. Exactly one true hides the other button and swaps the
        // two-button divider for the one-button divider. Both true leaves the layout as inflated.
        // For example, left only hides confirmView and keeps cancelView.
        if (!showRightButton && !showLeftButton) {
            buttonLayout.setVisibility(View.GONE);
        } else if (showLeftButton && !showRightButton) {
            confirmView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            oneButtonDivider.setVisibility(View.VISIBLE);
        } else if (!showLeftButton && showRightButton) {
            cancelView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            oneButtonDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The setters fill the fields of the dialog created in the constructor, and build() returns
     * that same instance. One Builder therefore yields one dialog.
     */
    public static class Builder {
        private ConfirmDialog dialog;

        public Builder() {
            this.dialog = new ConfirmDialog();
        }

        public Builder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        public Builder setContent(String content) {
            dialog.contentText = content;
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

        public Builder setCloseVisible(boolean closeVisible) {
            dialog.showClose = closeVisible;
            return this;
        }

        public Builder setLeftVisible(boolean leftVisible) {
            dialog.showLeftButton = leftVisible;
            return this;
        }

        public Builder setRightVisible(boolean rightVisible) {
            dialog.showRightButton = rightVisible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setHint(String hint) {
            dialog.hintText = hint;
            return this;
        }

        public Builder setCallback(DialogCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }

    }

    /**
     * Cancel calls the callback before dismissing. Confirm and close dismiss first and then call
     * the callback. A null callback still dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_convert: {
                if (callback != null) {
                    callback.cancelClick(v);
                }
                dismiss();
                break;
            }
            case R.id.confirm_convert: {
                dismiss();
                if (callback != null) {
                    callback.confirmClick(v);
                }
                break;
            }
            case R.id.img_dlg_close: {
                dismiss();
                if (callback != null) {
                    callback.closeClick(v);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Exceptions from super.show() are printed and swallowed, so the caller continues and the
     * dialog simply does not appear.
     */
    @Override
    public void show() {
        try {
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
