/*
 * Integer error codes for network results: 0 means no error, 1 to 8 classify connection, timeout,
 * host, JSON parsing and server failures, and three negative values mark parameter, server and
 * token errors. Request.getErrorResult uses KNOWN_SERVER_ERROR and UNKNOWN_SERVER_ERROR.
 */
package com.valrotra.lib.net;

import com.valrotra.lib.modules.IProguardFree;

/*
 * 网络错误码定义。
 */
public class NetworkCode implements IProguardFree {

    public static final int PARAMS_ERROR = -5;// 参数错误
    public static final int TOKEN_INVALID = -16;// token失效
    // 服务器异常
    public static final int SERVER_ERROR = -10;
    // 无错误
    public static final int NO_ERROR = 0;
    // 不可用网络
    public static final int NETWORK_NOT_AVAILABLE = 1;
    // 网络超时
    public static final int NETWORK_TIMED_OUT = 2;
    // 网络中断
    public static final int NETWORK_INTERRUPTED = 3;
    // 服务器异常
    public static final int UNKNOWN_SERVER_ERROR = 4;
    // 域名解析失败
    public static final int UNKNOWN_HOST_ERROR = 5;
    // 解析Json内容失败
    public static final int PARSE_JSON_ERROR = 6;
    // 服务器已知错误
    public static final int KNOWN_SERVER_ERROR = 7;
    // 无法连接到服务器
    public static final int NETWORK_CONNECT_ERROR = 8;
}
