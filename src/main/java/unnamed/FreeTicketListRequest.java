package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 免费券列表
 */
public abstract class FreeTicketListRequest extends BaseRequest {
    public FreeTicketListRequest(int status) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.FREE_TICKET_LIST);
        withToken();
        addParam("status", status);
        enableProgressDialog(false);
        registerResponse();
    }
}
