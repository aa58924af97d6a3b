/*
 * Dialog shown while waiting on an appointment, with two TimeCountDown views started from
 * GlobalConfig.waitingForAppointmentTimeout: one shows the remaining number, the other is the
 * confirm button. When the confirm countdown finishes, the dialog dismisses and reports
 * cancelClick(null), so running out of time is handled like giving up. Button clicks log an
 * analytics event, dismiss, call the listener and stop the confirm countdown. Cancelling through
 * the dialog's own cancel path also calls cancelClick(null).
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.widget.TimeCountDown;

/**
 * 等待预约超时dialog
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {

    private TextView cancelView;
    private TimeCountDown confirmCountDown;
    private DialogCallback listener;
    private Thread countDownThread;
    private TimeCountDown countDownNumView;
    private String tag = "Dialog";


    public TimeoutDialog(DialogCallback listener) {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        this.listener = listener;
        // The cancel listener fires for cancel() and back presses but not for dismiss(), so the
        // button and timeout paths, which dismiss, do not report a second time. The try also
        // covers a null listener and a cancel that happens before onCreate has set
        // confirmCountDown.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                try {
                    TimeoutDialog.this.listener.cancelClick(null);
                    confirmCountDown.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.dialog_timeout);
        initViews();
    }

    private void initViews() {
        countDownNumView = (TimeCountDown) findViewById(R.id.tv_time_out_num);
        countDownNumView.setText(String.valueOf(GlobalConfig.waitingForAppointmentTimeout));
        // This view's countdown has no listener; only the confirm countdown's finish ends the
        // dialog.
        countDownNumView.start(GlobalConfig.waitingForAppointmentTimeout);

        cancelView = (TextView) findViewById(R.id.cancel_timeout);
        confirmCountDown = (TimeCountDown) findViewById(R.id.confirm_timeout);
        cancelView.setOnClickListener(this);
        confirmCountDown.setOnClickListener(this);
        // The timer is started before its format string and listener are set.
        confirmCountDown.start(GlobalConfig.waitingForAppointmentTimeout);
        confirmCountDown.setStringFormat(ResourceUtil.getString(R.string.hurryup));

        confirmCountDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {

            @Override
            public void onFinish() {

                try {
                    dismiss();
                    listener.cancelClick(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(int secondRemain) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {

            }

        });
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cancel_timeout:
                    // The top activity's class name is attached to the event. If getting it
                    // throws, the catch below runs, and the dismiss and listener call are skipped.
                    VrHelper.onEvent(ResourceUtil.format("2D_$0", new String[]{ResourceUtil.getString(R.string.giveup)}), Platform.getInstance().getTopActivity().getLocalClassName());
                    dismiss();
                    listener.cancelClick(v);
                    break;
                case R.id.confirm_timeout:
                    VrHelper.onEvent(ResourceUtil.format("2D_$0", new String[]{ResourceUtil.getString(R.string.hurryup)}), Platform.getInstance().getTopActivity().getLocalClassName());
                    dismiss();
                    listener.confirmClick(v);
                    break;
            }
            confirmCountDown.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
