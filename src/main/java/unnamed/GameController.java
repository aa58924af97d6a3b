/*
 * Singleton owning one ArcadeSocketController for protobuf traffic and one SocketMessageController
 * for text, which it opens and closes together and keeps alive with a heartbeat thread. start()
 * creates gameInfos if missing, launches the heartbeat when none is running, then opens both
 * sockets. Each heartbeat sends a JSON NONE message on the text socket and a protobuf ping on the
 * arcade socket. Decoded server messages reach the arcade controller through dispatchOutMessage,
 * and the play methods relay loading state to a LoadingCallback top activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dalrerio.media.player.GameInfos;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

public class GameController extends SingletonBase<GameController> {
    private static final String TAG = "GameController";

    private ArcadeSocketController arcadeController;
    private SocketMessageController socketClient;

    private HeartbeatThread heartbeatThread;
    /**
     * Starts true so the first start() launches a thread; the thread sets it to false when it
     * begins running.
     */
    private boolean heartbeatStopped = true;

    /**
     * Both controllers are created in the constructor and not reassigned in this class, so these
     * accessors return the same instances for the singleton's lifetime.
     */
    public static ArcadeSocketController getArcadeController() {
        GameController controller = GameController.getSingleton(GameController.class);
        return controller.arcadeController;
    }

    public static SocketMessageController getSocketClient() {
        GameController controller = GameController.getSingleton(GameController.class);
        return controller.socketClient;
    }

    public GameController() {
        arcadeController = new ArcadeSocketController();
        socketClient = new SocketMessageController();
    }

    public void start() {
        Logger.info(TAG, Constants.LOG_PREFIX + "start ");
        if (gameInfos == null) {
            gameInfos = new GameInfos();
        }
        if (heartbeatStopped) {
            heartbeatThread = new HeartbeatThread();
            heartbeatThread.start();
        }

        startSocket();
    }

    // 上报正在收到播放意图
    public void onPlayIntent(IntendPlayData playData) {
        // Signals only when the top activity implements LoadingCallback; any other activity gets
        // nothing.
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity instanceof LoadingCallback) {
            LoadingCallback loadingCallback = (LoadingCallback) activity;
            if(loadingCallback!=null)
            {
                loadingCallback.onLoadingStart();
            }
        }
    }

    // 上报播放结束
    public void stopPlay() {
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity instanceof LoadingCallback) {
            LoadingCallback loadingCallback = (LoadingCallback) activity;
            if(loadingCallback!=null)
            {
                loadingCallback.onFinish();
            }
        }
    }

    /**
     * Reports a successful result, onResult(true), to the same LoadingCallback activity; nothing
     * here reports failure.
     */
    public void showPlayIntent(IntendPlayData playData) {
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity instanceof LoadingCallback) {
            LoadingCallback loadingCallback = (LoadingCallback) activity;
            if(loadingCallback!=null)
            {
                loadingCallback.onResult(true);
            }
        }
    }


    /**
     * The text socket gets a JSON object with op NONE plus the fields fillCommonFields adds, and
     * the arcade socket gets a protobuf Ping. Exceptions are printed, so the heartbeat loop keeps
     * going.
     */
    public void sendHeartbeat() {
        JSONObject message = new JSONObject();
        try {
            message.put("op", "NONE");
            socketClient.fillCommonFields(message);
            String text = message.toString();
            Logger.info(TAG, Constants.LOG_PREFIX + "sendHeartBeatMessage " + text);
            socketClient.sendText(text, false);
            arcadeController.ping();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logToActivity(String message, boolean clear) {
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity instanceof ResultCallback3) {
            ((ResultCallback3) activity).onFailed2(message, clear);
        }
    }

    /**
     * Hands the text to socketClient.onTextMessage rather than to sendText.
     */
    public void sendMessage(String message) {
        if (socketClient != null) {
            socketClient.onTextMessage(message);
        }
    }

    /**
     * Routes a decoded server message to the arcade controller's onProtoMessage.
     */
    public void dispatchOutMessage(Wawaji.Out out) {
        if (arcadeController != null) {
            arcadeController.onProtoMessage(out);
        }
    }

    /**
     * The arcade socket is closed first; if that throws, the text socket is not closed and the
     * exception is reported to VrHelper.
     */
    public void closeSocket() {
        try {
            Logger.info(TAG, Constants.LOG_PREFIX + "closeSocket");
            arcadeController.closeSocket();
            socketClient.closeSocket();
        } catch (Exception e) {
            VrHelper.onEvent(e, TAG + " closeSocket");
            e.printStackTrace();
        }
    }

    /**
     * Same order and error handling as closeSocket: a failure on the arcade socket skips the text
     * socket.
     */
    public void startSocket() {
        try {
            arcadeController.startSocket();
            socketClient.startSocket();
        } catch (Exception e) {
            VrHelper.onEvent(e, TAG + " startSocket");
            e.printStackTrace();
        }
    }

    /**
     * Only logs and runs startSocket again.
     */
    public void checkSocket() {
        Logger.info(TAG, Constants.LOG_PREFIX + "checkSocket...");
        startSocket();
    }

    /**
     * 发送心跳包
     */
    class HeartbeatThread extends Thread {
        /**
         * Sends a heartbeat, then sleeps socketHeartInterval seconds, so an interval of 10 sleeps
         * 10000 ms. An interruption is printed and the loop continues, so only heartbeatStopped
         * ends it.
         */
        @Override
        public void run() {
            heartbeatStopped = false;
            while (!heartbeatStopped) {
                try {
                    sendHeartbeat();
                    Thread.sleep(GlobalConfig.socketHeartInterval * 1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
