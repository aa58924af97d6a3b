/*
 * Runs one WebSocket connection on a worker thread and keeps it alive. run() loops until exited is
 * set: it opens the socket through initSocket, polls while the auth token is expired, and
 * reconnects with a doubling delay after the socket reports a close. The WsClient built in
 * initSocket forwards text and decoded protobuf frames to GameController and to the subclass
 * hooks, and sets needReconnect on close. close() stops the loop by setting exited and
 * interrupting the worker thread, then closes the socket.
 */
package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.socket.SocketConnectState;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

public abstract class AbstractWsClient implements SocketListener2, Runnable {
    protected String TAG = "AbstractWsClient";

    /**
     * Set by initSocket and cleared by close; run() calls initSocket again whenever this is null
     * at the top of a loop pass.
     */
    protected WsClient wsClient;
    /**
     * Set by the socket's onClose callback and cleared by run() after one delayed reconnect
     * attempt.
     */
    protected boolean needReconnect;
    protected boolean exited;
    protected SocketConnectState connectState = SocketConnectState.NONE;
    /**
     * Recorded at the start of run() so close() can interrupt whichever thread is sleeping in the
     * loop.
     */
    protected Thread workerThread;

    /**
     * Milliseconds passed to Thread.sleep before a reconnect; doubled after each attempt and reset
     * to socketReConnMin on open or once it exceeds socketReConnMax.
     */
    protected int reconnectDelay = GlobalConfig.socketReConnMin;
    /**
     * Keeps a second token query from starting while one is pending: it stays false from the
     * request until either callback fires.
     */
    protected boolean needTokenQuery = true;

    public abstract void prepare();

    protected abstract String getUrl();

    public abstract void reconnect();

    public abstract boolean isSocketExit();

