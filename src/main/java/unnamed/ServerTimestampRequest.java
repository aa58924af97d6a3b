/*
 * GET request for the server timestamp path that sends the token as a header only and shows no
 * progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class ServerTimestampRequest extends BaseRequest {

    public ServerTimestampRequest() {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.SERVER_TIMESTAMP);
        headerWithToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
