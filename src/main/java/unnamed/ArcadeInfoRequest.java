/*
 * Builds a GET request for a room's game info, sending roomId as a parameter and attaching the
 * token both as a header and through withToken.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class ArcadeInfoRequest extends BaseRequest {

    public ArcadeInfoRequest(long roomId) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/game/info");
        headerWithToken();
        addParam("roomId", roomId);
        withToken();
        registerResponse();
    }
}
