// Stand-in for ShareSDK's WechatHandlerActivity, the base of the app's WeChat entry screen: it has no screen of its own and closes once it has handed on what it was opened with.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes without calling either message callback, which ShareSDK's handler does.
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
