/*
 * WebSocket client whose address comes from RoomManager's current room URL. Its lifecycle
 * callbacks do not act on the connection themselves. Start, open, close and error each push a
 * SocketConnectState string to RoomManager.updateGameOperation. On open it also asks
 * GameController to send a heartbeat. Incoming text and binary frames are ignored here, and
 * reconnect only resets the retry delay to the configured minimum.
 */
package unnamed;

import android.util.Log;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.socket.SocketConnectState;
import com.valrotra.wawa.modules.Constants;

import org.java_websocket.handshake.ServerHandshake;

import java.nio.ByteBuffer;

public class JsonWebSocketClient extends AbstractWsClient {

    public JsonWebSocketClient() {
        TAG = "WsSocketClient";
    }

    @Override
    protected String getUrl() {
        // Stays empty when no RoomManager singleton is available.
        String url = "";
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        if (roomManager != null) {
            url = roomManager.getCurrentWsUrl();
        }
        return url;
    }

    @Override
    public boolean isSocketExit() {
        return exited;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void reconnect() {
        // Resets the delay to the configured minimum and does nothing else here.
        reconnectDelay = GlobalConfig.socketReConnMin;
    }

    @Override
    public void onStartSocket() {
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        roomManager.updateGameOperation(SocketConnectState.SOCKET_START.toString());
    }

    @Override
    public void onOpen2(ServerHandshake handshakedata) {
        Logger.log(TAG, Constants.LOG_PREFIX + "onOpen socketLostTime " + GlobalConfig.socketLostTime);
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        roomManager.updateGameOperation(SocketConnectState.SOCKET_OPEN.toString());
        // The heartbeat is posted to the main thread rather than sent from the socket callback's
        // own thread.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                GameController gameController = GameController.getSingleton(GameController.class);
                gameController.sendHeartbeat();
            }
        });
    }

    @Override
    public void onMessage2(String message) {
    }

    @Override
    public void onByteMessage(ByteBuffer byteBuffer) {
    }

    @Override
    public void onClose2(int code, String reason, boolean remote) {
        String logMsg = "onClose " + code + ", reason " + reason + " remote " + remote;
        Logger.log(TAG, Constants.LOG_PREFIX + logMsg);
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        // Reports the close state, a pipe, then code, reason and remote filled into the $0,$1,$2
        // template, for example code 1000, reason "bye" and remote true.
        roomManager.updateGameOperation(SocketConnectState.SOCKET_CLOSE.toString() + "|" + ResourceUtil.format("$0,$1,$2",
            new String[]{String.valueOf(code), reason, String.valueOf(remote)}));
    }

    @Override
    public void onError2(Exception ex) {
        String logMsg = "onError ex: " + ex;
        Logger.log(TAG, Constants.LOG_PREFIX + logMsg);
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        // Concatenating the enum uses its string form, and the full stack trace follows the pipe,
        // so the reported text can span many lines.
        logMsg = SocketConnectState.SOCKET_ERROR + "|" + Log.getStackTraceString(ex);
        roomManager.updateGameOperation(logMsg);
    }
}
