/*
 * Builds a request answering whether to keep playing in a room. It sends the isKeep flag as
 * "respond", the roomId, and the active profile's pay currency type, with an optional progress
 * dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.ConfigsManager;

public abstract class StartIntendPlayRequest extends BaseRequest {
    public StartIntendPlayRequest(boolean isKeep, long roomId, boolean progress) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "room/keep/on/playing");
        withToken();
        addParam("respond",isKeep);
        addParam("roomId",roomId);
        // getActiveUserProfile() is dereferenced directly, so a null profile throws during
        // construction.
        addParam("currencyType", ConfigsManager.getInstance().getActiveUserProfile().getPayCurrencyType());
        enableProgressDialog(progress);
        registerResponse();
    }
}
