package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 进入房间
 */
public abstract class RoomEnterCheckRequest extends BaseRequest {
    public RoomEnterCheckRequest(long roomId, boolean sync, String mobileModel) {
        // The server address is fixed when the request is built.
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ROOM_ENTER_CHECK);
        withToken();
        addParam("roomId", roomId);
        addParam("sync", sync);
        addParam("mobileModel", mobileModel);
        enableProgressDialog(false);
        registerResponse();
    }
}
