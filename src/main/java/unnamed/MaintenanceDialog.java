/*
 * Non-cancelable notice dialog configured through its nested builder: title, content, button
 * texts, the close icon, and which of the two buttons appear. Each time it starts, it runs a
 * 60-second countdown on the confirm button, posted to the main thread. When the countdown
 * finishes, the dialog dismisses itself and simulates a cancel click, so a timeout reaches the
 * callback as cancelClick. Each button path hides and stops the countdown, dismisses, and reports
 * one callback method: closeClick, cancelClick or confirmClick. Builder values must be set before
 * the dialog is shown, because onCreate copies them into the views only once.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.TimeCountDown;

/**
 * 这个 Dialog 有一个特殊字段，会调用倒计时，倒计时完成后自动执行取消操作
 *
 */
public class MaintenanceDialog extends HandlerDialog implements View.OnClickListener {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView cancelView;
    protected TimeCountDown confirmView;
    protected View dividerView;
    protected View oneButtonDivider;
    protected LinearLayout buttonLayout;
    protected DialogCallback callback;
    protected ImageView closeView;

    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence cancelText;
    protected CharSequence confirmText;
    protected String extraText;

    /**
     * Both buttons show unless the builder turns one off. showClose defaults to false, so the
     * close icon stays hidden unless requested.
     */
    protected boolean showCancelButton = true;
    protected boolean showConfirmButton = true;
    protected boolean showClose;

    public MaintenanceDialog() {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);

        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_maintenance_dialog);
        // Back presses and outside touches cannot close it, so the buttons and the countdown are
        // the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        dividerView = findViewById(R.id.divide);
        cancelView = (TextView) findViewById(R.id.cancel_convert);
        confirmView = (TimeCountDown) findViewById(R.id.confirm_convert);
        titleView = (TextView) findViewById(R.id.tv_title_iosdialog);
        contentView = (TextView) findViewById(R.id.tv_content_iosdialog);
        closeView = (ImageView) findViewById(R.id.img_dlg_close);
        oneButtonDivider = findViewById(R.id.onebutton_divider);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_bt);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        confirmView.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(int seconds) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onFinish() { // 时间倒计时到
                dismiss();
                if (cancelView != null) {
                    cancelView.performClick();
                }
            }
        });
        confirmView.setFormatType(0);
        confirmView.setStringFormat(ResourceUtil.getString(R.string.continue_wait));

        closeView.setOnClickListener(this);

        // Null or empty values leave the layout's own text in place.
        if (StringUtil.isNotEmpty(title)) {
            titleView.setText(title);
        }

        if (StringUtil.isNotEmpty(content)) {
            contentView.setText(content);
        }

        if (StringUtil.isNotEmpty(extraText)) {

        }

        if (StringUtil.isNotEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        if (StringUtil.isNotEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // Four cases. If neither button is shown, the whole button row is hidden. If exactly one
        // is shown, the other button is hidden and the two-button divider is swapped for the
        // single-button one. If both are shown, the layout stays as inflated.
        if (!showConfirmButton && !showCancelButton) {
            buttonLayout.setVisibility(View.GONE);
        } else if (showCancelButton && !showConfirmButton) {
            confirmView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            oneButtonDivider.setVisibility(View.VISIBLE);
        } else if (!showCancelButton && showConfirmButton) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            oneButtonDivider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dlg_close:
                hideConfirmButton();
                dismiss();
                if (callback != null) {
                    callback.closeClick(v);
                }
                break;
            case R.id.cancel_convert:
                // Unlike the close and confirm branches, this one runs the callback before the
                // countdown is stopped and the dialog dismissed.
                if (callback != null) {
                    callback.cancelClick(v);
                }
                hideConfirmButton();
                dismiss();
                break;
            case R.id.confirm_convert:
                hideConfirmButton();
                dismiss();
                if (callback != null) {
                    callback.confirmClick(v);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCountDown();
    }

    @Override
    public void show() {
        // Any exception from showing is printed and swallowed, so callers never see a failed show.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountDown() {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // The button becomes visible only after its timer starts, and both steps run on
                // the main thread through post2MainThread.
                confirmView.start(60);
                confirmView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideConfirmButton() {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // INVISIBLE keeps the button's space in the layout, unlike GONE, so the row does
                // not reflow while the dialog closes.
                confirmView.setVisibility(View.INVISIBLE);
                confirmView.stop();
            }
        });
    }

    private void stopCountDown() {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                confirmView.stop();
            }
        });
    }


    /**
     * Collects settings into one MaintenanceDialog created up front. build returns that same
     * instance each time, so calling build twice yields one dialog.
     */
    public static class MaintenanceDialogBuilder {
        private MaintenanceDialog dialog;

        public MaintenanceDialogBuilder() {
            dialog = new MaintenanceDialog();
        }

        public MaintenanceDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public MaintenanceDialogBuilder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public MaintenanceDialogBuilder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public MaintenanceDialogBuilder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public MaintenanceDialogBuilder setShowClose(boolean showClose) {
            dialog.showClose = showClose;
            return this;
        }

        public MaintenanceDialogBuilder setShowCancel(boolean show) {
            dialog.showCancelButton = show;
            return this;
        }

        public MaintenanceDialogBuilder setShowConfirm(boolean show) {
            dialog.showConfirmButton = show;
            return this;
        }

        public MaintenanceDialogBuilder setExtraText(String extraText) {
            dialog.extraText = extraText;
            return this;
        }

        public MaintenanceDialogBuilder setCallback(DialogCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public MaintenanceDialog build() {
            return dialog;
        }
    }
}
