/*
 * Entry page for an OAuth demo. With "local" checked, Go opens a test page bundled in the app's
 * assets. Otherwise Go builds the master server's authorize URL from the typed app id and redirect
 * URL, falling back to defaults, and opens it in the web view. A back press that does not count as
 * a double click only shows a hint. One that does runs a full app exit.
 */
package com.valrotra.wawa.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrotra.lib.event.CloseUnityEvent;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.UserAuthManager;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.net.CheckVersionRequest;

import java.net.URLEncoder;

import unnamed.Logger;
import unnamed.MainDialogListRequest;
import unnamed.ResourceUtil;
import unnamed.ExitHelper;

/**
 * Demo入口页面
 */
public class DemoEntryActivity extends HandleActivity {
    private EditText urlEdit;
    private EditText appIdEdit;
    private Button goButton;
    private CheckBox localCheck;
    /**
     * Used as the app_id whenever the app id field is empty.
     */
    private String defaultAppId = "YOUR_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_entry);
        urlEdit = (EditText) findViewById(R.id.edit_url);
        appIdEdit = (EditText) findViewById(R.id.edit_appid);
        localCheck = (CheckBox) findViewById(R.id.check_local);
        goButton = (Button) findViewById(R.id.go);
        // Puts the cursor at the end of any preset text in the app id field.
        appIdEdit.setSelection(appIdEdit.getText().length());
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localCheck.isChecked()) {
                    // The local asset page needs no server, so the authorize request is skipped.
                    JsSelfCallAndroid.callWeb(false, "file:///android_asset/tp_test.html", "", false, false, true);
                } else {
                    openAuthorize();
                }
            }
        });
    }

    private void openAuthorize() {
        // $0 takes the app id and $1 the encoded redirect URL through ResourceUtil.format. The
        // state and scope values are fixed.
        String authorizeUrl = Platform.getInstance().getMasterServerUrl() +
                "thirdparty/oauth/authorize?response_type=code&app_id=$0&redirect_uri=$1&state=123&scope=default";
        String redirectUrl = "http://download.example/static/tp_test.html";
        // The emptiness check runs on the untrimmed text, so input of only spaces passes it and
        // becomes an empty redirect after trim.
        if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
            redirectUrl = urlEdit.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(appIdEdit.getText().toString())) {
            // The redirect is URL-encoded so its own ? and & characters do not break the authorize
            // query string.
            JsSelfCallAndroid.callWeb(
                    false,
                    ResourceUtil.format(authorizeUrl, new String[]{
                            appIdEdit.getText().toString().trim(),
                            URLEncoder.encode(redirectUrl)
                    }),
                    "",
                    false,
                    false,
                    true);
        } else {
            JsSelfCallAndroid.callWeb(
                    false,
                    ResourceUtil.format(authorizeUrl, new String[]{
                            defaultAppId,
                            URLEncoder.encode(redirectUrl)
                    }),
                    "",
                    false,
                    false,
                    true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 连续点击2次back键则退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When Utility.isDoubleClick(1000L) is false, the press is consumed with a hint toast
            // and the activity stays open.
            if (!Utility.isDoubleClick(1000L)) {
                MyController.uiHelper.showToast(getResources().getString(R.string.click_one_more));
                return true;
            } else {
                exitApp();
            }
        }

        // Other keys, and a back press after exitApp has run, go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void exitApp() {
        try {
            // The static flag is set back to true before teardown begins.
            MainDialogListRequest.firstLoad = true;
            Platform.getInstance().getEventManager().post(new CloseUnityEvent(0));
            DataManager.getInstance().setUnReadMsgData(null);
            ExitHelper.releaseAll();
            CheckVersionRequest.closeAllDlg();
            Platform.getInstance().closeAllActivity();

            //结束第一次启动的Activity
            Activity startActivityInstance = Platform.getInstance().getStartActivityInstance();
            if (startActivityInstance != null) {
                startActivityInstance.finish();
                // The stored reference is cleared after finish, so Platform no longer holds the
                // finished activity.
                Platform.getInstance().setStartActivityInstance(null);
            }
            // Marks the user as unavailable before the remaining activities in the task are
            // finished.
            UserAuthManager.setUserAvail(false);
            //结束当前任务栈中的所有Activity
            finishAffinity();

            Logger.info("MainActivity", "exitApp");
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "MainActivity exitApp");
        }
    }
}
