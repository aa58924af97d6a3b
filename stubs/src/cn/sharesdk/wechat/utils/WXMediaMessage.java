// Stand-in for ShareSDK's copy of WeChat's WXMediaMessage: the field the app reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
