/*
 * Claims a red packet. The channel, user ID and packet ID are sent as HTTP headers rather than as
 * parameters, and the user ID is turned into text by string concatenation.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class RedPacketGrabRequest extends BaseRequest {
    public RedPacketGrabRequest(String channelId, int userId, String packetId) {
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl() + "service/redpacket/v1/redpacket/receive");
        this.enableProgressDialog(false);
        this.registerResponse();
        this.withToken();
        this.addHeader("channel", channelId);
        this.addHeader("userId", "" + userId);
        this.addHeader("redPacketId", packetId);
    }
}
