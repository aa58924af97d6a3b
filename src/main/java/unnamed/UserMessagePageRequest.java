/*
 * Requests getUserMessagePage for one message type from the master server after withToken(), with
 * the progress dialog disabled.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class UserMessagePageRequest extends BaseRequest {
    public UserMessagePageRequest(final short messageType,final int pageNo,final boolean hasNext) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/usermessage/v1/userMessage/getUserMessagePage");
        // page and pageSize (Constants.PAGE_SIZE) are added only when hasNext is false; otherwise
        // messageType is the only parameter.
        if (!hasNext) {
            addParam("page", Integer.valueOf(pageNo));
            addParam("pageSize", Integer.valueOf(Constants.PAGE_SIZE));
        }
        addParam("messageType",messageType);
        enableProgressDialog(false);
        withToken();
        registerResponse();
    }

}
