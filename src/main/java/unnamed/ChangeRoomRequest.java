/*
 * Builds a request answering a room appointment. It sends the roomId, the accept-or-decline flag
 * under "respond", and the active profile's pay currency type, with an optional progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.ConfigsManager;

public abstract class ChangeRoomRequest extends BaseRequest {
    public ChangeRoomRequest(boolean isAgree, long roomId, boolean progress) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "room/appointment/accept");
        addParam("roomId", roomId);
        addParam("respond", isAgree);
        // getActiveUserProfile() is dereferenced directly, so a null profile throws during
        // construction.
        addParam("currencyType", ConfigsManager.getInstance().getActiveUserProfile().getPayCurrencyType());
        enableProgressDialog(progress);
        withToken();
        registerResponse();
    }
}
