/*
 * Hosts the credit shop web page inside HomeActivity, loading a login URL that the server returns
 * for the active user. initView configures the web view, links the activity's title-bar back arrow
 * and back-press handling to the web history, and starts the first load. onHiddenChanged reloads
 * when the tab is shown again and, when it is hidden, marks history for clearing on the next
 * history update. URLs with other schemes, and links naming a fixed activity package, are handed
 * to Android intents instead of the page. onDestroy detaches and destroys the web view.
 */
package com.valrotra.wawa.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valrotra.lib.fragment.XFragment;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.model.GetDuibaLoginUrlData;

import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.ImageTextCallbacks;
import unnamed.DuibaLoginRequest;

/**
 * Credit Shop
 */

public class CreditShopFragment extends XFragment implements HomeActivity.BackPressHandler {

    private final String logTag = CreditShopFragment.class.getSimpleName();
    private WebView webView;
    private String homeUrl = "http://www.shop.example/";
    private ImageText titleBar;
    private View noDataView;// 无数据视图
    /**
     * Written on the request's worker thread and read in a runnable posted to the main thread; a
     * later response that fails to parse leaves the previous value in place.
     */
    private String loginUrl;
    /**
     * Set when the tab is hidden and consumed by doUpdateVisitedHistory, so history from the
     * earlier session is dropped once the reloaded page is recorded.
     */
    private boolean clearHistoryPending;
    private TextView waitingText;

    public WebView getWebView(){
        return webView;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_credit_shop, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.wv_credit_shop);
        waitingText = (TextView) view.findViewById(R.id.tv_credit_shop_waiting);
        noDataView = view.findViewById(R.id.view_no_data);

