/*
 * Rule explanation panel made of a checkbox and a WebView. The caller supplies the checkbox
 * listener and calls loadRule to fill or hide the web page. initView configures the WebView once
 * with JavaScript, cache-first loading and a wide-viewport single-column layout, and keeps every
 * navigation inside it. releaseWebView detaches and destroys the WebView, so it must be the last
 * call made on it.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

import unnamed.ResourceUtil;
import unnamed.StringUtil;

/**
 * 规则说明，包含开关控制子view，以及web控制子view
 */
public class PlayRuleExplainView extends FrameLayout {

    private CheckBox switchBox;
    private WebView ruleWebView;

    public PlayRuleExplainView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayRuleExplainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayRuleExplainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.room_play_rule_explain, this);
        switchBox = (CheckBox) findViewById(R.id.cb_play_rule_switch);
        ruleWebView = (WebView) findViewById(R.id.wv_rule);

        ruleWebView.getSettings().setJavaScriptEnabled(true);
        ruleWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The background color is set and then given an alpha of 0, which leaves the web view's
        // background fully transparent.
        ruleWebView.setBackgroundColor(ResourceUtil.getColor(R.color.C_80979797)); // 设置背景色
        ruleWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        WebSettings webSettings = ruleWebView.getSettings();
        // Cached content is used whenever it exists, even if expired. The network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        ruleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view != null) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        ruleWebView.setWebChromeClient(new WebChromeClient());

    }

    public void setSwithCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place instead of being
        // cleared.
        if (listener != null) {
            switchBox.setOnCheckedChangeListener(listener);
        }
    }

    public void loadRule(final boolean load, final String url) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // A load request with a null or empty url changes nothing, not even visibility.
                // Unloading uses INVISIBLE, so the panel keeps its layout space and the loaded
                // page stays in the WebView.
                if (load) {
                    if (StringUtil.isNotEmpty(url)) {
                        ruleWebView.loadUrl(url);
                        ruleWebView.setVisibility(VISIBLE);
                    }
                } else {
                    ruleWebView.setVisibility(INVISIBLE);
                }
            }
        });
    }

    public void releaseWebView() {
        // The WebView is detached from its parent before it is torn down. Loading is stopped and
        // JavaScript, history, focus, the cache including disk files, and child views are cleared
        // before destroy, and any throw from destroy is printed rather than propagated.
        if (ruleWebView != null) {
            ViewParent parent = ruleWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(ruleWebView);
            }
            ruleWebView.stopLoading();
            ruleWebView.getSettings().setJavaScriptEnabled(false);
            ruleWebView.clearHistory();
            ruleWebView.clearFocus();
            ruleWebView.clearCache(true);
            ruleWebView.clearView();
            ruleWebView.removeAllViews();
            try {
                ruleWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
