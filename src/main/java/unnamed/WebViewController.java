/*
 * Wraps a DWebView found in the supplied root view. The constructor stores its arguments, sets up
 * the view's settings, the JS bridge object and the page clients, and then starts loading raw
 * HTML, a URL with an optional bearer header, or the default URL. Links with a non-web scheme go
 * to system activities, and web links naming the activities package start that activity in the
 * other app. Each page start tells the bridge whether the page shares the opening URL's host and
 * port. The owner forwards back presses, activity results and the final teardown to the matching
 * methods.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrotra.lib.R;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.js.JsCallAndroid;
import com.valrotra.wawa.modules.Constants;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * js交互web类
 */

public class WebViewController {

    /**
     * Assigned once in initWebView, and the null checks in goBack, destroy and onActivityResult
     * guard calls on it.
     */
    private DWebView webView;
    private Context context;
    /**
     * Holds raw HTML starting with "<html>", a URL, or null/empty, which selects defaultUrl. It is
     * also the reference page for the host check in onPageStarted.
     */
    private String url;
    private boolean transparent;// 是否透明
    public String TAG = "WebViewUI";
    private String defaultUrl = "http://www.dollgame.example/";// 默认网址
    private View rootView;
    private PageFinishedListener listener;
    private JsCallAndroid jsCallAndroid;

    public interface PageFinishedListener {
        void onPageFinished();
    }

    /**
     * Every field is set before initWebView reads them, so loading begins inside the constructor.
     * rootView must hold a DWebView under R.id.webview.
     */
    public WebViewController(Context context, View rootView, String url, boolean transparent, PageFinishedListener listener, JsCallAndroid jsCallAndroid) {
        this.rootView = rootView;
        this.context = context;
        this.url = url;
        this.transparent = transparent;
        this.listener = listener;
        this.jsCallAndroid = jsCallAndroid;
        initWebView();
    }

    /**
     * 初始化布局，准备好webview显示
     */
    private void initWebView() {

        webView = (DWebView) rootView.findViewById(R.id.webview);
        if(transparent){
            //web布局背景透明
            webView.setBackgroundColor(0);
        }

        //设置图层样式
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The try around this lets a failure in setting the layer type be printed without
                // stopping the remaining setup.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        WebSettings settings = webView.getSettings();

        //优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        // 允许file协议下的js访问其他本地文件
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 如果页面中没有使用javascript ，可以关闭
        settings.setJavaScriptEnabled(true);

        //JS与Native交互类注入
        webView.setJavascriptInterface(jsCallAndroid);

        //调试开关打开时允许调试web内容
        if (Constants.WEB_CONTENT_DEBUGGING_ENABLED && Build.VERSION.SDK_INT >= 19) {
            // This static switch applies to every WebView in the process, not only this one.
            DWebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log(TAG, TAG + "---------进入shouldOverrideUrlLoading方法---->" + url);
                boolean overrideFlag = true;

                // Example: "tel:123" matches none of the prefixes, so it goes to an ACTION_VIEW
                // intent and the method returns true. An empty url skips both branches and returns
                // false. The "ftp" test has no colon, so any scheme starting with those letters is
                // treated as web.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("ftp")) {
                    // 非网页链接交给系统处理
                    try {
                        Intent intent = new Intent();
                        // 指定Action
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        // 设置Url
                        intent.setData(uri);
                        // 启动系统能处理的Activity
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(url) && url.contains("com.valrotra.show.activities")) {
                    try {
                        String packageName = url.substring(url.indexOf("com.valrotra.show.activities"));
                        if (packageName.endsWith("Activity")) {
                            try {
                                Intent intent=new Intent();
                                intent.setClassName("com.valrotra.show", packageName);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Throwable e) {

                    }

                } else {
                    overrideFlag = false;
                }

                // True stops the WebView from loading the URL, even when the second branch started
                // nothing.
                return overrideFlag;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A page on another host than the one this view was opened on gets no tokens.
                Uri page = Uri.parse(url);
                Uri home = Uri.parse(TextUtils.isEmpty(WebViewController.this.url) ? defaultUrl : WebViewController.this.url);
                jsCallAndroid.setAppPage(TextUtils.equals(page.getHost(), home.getHost()) && page.getPort() == home.getPort());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    // The listener runs on every finished page, including later navigations,
                    // before images are switched on.
                    listener.onPageFinished();
                }
                // 加载完页面之后，再加载图片。
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    // This only flips the setting when it is currently off.
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }


        });

        String urlString = null;
        if (url != null && !"".equals(url)) {
            urlString = url;
            Logger.log(TAG, TAG + "---------url-------->" + urlString);
            if (urlString.startsWith("<html>")) {
                // Raw HTML gets about:blank as its base URL and defaultUrl as its history URL.
                webView.loadDataWithBaseURL("about:blank", urlString, "text/html", "utf-8", defaultUrl);
            } else {
                // Only this exact bare host string is given a scheme. Other scheme-less strings
                // are passed on unchanged.
                if (urlString.equals("www.baidu.com")) {
                    urlString = "https://www.baidu.com/";
                }
                Map<String, String> extraHeaders = new HashMap<>();
                User activeUser = MyController.baiscData.getActiveUser();
                // The Authorization header is added only when an active user exists, and it is
                // sent only with this first request.
                if(activeUser!=null) {
                    // 只有用户已登录要加授权
                    extraHeaders.put("Authorization", "Bearer " + activeUser.getAccessToken());
                }
                // The URL is rewritten by Utility.urlUserIdAccessToken after the header map is
                // built and before loading.
                urlString = Utility.urlUserIdAccessToken(urlString);
                webView.loadUrl(urlString, extraHeaders);
            }
        } else {
            // The default URL loads without headers and without the Utility rewrite.
            webView.loadUrl(defaultUrl);
        }
    }

    /**
     * 返回事件处理
     */
    public boolean goBack(){
        // Returns true only when the WebView had history and consumed the back press. Otherwise
        // the caller handles back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 页面销毁
     */
    public void destroy(){
        if (webView != null) {
            // The view is detached from its parent first, then stopped, has JavaScript turned off
            // and its state cleared, and is destroyed last inside a try. The cast assumes the
            // parent is a ViewGroup.
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearFocus();
            webView.clearCache(true);
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity调用js的处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (null != webView && null != jsCallAndroid) {
            // The result is forwarded only when both the view and the bridge exist, and the bridge
            // receives the WebView along with the result.
            jsCallAndroid.onActivityResult(webView, requestCode, resultCode, data);
        }
    }

}
