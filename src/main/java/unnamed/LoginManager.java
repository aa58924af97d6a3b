package unnamed;

import com.valrotra.lib.modules.MyController;

/**
 * Logs the player out on this side when the server says the login is no longer valid: the active
 * user is dropped, the saved WeChat login and session are cleared, and the login screen comes up.
 */
public class LoginManager {

    public static void logout() {
        // The steps run in this order: drop the active user, clear the saved WeChat login, then
        // open the login screen.
        MyController.userCenter.notifyLogout();
        LoginHelper.clearWxLogin();
        LoginHelper.startSelectLogin();
    }
}
