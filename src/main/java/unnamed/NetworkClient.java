/*
 * Base class for network clients: execute drives a request through prepareRequest, onConnectStart,
 * sendRequest, onConnectStop and finishRequest, in that order, while subclasses supply those hooks
 * and the network check. In threaded mode the steps run on a new thread, watched by a second
 * thread that interrupts it after 11 seconds; otherwise they run on the caller's thread.
 */
package unnamed;

import com.valrotra.lib.net.Request;

/**
 * 网络请求客户端实现
 */
public abstract class NetworkClient {

    private static final String TAG = "NetworkClient";

    /**
     * Fixed at 10 s and not tied to any subclass's configured timeout; the watchdog waits this
     * long plus one second.
     */
    protected static final int timeoutMillis = 10 * 1000;

    protected boolean threaded = true; // 独立的线程

    /**
     * 初始化一个网络客户端
     */
    protected NetworkClient() { /** 不可用外部进行初始化 */
    }

    /***
     * 设置超时时间
     * 
     * @param sec
     */
    public void setTimeout(int sec) {

    }

    /**
     * The default does nothing; a subclass that doesn't override it ignores these limits.
     */
    public void configure(int connectTimeoutSeconds, int maxConnections, int maxConnectionsPerHost){

    }

    /**
     * 制作请求
     *
     * @param request
     */
    public void execute(final Request request) {
        if (threaded) {
            final Thread connectThread = new Thread() {
                @Override
                public void run() {

                    // 操作请求之前，请修改你声明的一些参数
                    prepareRequest(request);

                    request.onConnectStart();

                    sendRequest(request);

                    request.onConnectStop();

                    // 操作请求之后，清理你修改过的一些参数
                    finishRequest(request);

                }
            };

            /**
             * 启动一个守护线程，监控报文发送时间。如果超过 11 秒仍未结束则中断连接线程。
             */
            new Thread() {
                @Override
                public void run() {
                    try {
                        // If the sleep is itself interrupted, the check runs early and may
                        // interrupt a connect thread that is still within its time.
                        Thread.sleep(timeoutMillis + 1000);
                    } catch (InterruptedException e) {
                        ErrorLog.d(TAG, "Network Daemon Thread has been interrupted.");
                    }
                    if (connectThread.isAlive()) {
                        ErrorLog.error(TAG, "Connect Thread run 10s , try interrupt it.");
                        connectThread.interrupt();
                    }

                }
            }.start();

            // The watchdog starts first, so its 11-second count begins just before the connect
            // thread runs.
            connectThread.start();
        } else {
            // 操作请求之前，请修改你声明的一些参数
            prepareRequest(request);

            request.onConnectStart();
            sendRequest(request);
            request.onConnectStop();
            // 操作请求之后，清理你修改过的一些参数
            finishRequest(request);
        }

    }

    public boolean isThreaded() {
        return threaded;
    }

    public void setThreaded(boolean threaded) {
        this.threaded = threaded;
    }

    /**
     * 制作请求之前操作
     */
    protected abstract void prepareRequest(Request request);

    /**
     * 制作请求之后操作
     */
    protected abstract void finishRequest(Request request);

    /**
     * 发送请求
     *
     * @param request
     */
    protected abstract void sendRequest(Request request);

    /**
     * 判断网络是否可用
     */
    public abstract boolean isNetworkAvailable();

}
