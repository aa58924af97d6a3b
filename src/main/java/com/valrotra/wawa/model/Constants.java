/*
 * Shared string keys and int codes used across the app. They cover account and login value names,
 * login-method tags, token field names, and intent action strings in SEND and RECEIVER pairs. The
 * TPLUGIN_ message-type and result codes go with those actions. Everything is a compile-time
 * constant, so a changed value must be changed everywhere it was stored or sent.
 */
package com.valrotra.wawa.model;

public class Constants {
    public static final String GLOBAL = "global";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USERINFO = "userinfo";
    public static final String USERID = "userid";
    public static final String UUID = "uuid";
    public static final String OPENID = "openid";

    public static final String RECHARGE_TAG = "rechargeTag";

    /**
     * The LOGIN_ strings below are separate values from this key name; none of them is derived
     * from it.
     */
    public static final String LOGIN_STATE_KEY = "login_state";
    //登录方式
    public static final String LOGIN_QQ = "login_qq"; //QQ登录
    public static final String LOGIN_WX = "login_wx"; //微信登录
    public static final String LOGIN_NROMAL = "login_normal"; // 普通登录
    public static final String LOGIN_CHENGZI_PLUGIN = "login_chengzi_plugin"; // 插件sdk登录

    public static final String TAG_FREE_DESCRIPTION = "tag_free_description"; // 免费福利说明

    // 登录字段
    public static final String ACCESSTOKEN = "accesstoken";
    public static final String REFRESH_TOKEN = "refreshtoken";

    // 发送的action，接收返回消息的action
    public static final String CHENGZI_SEND = "com.chengzivr.android.xiaohx.send";
    public static final String CHENGZI_RECEIVER = "com.chengzivr.android.xiaohx.receiver";
    public static final String TPLUGIN_SEND = "com.valrotra.show.tplugin.send";
    public static final String TPLUGIN_RECEIVER = "com.valrotra.show.tplugin.receiver";

    // 接口消息类型
    public static final int TPLUGIN_MSG_TYPE_GET = 0x01;    // 获取用户登录信息
    public static final int TPLUGIN_MSG_TYPE_SEND = 0x02;   // 发送充值返回信息

    // 接口返回结果
    public static final int TPLUGIN_RESULT_SUCCESS = 0x01;  // 返回成功
    public static final int TPLUGIN_RESULT_FAIL = 0x02;     // 返回失败
    public static final int TPLUGIN_RESULT_DEFULT = 0x00;     // 默认值

    /**
     * The HOTCAST_ pair follows the same SEND and RECEIVER pattern as the CHENGZI_ pair but has no
     * message-type or result codes of its own.
     */
    public static final String HOTCAST_SEND = "com.hotcast.android.xiaohx.send";
    public static final String HOTCAST_RECEIVER = "com.hotcast.android.xiaohx.receiver";
}