        // The cast assumes the host is HomeActivity. The back arrow starts hidden; onPageFinished
        // shows it only when the page has history.
        HomeActivity activity = (HomeActivity)getActivity();
        if(activity != null){
            activity.setBackPressHandler(this);
            titleBar = activity.getTitleBar();
            if(titleBar != null){
                titleBar.setLeftImageVisbility(View.GONE);
                titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
                    @Override
                    public void onImageClick(View imageView) {
                            if(webView != null && webView.canGoBack()){
                                webView.goBack();
                            }
                    }

                });
            }
        }


        try {
            // Software layering is applied on KitKat and newer; any failure is caught so the
            // remaining setup still runs.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        webView.requestFocusFromTouch();
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        ws.setUseWideViewPort(true); //将图片调整到适合webView的大小
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 多窗口
        ws.supportMultipleWindows();
        ws.setAllowFileAccess(false);
        // 允许JS弹出窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        ws.setLoadsImagesAutomatically(true);
        // 设置JS
        ws.setJavaScriptEnabled(true);
        // 设置缩放
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);

        // 用设备信息替换UserAgent中的"Android"
        String info = getDeviceInfo();
        String origina = ws.getUserAgentString();
        // Each "Android" in the default agent is replaced. For example, "Linux; Android 10"
        // becomes "Linux; " followed by the getDeviceInfo text, which itself ends with "Android"
        // plus the release.
        origina = origina.replace("Android",info);
        ws.setUserAgentString(origina);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {//WebViewClient帮助WebView处理各种通知、请求事件

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the web view that the app handled the URL; false lets the
                // web view load it.
                boolean flag = true;
                Logger.i(logTag, logTag + "---------进入shouldOverrideUrlLoading方法---->" + url);
                // A non-empty URL not starting with http:, https: or ftp, such as a custom scheme,
                // goes to a browsable ACTION_VIEW intent with component and selector cleared. If
                // no app accepts it, the exception is only printed, and true is still returned, so
                // the page never tries to load it.
                if (!TextUtils.isEmpty(url)
                        && !url.startsWith("http:")
                        && !url.startsWith("https:")
                        && !url.startsWith("ftp")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        intent.setComponent(null);
                        intent.setSelector(null);
                        CreditShopFragment.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if(!TextUtils.isEmpty(url) && url.contains("com.valrotra.show.activities")){
                    Logger.i(logTag,url);
                    String packageName = "com.valrotra.show";
                    String classPackageString = "com.valrotra.show.activities";
                    url = url.substring(url.indexOf(classPackageString));
                    Logger.i(logTag, "substring---->" + url);
                    if (url.endsWith("Activity")) {
                        try {
                            try {
                                Intent intent = new Intent();
                                intent.setClassName(packageName,url);
                                CreditShopFragment.this.startActivity(intent);
                            } catch (Exception e) {
                                Logger.i(logTag, logTag + "--------报错--------->" + e.toString());
                                e.printStackTrace();
                            }
                        } catch(Throwable throwable) {

                        }
                    }
                }
                else{
                    flag = false;
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Title-bar changes are skipped while the fragment is not visible, for example
                // when a page finishes loading behind a hidden tab.
                if(!isVisible()){
                    return;
                }
                // The back arrow is shown exactly when the web view has history; the change is
                // posted to the main thread through the shared UI helper.
                if(CreditShopFragment.this.webView.canGoBack()){
                    if(titleBar != null){
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                titleBar.setLeftImageVisbility(View.VISIBLE);
                            }
                        });
                    }
                }else{
                    if(titleBar != null){
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                titleBar.setLeftImageVisbility(View.GONE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void doUpdateVisitedHistory(WebView xWebView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(xWebView, url, isReload);
                // The check runs after super so the page just recorded is kept and only earlier
                // entries are cleared.
                if (clearHistoryPending) {//如果请求的时候要清除历史，那么清除历史记录
                    clearHistoryPending = false;
                    xWebView.clearHistory();
                }
            }

        });

        webView.setDownloadListener(new ExternalDownloadListener());//处理webview当中无法识别的资源

        loadCreditShopUrl();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Every time the tab becomes visible again, a fresh login URL is requested and loaded.
        if(!hidden){
            loadCreditShopUrl();
        }else{
            clearHistoryPending = true;
        }
    }

    /**
     * Visibility is reset first. With no active user the method returns without a request and
     * leaves the current page as it is. The response is handled in onSuccessRunThread, off the
     * main thread, so onSuccess has nothing to do.
     */
    private void loadCreditShopUrl(){
        showWebView();
        if(MyController.baiscData == null || MyController.baiscData.getActiveUser() == null){
            return;
        }
        int userId = MyController.baiscData.getActiveUser().getUserId();
        //读取url
        new DuibaLoginRequest(userId,
                null) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                GetDuibaLoginUrlData data = null;
                try {
                    // A parse failure, or a null result that makes the log call throw, is only
                    // printed; data then stays null and loginUrl is not updated.
                    data = JsonUtils.fromJson(result.getResultJson(), GetDuibaLoginUrlData.class);
                    Logger.d(logTag, "data:" + data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(data != null){
                    loginUrl = data.getData();
                }
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // With no URL the web view is hidden and the waiting text shown instead;
                        // otherwise the reverse happens and the URL is loaded.
                        if(! StringUtil.isNotEmpty(loginUrl)){
                            CreditShopFragment.this.webView.setVisibility(View.GONE);
                            CreditShopFragment.this.waitingText.setVisibility(View.VISIBLE);
                        }else{
                            CreditShopFragment.this.webView.setVisibility(View.VISIBLE);
                            CreditShopFragment.this.waitingText.setVisibility(View.GONE);
                            Logger.i(logTag, logTag + "---------url-------->" + loginUrl);
                            webView.loadUrl(loginUrl);
                        }
                    }
                });
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg,
                                    String responseString) {
                // Failures are only logged; visibility and the current page are left untouched.
                Logger.d(logTag, errorMsg + ":" + responseString);
            }

        }.connect();
    }

    private void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    private void showWebView() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands every download URL the web view cannot show to the system as a browsable ACTION_VIEW
     * intent; any exception, such as no app to handle it, is only printed.
     */
    class ExternalDownloadListener implements DownloadListener {
        private ExternalDownloadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {// Start external download
                Uri uri = Uri.parse(url);
                //交给系统去打开下载地址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    /**
     * The view is removed from its parent before it is destroyed. JavaScript is disabled, and the
     * history and cache are cleared; passing true also clears files on disk. destroy is wrapped so
     * that a failure there does not escape onDestroy.
     */
    public void releaseWebView(){
        if(webView != null){
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);

            webView.clearHistory();
            webView.clearFocus();
            webView.clearCache(true);

            webView.clearView();
            webView.removeAllViews();

            try
            {
                webView.destroy();
            }
            catch (Throwable ex)
            {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public boolean handleBackPressed() {
        // While hidden, the fragment leaves the back press to the activity. It returns true only
        // when it has stepped back in the web history.
        if(!isVisible()){
            return false;
        }

        if(webView != null && webView.canGoBack()){
            webView.goBack();
        }else{
            return false;
        }
        return true;
    }

    //获取设备信息
    public static String getDeviceInfo(){
        // Builds a label from the device model, SDK level and Android release; the user agent uses
        // it in place of "Android".
        return "手机型号:"+Build.MODEL+",SDK版本:"+Build.VERSION.SDK+",系统版本:Android"+Build.VERSION.RELEASE;
    }
}
