/*
 * Builds a POST request, carrying the token, that lists the child rooms under parentRoomId; no
 * progress dialog is shown while it runs.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class ChildRoomListRequest extends BaseRequest {
    public ChildRoomListRequest(boolean progress, int parentRoomId) {
        super("POST");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/v0/roomList/childrenRoomList");
        addParam("parentRoomId", parentRoomId);
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
