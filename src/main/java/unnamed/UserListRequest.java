/*
 * Builds a request for the user list of a room, sending roomId and the device's mobile model, with
 * token and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UserListRequest extends BaseRequest {
    public UserListRequest(long roomId, String mobilemodel) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "room/user/list");
        withToken();
        addParam("roomId", roomId);
        addParam("mobileModel", mobilemodel);
        enableProgressDialog(false);
        registerResponse();
    }
}
