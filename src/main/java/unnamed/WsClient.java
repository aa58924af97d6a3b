package unnamed;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;

import java.net.URI;

/**
 * WebSocket client of the game, room and video sockets; connectTimeout is in milliseconds.
 */
public abstract class WsClient extends WebSocketClient {

    public WsClient(URI serverUri) {
        super(serverUri);
    }

    public WsClient(URI serverUri, int connectTimeout) {
        // Draft_6455 is the standard WebSocket protocol; null means no extra headers.
        super(serverUri, new Draft_6455(), null, connectTimeout);
    }
}
