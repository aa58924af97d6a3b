package com.valrotra.wawa.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsCallAndroid;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.js.JsTPCallAndroid;

import unnamed.ConfigUtil;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.SharePanel;
import unnamed.WebViewController;

/**
 * 全屏网页，带标题栏；网页通过 JS 桥调用 App。参数从 BaseActivity 的共享变量读取
 */
public class WebViewActivity extends HandleActivity implements WebViewController.PageFinishedListener {
    public String TAG = "WebViewActivity";
    public static final String KEY_URL = "WEBVIEW_URL";
    public static final String KEY_TITLE = "WEBVIEW_TITLE";
    private String url;
    private String title;
    private boolean shareEnabled;
    private boolean thirdPartyMode;
    private WebViewController webViewHelper;
    private SharePanel shareHelper;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_webview, null);
        setContentView(rootView);
        // The title and both flags are read with getAndRemove; a missing flag defaults to false.
        url = BaseActivity.getStringExtra(KEY_URL);
        title = BaseActivity.getAndRemoveStringExtra(KEY_TITLE);
        shareEnabled = BaseActivity.getAndRemoveBooleanExtra("WEBVIEW_SHARE", false);
        // Third-party mode swaps the bridge for JsTPCallAndroid, which reads the address
        // TPAddressActivity leaves in SHIPPINGASRESS.
        thirdPartyMode = BaseActivity.getAndRemoveBooleanExtra("WEBVIEW_TP", false);
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.app_name);
        }
        Logger.info(TAG, "=======> title " + title + " url " + url);

        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setTitle(title);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View imageView) {
                // The back arrow goes through onBackPressed, so it steps back in the page history
                // before leaving.
                onBackPressed();
            }
        });

        // Built with the opening URL and title; onPageFinished shows it when sharing is allowed.
        shareHelper = new SharePanel(this, rootView, url, title);
        JsCallAndroid jsCallAndroid = thirdPartyMode ? new JsTPCallAndroid() : new JsSelfCallAndroid();
        webViewHelper = new WebViewController(this, rootView, url, false, this, jsCallAndroid);
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(shareReceiver, new IntentFilter("callShare"));
    }

    @Override
    public void onBackPressed() {
        // When webViewHelper cannot go back, the activity's default back runs.
        if (webViewHelper == null || !webViewHelper.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageFinished() {
        try {
            // The panel shows only when the caller enabled sharing and the remote config allows
            // it; getOtherInfo is null-checked first.
            if (shareEnabled && ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isMyShare()) {
                shareHelper.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a resumed page answers, so a WebViewActivity in the background ignores the
            // broadcast.
            if (resumed) {
                // A missing shareImg extra defaults to false.
                shareHelper.showShare(intent.getStringExtra("url"), intent.getStringExtra("title"),
                        intent.getBooleanExtra("shareImg", false));
            }
        }
    };

    /**
     * Results of screens the page opened (address, payment) go back to the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webViewHelper != null) {
            webViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the web view is destroyed and before super runs.
        unregisterReceiver(shareReceiver);
        if (webViewHelper != null) {
            webViewHelper.destroy();
        }
        super.onDestroy();
    }
}
