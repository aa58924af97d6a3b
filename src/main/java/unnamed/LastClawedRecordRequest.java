package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 房间最近抓中记录
 */
public abstract class LastClawedRecordRequest extends BaseRequest {
    /**
     * roomId and type go to the server unchanged, and no progress dialog is shown.
     */
    public LastClawedRecordRequest(long roomId, int type) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ROOM_LAST_CLAWED_RECORD);
        withToken();
        addParam("roomId", roomId);
        addParam("type", type);
        enableProgressDialog(false);
        registerResponse();
    }
}
