/*
 * Shows a full-screen splash, then decides where the user goes once a gateway and version check
 * finishes. Every outcome other than no-update sends the user to the login selection screen.
 * No-update passes to routeByLoginState, which tries an automatic login when stored login data
 * exists and the network is up. The check runs in onResume, so it repeats each time the splash
 * returns to the front.
 */
package com.valrotra.wawa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GateWay;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;

import unnamed.LoginHelper;
import unnamed.Logger;

public class SplashActivity extends HandleActivity {
    public static String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, the splash closes at once.
        // Finishing inside onCreate makes Android skip onResume, so no gateway check runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.layout_splash_normal);
        }
    }

    /**
     * Back presses are swallowed, so the splash cannot be dismissed while routing is pending.
     */
    @Override
    public void onBackPressed(){


    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginHelper.checkVersionWithGateWay(true, new LoginHelper.UpgradeCallback() {

            @Override
            public void onForceUpdate() {
                Logger.log(TAG, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onForceUpdate");
                LoginHelper.startSelectLogin();
            }

            @Override
            public void onNoUpdate() {
                Logger.log(TAG, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onOptionalUpdate");
                routeByLoginState();
            }

            @Override
            public void onMaintaining(GateWay gateWay) {
                Logger.log(TAG, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onMaintaining");
                // During maintenance, the gateway's message is shown before the login screen
                // opens.
                MyController.uiHelper.showToast(gateWay.getMaintainingMessage());
                LoginHelper.startSelectLogin();
            }

            @Override
            public void onError(String errMsg) {
                Logger.log(TAG, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onFail " + errMsg);
                LoginHelper.startSelectLogin();
            }
        });
    }

    private void routeByLoginState(){
        try {
            WxOpenIdByCode code = ConfigsManager.getInstance().getWxOpenIdByCode();
            // Without a stored code, no automatic login is attempted and the user picks a login
            // method.
            if (code == null) {
                Logger.log(TAG, Constants.LOG_PREFIX + "onResume wxOpenIdByCode is null");
                LoginHelper.startSelectLogin();
            } else {
                Logger.log(TAG, Constants.LOG_PREFIX + "onResume wxOpenIdByCode is not null " + code);
                // Automatic login needs the network; when offline, the login page is shown
                // instead.
                if (Utility.isNetworkConnected()) {
                    Logger.log(TAG, Constants.LOG_PREFIX + "onResume Utility.isNetworkConnected() " + Utility.isNetworkConnected() + " start to auto login");
                    LoginHelper.autoSyncGateWayLogin();
                } else {
                    Logger.log(TAG, Constants.LOG_PREFIX + "onResume Utility.isNetworkConnected() " + Utility.isNetworkConnected() + " transfer to login page");
                    LoginHelper.startSelectLogin();
                }
            }
        } catch (Exception e) {
            // An exception while reading the stored code or starting login falls back to the login
            // selection screen.
            e.printStackTrace();
            Logger.log(TAG, Constants.LOG_PREFIX + "onResume exception " + e.getMessage());
            LoginHelper.startSelectLogin();
        }
    }
}
