package com.valrotra.lib.event;

import com.valrotra.lib.modules.IProguardFree;

/**
 * 各种错误码
 */
public class ResultCode implements IProguardFree {

    //登陆相关错误码
    public static final int LOGIN_SUCCESS = 0;  //成功
    /**
     * The login, pay, upgrade and logout groups all reuse the values 0 to 2, so a code is
     * meaningful only together with its operation.
     */
    public static final int LOGIN_CANCEL = 1;  //用户取消
    public static final int LOGIN_FAILED = 2;  //失败

    //支付相关错误码
    public static final int PAY_SUCCESS = 0;  //成功
    public static final int PAY_CANCEL = 1;  //用户取消
    public static final int PAY_FAILED = 2;  //失败
    /**
     * Values 3 and 4 exist only for payment, for the order-creation step.
     */
    public static final int PAY_CREATE_ORDER_SUCCESS = 3;    //创建订单成功
    public static final int PAY_CREATE_ORDER_FAILED = 4;    //创建订单失败

    //升级相关错误码
    public static final int UPGRADE_SUCCESS = 0;  //成功
    public static final int UPGRADE_CANCEL = 1;  //用户取消
    public static final int UPGRADE_FAILED = 2;  //失败

    //登出相关错误码
    public static final int LOGOUT_SUCCESS = 0;  //成功登出
    /**
     * Logout has no cancel or failed code; 1 means there was no logged-in user.
     */
    public static final int LOGOUT_NOT_LOGIN = 1;  //用户未登陆

}
