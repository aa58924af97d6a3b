// Stand-in for ShareSDK's copy of WeChat's WXAppExtendObject: the field the app reads.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
