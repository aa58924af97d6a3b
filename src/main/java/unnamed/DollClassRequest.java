/*
 * Fetches the doll class of a room as a GET. The method is set by assigning requestMethod
 * directly, and the room ID is sent both in the path and as a parameter.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class DollClassRequest extends BaseRequest {
    public DollClassRequest(int roomId) {
        this.requestMethod = "GET";
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/doll/v1/dollClass/roomId/" + roomId);
        this.addParam("roomId", String.valueOf(roomId));
        this.withToken();
        this.enableProgressDialog(false);
        this.registerResponse();
    }
}
