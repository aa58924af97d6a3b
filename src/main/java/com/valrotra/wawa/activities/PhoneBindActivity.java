/*
 * Binds a phone number to the active user through an SMS code. Text watchers on the phone and code
 * inputs keep validity flags and button states in step. The get-code button starts a 60-second
 * countdown: a Timer thread posts MSG_TICK and MSG_FINISH to CountdownHandler, which was created
 * on the main thread in onCreate and updates the button text there. Committing sends
 * PhoneBindValidRequest; on success the new number is stored on the user in MyController.baiscData
 * and toFromActivity is called. onDestroy clears pending handler messages and stops the timer.
 */
package com.valrotra.wawa.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.PhoneBindValidRequest;
import unnamed.ResourceUtil;
import unnamed.PhoneBindCodeRequest;

public class PhoneBindActivity extends HandleActivity {
    private ImageText titleBar;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView commitButton;
    /**
     * Gates the get-code click; only enableGetCode and disableGetCode change it.
     */
    private boolean codeButtonEnabled = false;
    private boolean commitEnabled = false;
    /**
     * phoneValid and codeValid are set only by the icon methods, so the icon shown and the flag
     * always match.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    private final int MSG_TICK = 1;

    /**
     * Decremented once per tick on the handler; MSG_FINISH resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * True from startCountdown until stopCountdown; it stops setPhoneValid from re-enabling the
     * button mid-countdown.
     */
    private boolean counting = false;
    private CountdownHandler handler;
    private TimerTask countdownTask;
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);

        initViews();
        initTitleBar();
        // Created in onCreate so it binds to the main thread's looper; both the timer task and
        // requestCode's failure path post to it.
        handler = new CountdownHandler(this);
    }

    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.cl_phone_bind_back);
        // The title switches to the "change phone" text only when the user already has a number on
        // record.
        User activeUser = MyController.baiscData.getActiveUser();
        if(activeUser != null && !TextUtils.isEmpty(activeUser.getCellPhone())){
            String text = ResourceUtil.getString(R.string.phone_change);
            if(!TextUtils.isEmpty(text)){
                titleBar.setTitle(text);
            }
        }

        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                toFromActivity();
            }
        });

    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.et_phone_bind_phone_input);
        codeInput = (EditText) findViewById(R.id.et_phone_bind_verification_input);
        getCodeButton = (TextView) findViewById(R.id.tv_phone_bind_get_verification);
        commitButton = (TextView) findViewById(R.id.tv_phone_bind_commit);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneCode = phoneInput.getText().toString().trim();
                // phoneIsValid keeps the raw length check and is read by the commit click and
                // MSG_FINISH, while phoneValid is set through setPhoneValid's icon methods.
                phoneIsValid = isValidPhone(phoneCode);
                setPhoneValid(phoneIsValid);

                // Commit is enabled only when both the phone and the code are valid.
                if (phoneValid && codeValid) {
                    enableCommit();
                } else {
                    disableCommit();
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = codeInput.getText().toString().trim();
                // Any non-empty code counts as valid; its length is not checked.
                if (!TextUtils.isEmpty(code)) {
                    setCodeIconDone();
                    if (phoneValid && codeValid) {
                        enableCommit();
                    } else {
                        disableCommit();
                    }

                } else {
                    setCodeIconNormal();
                    disableCommit();
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = phoneInput.getText().toString().trim();
                // The countdown starts and the button is disabled before the request is sent, so
                // repeated taps during the request do nothing.
                if (codeButtonEnabled) {
                    startCountdown();
                    disableGetCode();
                    requestCode(phone);

                } else if (!counting && TextUtils.isEmpty(phone)) {
                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();

                // Rechecks the phone; the code needs no check here because commitEnabled can only
                // be true while codeValid is.
                if(TextUtils.isEmpty(phone) || !phoneIsValid){
                    return;
                }else {
                    if(commitEnabled){
                        bindPhone(phone,code);
                    }
                }
            }
        });

    }

    private void bindPhone(final String phone, String code) {

        new PhoneBindValidRequest(phone,code) {
            @Override
            protected void onSuccess(Result result) {
                Logger.info(PhoneBindActivity.this.TAG,result.getResultJson());
                MyController.uiHelper.showToast(R.string.bind_success);
                // Updates the locally held user so the new number is available without reloading
                // the user.
                User activeUser = MyController.baiscData.getActiveUser();
                if(activeUser != null){
                    activeUser.setCellPhone(phone);
                    MyController.baiscData.setActiveUser(activeUser);
                }

                PhoneBindActivity.this.toFromActivity();
            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errMsg) {
                MyController.uiHelper.showToast(errMsg);
                Logger.info(PhoneBindActivity.this.TAG,errorCode + ":" + errMsg);
            }
        }.connect();

    }

    private void requestCode(final String phone) {
        new PhoneBindCodeRequest(phone){
            @Override
            protected void onSuccess(Result result) {
                Logger.info(PhoneBindActivity.this.TAG,result.getResultJson());
            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errMsg) {
                Logger.info(PhoneBindActivity.this.TAG,"2131296973,errorCode：" + errorCode + ",errorMessage：" + errMsg);
                MyController.uiHelper.showToast(errMsg);
                // A failed request cancels the countdown, and MSG_FINISH restores the button at
                // once instead of after 60 seconds.
                stopCountdown();
                if(handler != null){
                    handler.sendEmptyMessage(MSG_FINISH);
                }
            }
        }.connect();
    }


    private final int MSG_FINISH = 2;

    /**
     * Runs on the main thread and turns timer messages into button updates; the activity is
     * reached through activityRef only for the tick text.
     */
    class CountdownHandler extends Handler{
        WeakReference<PhoneBindActivity> activityRef;
        public CountdownHandler(PhoneBindActivity activity){
            activityRef = new WeakReference<PhoneBindActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_FINISH:{
                    // Reset so the next countdown starts from 60 again.
                    countdownSeconds = 60;
                    // If the phone is still valid, the button returns to the enabled get-code
                    // state; otherwise its text is reset and it stays disabled.
                    if(phoneIsValid){
                        enableGetCode();
                    }else {
                        getCodeButton.setText(getResources().getText(R.string.get_code));
                        disableGetCode();
                    }
                    break;
                }
                case MSG_TICK:{
                    PhoneBindActivity activity = activityRef.get();
                    if(activity != null){
                        // Shows the value before decrementing it, so the first tick displays 60.
                        activity.getCodeButton.setText(countdownSeconds + "s后重新获取");
                    }
                    // Trace: ticks at 0 s through 59 s show 60 down to 1 and leave the count at 0;
                    // at 60 s the task sees 0, stops the timer and posts MSG_FINISH.
                    countdownSeconds--;
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void startCountdown() {
        if(!counting){
            // The task and timer are created lazily because stopCountdown discards them, and a
            // cancelled Timer or TimerTask cannot be scheduled again.
            if(countdownTask == null){
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        if(countdownSeconds > 0 ){
                            handler.sendEmptyMessage(MSG_TICK);
                        }else {
                            stopCountdown();
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    }
                };
            }

            if(countdownTimer == null){
                countdownTimer = new Timer("sys_timer");
            }

            // No initial delay, then one run every 1000 ms.
            countdownTimer.schedule(countdownTask,0l,1000l);
            counting = true;
        }
    }

    private boolean phoneIsValid = false;
    /**
     * Called from the timer thread, from request failure and from onDestroy; the null checks skip
     * the cancels when nothing is running.
     */
    private void stopCountdown() {
        if(countdownTimer != null){
            countdownTimer.cancel();
        }

        if(countdownTask != null){
            countdownTask.cancel();
        }

        countdownTimer = null;
        countdownTask = null;

        counting = false;
    }

    /**
     * A valid phone enables get-code only when no countdown is running, so typing during a
     * countdown does not unlock it.
     */
    private void setPhoneValid(boolean valid) {
        if (valid) {
            setPhoneIconDone();
            if (!counting) {
                enableGetCode();
            }

        } else {
            setPhoneIconNormal();
            disableGetCode();
        }
    }

    private void setPhoneIconNormal() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_phone_input);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        phoneInput.setCompoundDrawables(drawable, null, null, null);
        phoneValid = false;
    }

    private void setPhoneIconDone() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_phone_input_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        phoneInput.setCompoundDrawables(drawable, null, null, null);
        phoneValid = true;
    }

    private void enableGetCode() {
        getCodeButton.setBackgroundResource(R.drawable.bg_get_verification_enable);
        getCodeButton.setTextColor(getResources().getColor(R.color.C_FFFD5F53));
        // Replaces any leftover countdown text with the normal label.
        getCodeButton.setText(getResources().getText(R.string.get_code));
        codeButtonEnabled = true;
    }

    private void disableGetCode() {
        getCodeButton.setBackgroundResource(R.drawable.bg_get_verification_unable);
        getCodeButton.setTextColor(getResources().getColor(R.color.C_FFFFFF));
        // Keeps the current text, so the countdown label stays visible while the button is
        // disabled.
        codeButtonEnabled = false;
    }

    private void setCodeIconNormal() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_verification_input);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        codeInput.setCompoundDrawables(drawable, null, null, null);
        codeValid = false;
    }

    private void setCodeIconDone() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_verification_input_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        codeInput.setCompoundDrawables(drawable, null, null, null);
        codeValid = true;
    }

    private void disableCommit() {
        commitButton.setBackgroundResource(R.drawable.bg_commit_unable);
        commitEnabled = false;
    }

    private void enableCommit() {
        commitButton.setBackgroundResource(R.drawable.bg_commit_enable);
        commitEnabled = true;
    }
    private boolean isValidPhone(String phoneCode) {
        // Only the length is checked, so any 11 characters pass, for example "1234567890a", while
        // a 10-digit number fails.
        if (!TextUtils.isEmpty(phoneCode) && phoneCode.length() == 11) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Drops pending tick and finish messages before the timer itself is stopped below.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        stopCountdown();
    }
}
