/*
 * Token-carrying request for the unread message count, showing a progress dialog only when show is
 * true.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 获取未读消息数量
 */
public abstract class UnreadMessageCountRequest extends BaseRequest {

    public UnreadMessageCountRequest(boolean show) {

        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.USER_MESSAGE_UNREAD_COUNT);
        enableProgressDialog(show);
        withToken();
        registerResponse();
    }
}
