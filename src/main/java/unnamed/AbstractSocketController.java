/*
 * Owns the current socket client and starts, restarts and closes it on behalf of the subclass.
 * startSocket does nothing unless MyController.baiscData has an active user. It then either builds
 * a fresh client through createClient, prepares it and runs it on the executor, or asks the live
 * client to reconnect. Outgoing protobuf messages get a length header before they are handed to
 * the client, and every send is skipped while no client exists.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractSocketController {
    private static String TAG = "AbstractSocketController";
    protected AbstractWsClient wsClient;
    /**
     * A single thread runs client loops one after another, so a newly created client's run()
     * starts only after the previous client's run() has returned.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    public void startSocket() {
        Logger.log(TAG, Constants.LOG_PREFIX + "startSocket");
        if (MyController.baiscData == null) {
            Logger.log(TAG, Constants.LOG_PREFIX + "startSocket MyController.baiscData == null");
            return;
        }
        if (MyController.baiscData.getActiveUser() == null) {
            Logger.log(TAG, Constants.LOG_PREFIX + "startSocket activeUser == null");
            return;
        }
        if (wsClient == null) {
            Logger.log(TAG, Constants.LOG_PREFIX + "startSocket wsSocketClient == null");
        } else {
            Logger.log(TAG, Constants.LOG_PREFIX + "startSocket wsSocketClient != null and isSocketExit " + wsClient.isSocketExit());
        }
        if (wsClient == null || (wsClient != null && wsClient.isSocketExit())) {//Socket不存在或死了，重啟socket
            wsClient = createClient();
            wsClient.prepare();
            executor.execute(wsClient);
        } else {
            wsClient.reconnect();
        }
    }

    public void closeSocket() {
        Logger.log(TAG, Constants.LOG_PREFIX + "closeSocket");
        if (wsClient != null) {
            wsClient.close();
        }
    }

    public void sendProto(Wawaji.In entity, boolean showMsg) {
        final byte[] tmp = entity.toByteArray();
        Logger.log(TAG, Constants.LOG_PREFIX + "sendMessageProto bytes length " + entity.toString());
        if (wsClient != null) {
            // The header is the payload length cast to short and converted by
            // ByteUtils.shortToBytes; concatBytes puts it in front of the serialized message.
            byte[] postHeader = ByteUtils.shortToBytes((short) tmp.length);//half int
            byte[] finishByte = ByteUtils.concatBytes(postHeader, tmp);
            wsClient.sendBytes(finishByte, showMsg);
        }
    }

    public void sendText(final String data, final boolean showMsg) {
        if (wsClient != null) {
            wsClient.sendText(data, showMsg);
        }
    }

    /**
     * Called by startSocket whenever no usable client exists; the returned object is prepared and
     * then submitted to the executor.
     */
    public abstract AbstractWsClient createClient();

    public abstract void onTextMessage(final String message);

    public abstract void onProtoMessage(final Wawaji.Out message);
}
