package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

/**
 * The app update dialog, in two forms: the new-version prompt (title, content, confirm and
 * cancel), and the download progress with one button that the callback answers.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Callback callback;
    private boolean force;
    private TextView titleView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView buttonView;

    /**
     * The download form, shown over the top activity; init() fills it.
     */
    public UpdateDialog(boolean force) {
        // Needs a top activity from Platform at construction; the window belongs to it.
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        this.force = force;
    }

    /**
     * The new-version prompt; only its buttons close it.
     */
    public UpdateDialog(Activity activity, Callback callback) {
        super(activity, R.style.customDialog);
        this.callback = callback;
        // The layout is set here, so the title and content views exist at once.
        setContentView(R.layout.custom_dialog);
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.tv_title_iosdialog);
        contentView = (TextView) findViewById(R.id.tv_content_iosdialog);
        findViewById(R.id.cancel_convert).setOnClickListener(this);
        findViewById(R.id.confirm_convert).setOnClickListener(this);
    }

    /**
     * A forced update can't be dismissed with back; otherwise back cancels.
     */
    public void init(Activity activity, Callback callback) {
        this.callback = callback;
        setContentView(R.layout.dlg_update_version);
        progressBar = (ProgressBar) findViewById(R.id.pb_bar);
        percentView = (TextView) findViewById(R.id.tv_current_percent);
        buttonView = (TextView) findViewById(R.id.tv_bottom_btn_cancle);
        buttonView.setOnClickListener(this);
        // force comes from the constructor, so this can be decided as soon as the layout is set.
        setCancelable(!force);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // callback may be null if init was given null.
                if (UpdateDialog.this.callback != null) {
                    UpdateDialog.this.callback.onCancel();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the prompt form has a title view; in the download form this does nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Like setTitle, does nothing in the download form.
     */
    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Call only after init(); the bar and text come from the download layout. e.g. 42 shows "42%".
     */
    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }

    /**
     * Puts the message on the button, e.g. that the download is complete and a tap installs it.
     */
    public void showMessage(int resId) {
        // Same precondition as setProgress: needs init().
        buttonView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // Without a callback taps do nothing, and the dialog stays open.
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.cancel_convert) {
            callback.onCancel(v);
        } else if (v.getId() == R.id.confirm_convert) {
            callback.onConfirm(v);
        } else {
            callback.onConfirm();
        }
    }

    /**
     * The prompt's buttons report with their view, the download form's button and back without.
     */
    public abstract static class Callback {
        /**
         * All no-ops, so a caller overrides just the calls its form uses.
         */
        public void onConfirm(View v) {
        }

        public void onCancel(View v) {
        }

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
