package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 房间列表的全部标签
 */
public abstract class AllTagsRequest extends BaseRequest {
    public AllTagsRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ROOM_ALL_TAGS);
        withToken();
        // Sends nothing but the token, and shows no progress dialog.
        enableProgressDialog(false);
        registerResponse();
    }
}
