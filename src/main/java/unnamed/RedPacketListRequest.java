/*
 * Asks for the red-packet count of a room and game for one user. The channel, user, room and game
 * IDs all travel as headers, and each number is turned into text by concatenation.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class RedPacketListRequest extends BaseRequest {
    public RedPacketListRequest(String channelId, long userId, long roomId, long
            gameId) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/redpacket/v1/redpacket/packetnumber");
        this.enableProgressDialog(false);
        this.registerResponse();
        this.withToken();
        this.addHeader("channel", channelId);
        this.addHeader("userId", "" + userId);
        this.addHeader("roomId", "" + roomId);
        this.addHeader("gameId", "" + gameId);
    }
}
