/*
 * Binary WebSocket client that drives its own connection loop on the thread calling run. Until
 * exited is set, each pass creates the socket if none exists. If the auth token has expired, it
 * starts a token refresh when none is pending and sleeps. Otherwise it reconnects after a back-off
 * delay when needReconnect is set, or idles for socketRunInv. The delay doubles after each
 * reconnect attempt and wraps back to the minimum once it passes the maximum. On open it connects
 * the arcade controller, and close and error details go to the activity log.
 */
package unnamed;

import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;

import org.java_websocket.handshake.ServerHandshake;

import java.nio.ByteBuffer;

public class ProtoWebSocketClient extends AbstractWsClient {
    /**
     * Cleared just before queryToken is called and set again by either callback, so a second query
     * is not started while one is pending.
     */
    protected boolean needTokenQuery = true;

    public ProtoWebSocketClient() {
        TAG = "ProtoWsClient";
    }

    @Override
    public boolean isSocketExit() {
        return exited;
    }

    @Override
    protected String getUrl() {
        return Constants.NEO_WEBSOCKET_PATH;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void reconnect() {
    }

    @Override
    public void run() {
        try {
            AuthTokenManager authTokenManager = AuthTokenManager.getSingleton(AuthTokenManager.class);
            Logger.log(TAG, Constants.LOG_PREFIX + "run Thread " + Thread.currentThread().getId() + " " + Thread.currentThread().getName());
            // Records the thread running the loop; the closing log line reads its id and name from
            // here.
            workerThread = Thread.currentThread();
            while (!exited) {
                Logger.log(TAG, Constants.LOG_PREFIX + "run Thread tokenExpired " + authTokenManager.isTokenExpired() + " mNeedTokenQuery " + needTokenQuery + " mNeedReconnect " + needReconnect);
                // Creates the socket on the first pass and again whenever wsClient has been
                // cleared.
                if (wsClient == null) {
                    initSocket();
                }
                if (authTokenManager.isTokenExpired()) {
                    // Only one token query runs at a time; the callback re-arms the flag.
                    if (needTokenQuery) {
                        needTokenQuery = false;
                        // Success resets the back-off to the minimum; failure doubles it, so the
                        // next sleep reflects the query's outcome.
                        authTokenManager.queryToken(new ResponseCallback() {
                            @Override
                            public void onSuccess3(Object obj) {
                                needTokenQuery = true;
                                reconnectDelay = GlobalConfig.socketReConnMin;
                            }

                            @Override
                            public void onFailure(int errorCode, String msg, String obj) {
                                needTokenQuery = true;
                                increaseReconnInterval();
                            }
                        });
                        try {
                            // Sleeps the delay in effect right after issuing the query; a callback
                            // that arrives during the sleep changes only later passes.
                            Thread.sleep(reconnectDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // While a token query is pending, the loop polls at the minimum
                            // interval instead of starting another query.
                            Thread.sleep(GlobalConfig.socketReConnMin);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (needReconnect) {
                        try {
                            // Worked back-off with min 1000 and max 8000: reconnects wait 1000,
                            // 2000, 4000 and 8000 ms, then 8000 doubles to 16000, which exceeds
                            // the max, so the next wait is 1000 again.
                            Logger.log(TAG, Constants.LOG_PREFIX + "sleep reconnInv " + reconnectDelay + " to initSocket");
                            Thread.sleep(reconnectDelay);
                            Logger.log(TAG, Constants.LOG_PREFIX + "sleep finish");
                            initSocket();
                            increaseReconnInterval();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Cleared even when the sleep was interrupted, so an interrupted reconnect
                        // is not retried until needReconnect is set again.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Doubles reconnectDelay and wraps it to socketReConnMin, not socketReConnMax, once it exceeds
     * the maximum. A delay equal to the maximum is kept.
     */
    protected void increaseReconnInterval() {
        reconnectDelay *= 2;
        if (reconnectDelay > GlobalConfig.socketReConnMax) {
            Logger.log(TAG, Constants.LOG_PREFIX + "reconnInv great socketReConnMax, set to socketReConnMin value " + GlobalConfig.socketReConnMin);
            reconnectDelay = GlobalConfig.socketReConnMin;
        }
    }

    @Override
    public void onStartSocket() {
    }

    @Override
    public void onOpen2(ServerHandshake handshakeData) {
        Logger.log(TAG, Constants.LOG_PREFIX + "onOpen socketLostTime " + GlobalConfig.socketLostTime);
        // connect is called on every open, but startSocket is called only while the user is in an
        // arcade room.
        GameController.getArcadeController().connect();
        if (DataManager.getInstance().getUserSceneType() == UserSceneType.ARCADE_ROOM) {
            GameController.getArcadeController().startSocket();
        }
    }

    @Override
    public void onMessage2(String s) {
    }

    @Override
    public void onByteMessage(ByteBuffer byteBuffer) {
    }

    @Override
    public void onClose2(int i, String s, boolean b) {
        String logMsg = "onClose " + i + ", reason " + s + " remote " + b;
        Logger.log(TAG, Constants.LOG_PREFIX + logMsg);
        // The second argument is passed as false both here and in onError2.
        GameController.getSingleton(GameController.class).logToActivity(logMsg, false);
    }

    @Override
    public void onError2(Exception e) {
        String logMsg = "onError ex: " + e;
        Logger.log(TAG, Constants.LOG_PREFIX + logMsg);
        GameController.getSingleton(GameController.class).logToActivity(logMsg, false);
    }
}
