/*
 * Builds a request stating intent to play in a room, sending roomId and the active profile's pay
 * currency type; that profile is dereferenced without a check.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.ConfigsManager;

public abstract class IntendPlayRequest extends BaseRequest {

    public IntendPlayRequest(long roomId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "room/intend/play");
        addParam("roomId", roomId);
        addParam("currencyType", ConfigsManager.getInstance().getActiveUserProfile().getPayCurrencyType());
        withToken();
        registerResponse();
    }
}
