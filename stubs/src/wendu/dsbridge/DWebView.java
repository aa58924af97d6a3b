// Stand-in for DSBridge's DWebView: a WebView whose page calls the app's @JavascriptInterface methods by name, and that calls the page's functions back.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DWebView extends WebView {
    private Object javascriptInterface;

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page calls _dsbridge.call(method, jsonArgs); method names a public @JavascriptInterface
     * method of object that takes one JSONObject. Its result comes back as a string.
     */
    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                try {
                    Method m = javascriptInterface.getClass().getMethod(method, JSONObject.class);
                    if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                        return "";
                    }
                    Object result = m.invoke(javascriptInterface, new JSONObject(args == null || args.isEmpty() ? "{}" : args));
                    return result == null ? "" : result.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, "_dsbridge");
    }

    /**
     * Calls the page's global function method with args.
     */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        final String script = "window." + method + "&&window." + method + ".apply(window," + array + ")";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
