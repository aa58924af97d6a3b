/*
 * Result codes the game adds to those it inherits. All are negative and grouped by value: -104 to
 * -120 cover account name, password and email binding; -401 to -410 cover phone binding and
 * verification codes; -19032 to -19039 cover payment orders and the payment password.
 */
package com.valrotra.net;

import com.valrotra.lib.net.NetworkCode;

public class GameNetCode extends NetworkCode {
    public static final int BOUND_EMAIL_ALREADY = -120;
    public static final int EMAIL_NOT_REGISTERED = -118;
    public static final int EMAIL_HAS_BEEN_BOUND = -117;
    public static final int EMAIL_FORMAT_INCORRECT = -116;
    public static final int USERNAME_EXISTS = -107; // 用户名已存在
    public static final int USERNAME_PASSWORD_ERROR = -104;
    public static final int PHONE_HAS_BEEN_BOUND = -401;
    public static final int VCODE_INVALID = -405; // 验证码有误
    public static final int VCODE_TIMEOUT = -406; // 验证码已过期
    public static final int PHONE_NOT_MATCH = -407;
    public static final int UVCODE_FORMAT_ERROR = -408; // 验证码格式错误
    public static final int UVCODE_INVALID = -410;
    public static final int PAY_ORDERID_NOT_EXISTS = -19032;//订单号不存在
    public static final int PAY_VERIFY_ORDER_FAILED = -19033;//验证订单失败
    public static final int PAY_VERIFY_ORDER_TIMED_OUT = -19034;//验证订单超时
    public static final int PAYPWD_INCORRECT = -19039;//支付密码错误
    public static final int SEND_VCODE_FAILED = -403;

}
