/*
 * Requests getUserInterestRoom from the master server after withToken(), with the progress dialog
 * disabled.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UserInterestRoomRequest extends BaseRequest {
    public UserInterestRoomRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/v0/roomList/getUserInterestRoom");
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
