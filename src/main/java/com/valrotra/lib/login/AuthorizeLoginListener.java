/*
 * Callbacks for a login flow: start, cancel and failure pass an int request code, while result and
 * success pass a LoinType together with an untyped Object payload.
 */
package com.valrotra.lib.login;

public interface AuthorizeLoginListener {
    enum LoinType {
        WX_LOGIN,
        QQ_LOGIN,
        QQ_GET_USER_INFO,
    }

    /**
     * 开始登录
     *
     * @param requestCode request code
     */
    void onAuthorizeStart(int requestCode);


    /**
     * 获取到授权信息。
     *
     * @param object info
     */
    void onAuthorizeResult(final LoinType loinType, final Object object);

    /**
     * 登录成功
     */
    void onAuthorizeSuccess(final LoinType loinType, final Object object);

    /**
     * 取消登录
     */
    void onAuthorizeCancel(int requestCode);


    /**
     * 登录异常
     */
    void onAuthorizeFailed(int requestCode);
}
