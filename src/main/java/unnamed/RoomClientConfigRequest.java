/*
 * Fetches the client configuration of one room as a GET. The room ID is placed into the path by
 * ResourceUtil.format, with the token attached and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 房间配置
 */
public abstract class RoomClientConfigRequest extends BaseRequest {

    public RoomClientConfigRequest(long roomId){
        super ("GET");
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()
                +ResourceUtil.format("service/room/v1/config/$0/client", new String[]{String.valueOf(roomId)}));
        withToken ();
        enableProgressDialog (false);
        registerResponse();
    }
}
