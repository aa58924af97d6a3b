/*
 * Requests getUserMessageInfo for one message, sent as id, from the master server after
 * withToken(), with the progress dialog enabled.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UserMessageInfoRequest extends BaseRequest {
    public UserMessageInfoRequest(final int messageId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/usermessage/v1/userMessage/getUserMessageInfo");
        addParam("id", messageId);
        enableProgressDialog(true);
        withToken();
        registerResponse();
    }

}
