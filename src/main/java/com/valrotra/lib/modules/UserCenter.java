/*
 * Turns login, logout and registration results into events on the platform event manager, and
 * keeps the active user in MyController.baiscData. notifyUserInfo also saves the user's
 * credentials to the local config and to the login-info cache.
 */
package com.valrotra.lib.modules;

import com.valrotra.lib.config.UserConfig;
import com.valrotra.lib.event.LoginEvent;
import com.valrotra.lib.event.LogoutEvent;
import com.valrotra.lib.event.RegisterEvent;
import com.valrotra.lib.model.User;

import unnamed.Logger;

/**
 * 用户中心类
 */
public class UserCenter extends Module {

    private static final String TAG = UserCenter.class.getSimpleName();

    @Override
    protected void onLoad(Parameter parameters) {
    }

    @Override
    protected void onDump() {

    }

    /**
     * Requests a user logout.
     * <p>
     * 通知用户登出
     * </p>
     */
    public void notifyLogout() {
        // Logout event code 0 carries the user who was active, and that user is cleared. Code 1
        // with a null user means nobody was logged in.
        if (MyController.baiscData.getActiveUser() != null) {

            User socialUserInfo = MyController.baiscData.getActiveUser();
            MyController.baiscData.setActiveUser(null);
            Platform.getInstance().getEventManager().post(new LogoutEvent(0, socialUserInfo));
        } else {
            Platform.getInstance().getEventManager().post(new LogoutEvent(1, null));
        }
    }

    /**
     * Notify register success. 注册成功通知
     *
     * @param userId the user id
     * @param nick   the nick
     * @param token  the token
     */
    public void notifyRegisterSuccess(String userId, String nick, String token) {
        final User socialUserInfo = new User();
        // Only userId reaches the event, and it is stored in the user-name field.
        socialUserInfo.setUserName(userId);
        Platform.getInstance().getEventManager().post(new RegisterEvent(socialUserInfo));
    }

    /**
     * Requests a user login.
     * <p>
     * 通知用户登录成功
     * </p>
     *
     */
    public void notifyUserInfo(final User socialUserInfo) {

        // The class lock keeps concurrent logins from interleaving the active-user, config and
        // cache writes. The LoginEvent is posted before the config and cache are updated.
        synchronized (UserCenter.class) {
            MyController.baiscData.setActiveUser(socialUserInfo);
            UserConfig userConfig;
            Platform.getInstance().getEventManager().post(new LoginEvent(0, socialUserInfo));

            userConfig = MyController.localCache.getUserConfig();
            userConfig.setUuid(socialUserInfo.getUuid());
            userConfig.setUserId(socialUserInfo.getUserId() + "");
            userConfig.setUserName(socialUserInfo.getUserName());
            userConfig.setPassword(socialUserInfo.getPassword());
            Logger.debug("Unity", "UserConfig" + userConfig.getUuid());
            // Saves the updated fields; userId was turned into a string by appending an empty
            // string.
            MyController.localCache.saveConfig();
            Logger.debug("Unity", "MyController localCache " + MyController.localCache.getUserConfig().getUserId());
            //设置本地user用户缓存
            MyController.userInfoCache.saveLoginInfo(socialUserInfo.getUserId() + "", socialUserInfo.getUserName(), socialUserInfo.getUuid(), socialUserInfo.getPassword());
        }
    }
}