    /**
     * Returns true only when getUrl() gives a non-empty string that parses as a URI; then a new
     * client replaces wsClient, connect() is started and connectState becomes SOCKET_START. A
     * malformed URL is only printed, leaving wsClient unchanged and the result false.
     */
    public boolean initSocket() {
        boolean rst = false;
        String targetUrl = getUrl();
        if(StringUtil.isNotEmpty(targetUrl)){
            URI uri = null;
            try {
                uri = new URI(targetUrl);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            Logger.log(TAG, Constants.LOG_PREFIX + "initSocket url" + targetUrl);
            GameController.getSingleton(GameController.class).logToActivity("initSocket url" + targetUrl, false);
            if (uri != null) {
                wsClient = new WsClient(uri, GlobalConfig.socketConnectTimeout) {
                    @Override
                    public void onMessage(String message) {
                        Logger.log(TAG, Constants.LOG_PREFIX + "WebSocketClient onMessage " + message);
                        GameController.getSingleton(GameController.class).sendMessage(message);
                        AbstractWsClient.this.onMessage2(message);
                    }

                    @Override
                    public void onMessage(ByteBuffer bytes) {
                        try {
                            // The frame header is stripped before the rest is parsed as
                            // Wawaji.Out; any parse or dispatch failure is logged and dropped here
                            // instead of propagating into the socket library's callback.
                            Wawaji.Out message = Wawaji.Out.parseFrom(ByteUtils.stripHeader(bytes.array()));
                            Wawaji.Out.OutMessageTypeCase outMessageEnum = message.getOutMessageTypeCase();
                            message.getOutType();
                            Logger.log(TAG, Constants.LOG_PREFIX + "*********************** onMessageByteBuffer " + outMessageEnum.toString() + " " + message.hasOutType());
                            Logger.log(TAG, message.toString());
                            GameController.getSingleton(GameController.class).dispatchOutMessage(message);
                            AbstractWsClient.this.onByteMessage(bytes);
                        } catch (final Throwable e) {
                            e.printStackTrace();
                            Logger.log(TAG, "Throwable " + e);
                        }
                    }

                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        GameController.getSingleton(GameController.class).logToActivity("onOpen", false);
                        AbstractWsClient.this.wsClient.setConnectionLostTimeout(GlobalConfig.socketLostTime);
                        // Resetting here makes the backoff restart from the minimum after every
                        // successful connection.
                        reconnectDelay = GlobalConfig.socketReConnMin;
                        AbstractWsClient.this.onOpen2(handshakedata);
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        // Only flags the loop; the reconnect itself happens on the run() thread
                        // after reconnectDelay.
                        needReconnect = true;
                        AbstractWsClient.this.onClose2(code, reason, remote);
                    }

                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        AbstractWsClient.this.onError2(ex);
                    }
                };
                Logger.log(TAG, Constants.LOG_PREFIX + "start to connect");
                if (!GlobalConfig.tcpDelay) {
                    Logger.log(TAG, Constants.LOG_PREFIX + "set tcpNoDelay true");
                    wsClient.setTcpNoDelay(true); //disable  nagle algorithm
                }
                wsClient.connect();
                connectState = SocketConnectState.SOCKET_START;
                onStartSocket();
                rst = true;
            }
        }
        return rst;
    }

    @Override
    public void run() {
        try {
            AuthTokenManager tokenManager = AuthTokenManager.getSingleton(AuthTokenManager.class);
            Logger.log(TAG, Constants.LOG_PREFIX + "run Thread " + Thread.currentThread().getId() + " " + Thread.currentThread().getName());
            // Stored before the loop so close() can interrupt this thread.
            workerThread = Thread.currentThread();
            while (!exited) {
                Logger.log(TAG, Constants.LOG_PREFIX + "run Thread tokenExpired " + tokenManager.isTokenExpired() + " mNeedTokenQuery " + needTokenQuery + " mNeedReconnect " + needReconnect);
                // On the first pass, and again after wsClient has been cleared, a socket is opened
                // before any token check.
                if (wsClient == null) {
                    initSocket();
                }
                // While the token is expired no reconnect is attempted; the loop only polls every
                // socketRunInv.
                if (tokenManager.isTokenExpired()) {
                    if (needTokenQuery) {
                        needTokenQuery = false;
                        tokenManager.queryToken(new ResponseCallback() {
                            @Override
                            public void onSuccess3(Object result) {
                                needTokenQuery = true;
                            }

                            @Override
                            public void onFailure(int statusCode, String rawResponse, String errorResponse) {
                                needTokenQuery = true;
                            }
                        });
                    }
                    try {
                        Thread.sleep(GlobalConfig.socketRunInv);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (needReconnect) {
                        try {
                            Logger.log(TAG, Constants.LOG_PREFIX + "sleep reconnInv " + reconnectDelay + " to initSocket");
                            // Example with socketReConnMin 1000 and socketReConnMax 8000:
                            // successive waits are 1000, 2000, 4000 and 8000, after which 16000
                            // exceeds the max and the next wait is 1000 again.
                            Thread.sleep(reconnectDelay);
                            Logger.log(TAG, Constants.LOG_PREFIX + "sleep finish");
                            initSocket();
                            reconnectDelay *= 2;
                            if (reconnectDelay > GlobalConfig.socketReConnMax) {
                                Logger.log(TAG, Constants.LOG_PREFIX + "reconnInv great socketReConnMax, set to socketReConnMin value " + GlobalConfig.socketReConnMin);
                                reconnectDelay = GlobalConfig.socketReConnMin;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Cleared even when the sleep was interrupted, in which case initSocket
                        // was skipped for this close.
                        needReconnect = false;
                    } else {
                        try {
                            Thread.sleep(GlobalConfig.socketRunInv);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Logger.log(TAG, Constants.LOG_PREFIX + "run Thread " + workerThread.getId() + " " + workerThread.getName() + " end");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no socket exists. Otherwise exited is set and the worker interrupted, so a
     * sleeping loop wakes, sees exited and ends; the finally block leaves exited true and wsClient
     * null even if closing throws.
     */
    public void close() {
        try {
            Logger.log(TAG, "close...");

            if(wsClient == null) {
                return;
            }

            exited = true;
            if(workerThread != null) {
                workerThread.interrupt();
            }
            this.connectState = SocketConnectState.SOCKET_STOP;
            if(wsClient != null){
                wsClient.close();
                wsClient = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            exited = true;
            wsClient = null;
        }
    }

    /**
     * Sends nothing when there is no client. A not-connected error shows the network-failure toast
     * only when showMsg is true; every error is logged and swallowed, so callers get no signal of
     * failure.
     */
    public void sendText(final String message, boolean showMsg) {
        try {
            if (wsClient != null) {
                wsClient.send(message);
            }
        } catch (WebsocketNotConnectedException e) {
            e.printStackTrace();
            if (showMsg) MyController.uiHelper.showToast(R.string.network_connection_fail);
            Logger.log(TAG, Constants.LOG_PREFIX + "sendMesage exception " + e.getMessage() + " start checkSocket");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, Constants.LOG_PREFIX + "sendMesage exception " + e.getMessage() + " start checkSocket");
        }
    }

    /**
     * Same error handling as sendText, for binary frames; the bytes go out as given, so any length
     * header must already have been added by the caller.
     */
    public void sendBytes(final byte[] bytes, boolean showMsg) {
        try {
            if (wsClient != null) {
                Logger.log(TAG, Constants.LOG_PREFIX + "sendMesage isbigEnd " + ByteUtils.isMockEnabled());
                wsClient.send(bytes);
            }
        } catch (WebsocketNotConnectedException e) {
            e.printStackTrace();
            if (showMsg) MyController.uiHelper.showToast(R.string.network_connection_fail);
            Logger.log(TAG, Constants.LOG_PREFIX + this.getClass().getName() + "sendMesage exception " + e.getMessage() + " start checkSocket");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, Constants.LOG_PREFIX + this.getClass().getName() + "sendMesage exception " + e.getMessage() + " start checkSocket");

        }
    }
}
