// Stand-in for ShareSDK's WechatHandlerActivity, the base of the app's WeChat entry screen: no messages come from WeChat here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
