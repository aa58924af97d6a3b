/*
 * Shows a web page inside a dialog-style layout, with a looping Lottie loading animation that
 * fades out once the page finishes. onCreate reads the URL, title and share/third-party flags from
 * BaseActivity's stored extras, builds a SharePanel and a WebViewController, and registers a
 * receiver for "callShare" broadcasts. The back key and the close button step back through the web
 * history first and finish only when it cannot go back. The resumed flag, set in onResume and
 * cleared in onPause, lets the broadcast open a share panel only while this activity is in the
 * foreground. The ShareSDK callbacks only log.
 */
package com.valrotra.wawa.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.airbnb.lottie.LottieAnimationView;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsCallAndroid;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.js.JsTPCallAndroid;
import com.valrotra.wawa.utils.AnimationUtils;

import java.util.HashMap;

import unnamed.ConfigUtil;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.SharePanel;
import unnamed.WebViewController;

public class WebViewNotFullActivity extends HandleActivity implements WebViewController.PageFinishedListener, PlatformActionListener {
    public String TAG = "WebViewNotFullActivity";
    public static String EXTRA_URL = "WEBVIEW_URL";
    public static String EXTRA_TITLE = "WEBVIEW_TITLE";
    private boolean shareEnabled;
    private String url;
    private String title;
    private ImageView closeButton;
    private WebViewController webViewHelper;
    private SharePanel shareHelper;
    private boolean thirdPartyMode;
    private JsCallAndroid jsCallAndroid;
    private View rootView;
    /**
     * True only between onResume and onPause, and read by shareReceiver.
     */
    private boolean resumed;
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_dialog_webview, null);
        setContentView(rootView);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        // The animation plays until onPageFinished fades it out.
        animationView.setAnimation("loading.json");
        animationView.loop(true);
        animationView.setScale(0.1f);
        animationView.playAnimation();
        try {
            // If any of these reads throws, the later ones are skipped, so both flags stay false
            // and the title may stay null without the app-name fallback.
            url = BaseActivity.getStringExtra("WEBVIEW_URL");
            title = BaseActivity.getAndRemoveStringExtra("WEBVIEW_TITLE");
            shareEnabled = BaseActivity.getAndRemoveBooleanExtra("WEBVIEW_SHARE", false);
            thirdPartyMode = BaseActivity.getAndRemoveBooleanExtra("WEBVIEW_TP", false);
            // A null or empty title falls back to the app name, which also becomes the share title
            // below.
            if (TextUtils.isEmpty(title)) {
                title = ResourceUtil.getString(R.string.app_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the title equals the happy_niudan string, close finishes at once and
                // ignores web history. Otherwise it goes back a page and finishes only if there is
                // no controller or goBack returns false.
                if (ResourceUtil.getString(R.string.happy_niudan).equals(title)) {
                    finish();
                } else {
                    if (webViewHelper == null || !webViewHelper.goBack()) {
                        finish();
                    }
                }
            }
        });
        Logger.info(TAG, "=======> title " + title);
        Logger.info(TAG, "=======> url " + url);
        Logger.info(TAG, "=======> needShare " + shareEnabled);
        // The share panel is built before the web view, so shareHelper is non-null once
        // onPageFinished can fire.
        shareHelper = new SharePanel(this, rootView, url, title);

        // The JS bridge handed to the web controller depends on the third-party flag from the
        // extras.
        if (thirdPartyMode) {
            jsCallAndroid = new JsTPCallAndroid();
        } else {
            jsCallAndroid = new JsSelfCallAndroid();
        }
        webViewHelper = new WebViewController(this, rootView, url, true, this, jsCallAndroid);
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("callShare");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        registerReceiver(shareReceiver, itFilter);
    }


    @Override
    public void onBackPressed() {
        if (webViewHelper == null || !webViewHelper.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(shareReceiver);
        if (webViewHelper != null) {
            webViewHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPageFinished() {
        try {
            // Both the launching extra and the remote config's isMyShare must allow sharing before
            // the panel appears.
            if (shareEnabled && ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isMyShare() && shareHelper != null) {
                shareHelper.show();
            }
            if (animationView != null) {
                // Fades the loader to hidden over 800 ms. Any exception from the config or the
                // animation is swallowed, so the page callback never fails.
                AnimationUtils.animateState(animationView, AnimationUtils.AnimationState.STATE_HIDDEN, 800L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.info(TAG, "--------onComplete--------->" + platform.getName() + "------------>" + i);
        for (String key : hashMap.keySet()) {
            Logger.info(TAG, "--------key--------->" + key + "--------value---------" + hashMap.get(key));
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Logger.info(TAG, "--------onError--------->" + platform.getName() + "------------>" + i + "------throwable-----" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Logger.info(TAG, "--------onCancel--------->" + platform.getName() + "------------>" + i);
    }

    BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String shareUrl = intent.getStringExtra("url");
            String shareTitle = intent.getStringExtra("title");
            boolean shareImg = intent.getBooleanExtra("shareImg", false);
            // A broadcast that arrives while the activity is paused is dropped, not queued.
            if (resumed) {
                shareHelper.showShare(shareUrl, shareTitle, shareImg);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the web controller so that it can complete requests it started.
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
}
