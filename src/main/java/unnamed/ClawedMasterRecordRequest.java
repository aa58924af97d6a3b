package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 房间抓取达人
 */
public abstract class ClawedMasterRecordRequest extends BaseRequest {
    public ClawedMasterRecordRequest(long roomId, int type) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ROOM_CLAWED_MASTER_RECORD);
        withToken();
        addParam("roomId", roomId);
        addParam("type", type);
        enableProgressDialog(false);
        registerResponse();
    }
}
