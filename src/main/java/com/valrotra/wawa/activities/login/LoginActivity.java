/*
 * Builds an account login screen with a user-name field, a password field with a show/hide toggle,
 * and a login button. initViews wires every view from onCreate and ends by collecting the two
 * fields into inputViews, which the button handler validates through getInputViews. A valid tap
 * runs a gateway version check; only the no-update outcome sends the trimmed credentials on to log
 * in, and each other outcome returns to the select-login screen. The title-bar back image and the
 * hardware back key both leave through toFromActivity.
 */
package com.valrotra.wawa.activities.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageEdittextImage;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.showuilib.ui.custom.LinearTextButton;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.model.GateWay;
import com.valrotra.wawa.modules.Constants;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountUtils;
import unnamed.ImageTextCallbacks;
import unnamed.LoginHelper;
import unnamed.Logger;

public class LoginActivity extends HandleActivity implements View.OnClickListener {
    public String logTag = "LoginActivity";
    /**
     * Holds the user-name field then the password field, in that order; it stays null until
     * collectInputViews runs at the end of initViews.
     */
    public List<ImageEdittextImage> inputViews;

    public List<ImageEdittextImage> getInputViews() {
        return inputViews;
    }
    private ImageText titleBar;
    private ImageEdittextImage userNameInput;
    private ImageEdittextImage passwordInput;
    private LinearTextButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        titleBar = (ImageText) findViewById(R.id.cl_login_title);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {

            @Override
            public void onImageClick(View v) {
                toFromActivity();
            }
        });
        userNameInput = (ImageEdittextImage) findViewById(R.id.iet_user_name);
        userNameInput.editType = ImageEdittextImage.EditType.userandmobile;
        // The single-line transformation keeps the user name on one line and unmasked.
        userNameInput.getEditText().setTransformationMethod(new SingleLineTransformationMethod());
        userNameInput.setOnCustomEdittextChangedListener(new ImageTextCallbacks.EditTextChangedListener() {

            @Override
            public void onEditTextChanged(final EditText s, final CharSequence text, final int start, final int before,
                          final int count) {
                userNameInput.setTextChangedContent(ImageEdittextImage.EditType.userandmobile);
            }
        });

        passwordInput = (ImageEdittextImage) findViewById(R.id.iet_password);
        passwordInput.editType = ImageEdittextImage.EditType.password;
        // The input type marks the field as a password, and the transformation on the next line
        // masks its characters until the toggle is used.
        passwordInput.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        passwordInput.setOnCustomEdittextChangedListener(new ImageTextCallbacks.EditTextChangedListener() {

            @Override
            public void onEditTextChanged(final EditText s, final CharSequence text, final int start, final int before,
                          final int count) {
                passwordInput.setTextChangedContent(ImageEdittextImage.EditType.password);
            }
        });
        // Enables the show-password toggle; the listener registered right after swaps the
        // transformation each time it flips.
        passwordInput.setLookPassword();
        passwordInput.setOnMyOnLookPasswordChangeListener(new ImageTextCallbacks.LookPasswordListener() {

            @Override
            public void onLookPasswordChanged(final boolean isLook) {
                /**
                 * 监听密码是否需要显示
                 */
                if (isLook) {
                    // Showing the password reuses the single-line transformation the user-name
                    // field has, so the text stays on one line while unmasked.
                    passwordInput.getEditText().setTransformationMethod(new SingleLineTransformationMethod());
                } else {
                    passwordInput.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        loginButton = (LinearTextButton) findViewById(R.id.lt_login);
        loginButton.setOnLinearLayoutClickListener(new ImageTextCallbacks.LinearClickListener() {

            @Override
            public void onLinearClick(final View view) {
                // An empty or badly formed field is refused with a toast before anything is sent.
                if (!AccountUtils.checkRegisterInputs(getInputViews())) {
                    return;
                }
                // The gateway is consulted only after local validation passes; this screen passes
                // true, while the select-login screen passes false.
                LoginHelper.checkVersionWithGateWay(true, new LoginHelper.UpgradeCallback() {
                    @Override public void onForceUpdate() {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onForceUpdate");
                        LoginHelper.startSelectLogin();
                    }

                    @Override public void onNoUpdate() {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onOptionalUpdate");
                        // Both values are trimmed before being sent, so " bob " goes out as "bob".
                        LoginHelper.syncGlobalConfigNormalLogin(true, userNameInput.getText().trim(), passwordInput.getText().trim());
                    }

                    @Override public void onMaintaining(GateWay gateWay) {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onMaintaining");
                        // The gateway's own maintenance text is shown before going back to the
                        // select-login screen.
                        MyController.uiHelper.showToast(gateWay.getMaintainingMessage());
                        LoginHelper.startSelectLogin();
                    }

                    @Override public void onError(String errorMessage) {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onFail " + errorMessage);
                        // A failed check is only logged here, with no toast, before returning to
                        // the select-login screen.
                        LoginHelper.startSelectLogin();
                    }
                });
            }
        });

        // Must run after both fields are found above, or the list would hold null entries.
        collectInputViews();
    }

    private void collectInputViews() {
        if (inputViews == null) {
            inputViews = new ArrayList<>();
        }
        // Clearing first keeps the list at exactly two entries if this runs again.
        inputViews.clear();
        inputViews.add(userNameInput);
        inputViews.add(passwordInput);
    }

    @Override
    public void onClick(View v) {
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false after toFromActivity skips the default back handling in super for this
        // key; every other key falls through to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toFromActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
