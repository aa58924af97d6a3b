/*
 * Runs a background loop that takes one stored event at a time, turns it into a request through
 * the owning PingChannel, sends it, and then sleeps on the channel's shared lock object before the
 * next poll. The response callback picks the next wait from the result code. StatisticManager.wake
 * notifies the same lock when a new event is stored, so an idle loop resumes. shutdown stops the
 * loop, interrupts any wait and closes the store.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.net.Response;
import com.valrotra.lib.ping.LogPingData;
import com.valrotra.lib.ping.PBEventType;

public class EventSender extends Thread{
    private static String TAG = "SendActionThread";
    private PingChannel owner;
    private NetworkClient executor;
    private EventStore store;
    private Object lock;
    /**
     * Static, so every EventSender shares this value. A successful response replaces it with the
     * server-supplied interval, and later successes reuse whatever value it last held.
     */
    private static long nextTime = 3000;
    private static long errorWaitMs = 15000;
    private static long busyWaitMs = 15000;
    private PBEventType type;

    /**
     * Wait before the next poll, in ms. A positive value means a timed wait, a negative value
     * means waiting until notified, and zero means polling again at once.
     */
    private long waitTime = errorWaitMs;
    private volatile boolean running = true;

    public static long setNextTime(long nextTime) {
        EventSender.nextTime = nextTime;
        return nextTime;
    }

    public static EventStore getStore(EventSender eventSender) {
        return eventSender.store;
    }

    public static void applyWaitTime(EventSender eventSender, long time) {
        eventSender.setWaitTime(time);
    }

    public static long getWaitTime(EventSender eventSender) {
        return eventSender.waitTime;
    }

    public static String getTag() {
        return TAG;
    }

    public static long getNextTime() {
        return nextTime;
    }

    public static long getBusyWaitMs() {
        return busyWaitMs;
    }

    public static long getErrorWaitMs() {
        return errorWaitMs;
    }

    public EventSender(PingChannel owner) {
        this.owner = owner;
        executor = ClientFactory.createClient(3_000, 10, 10);
        executor.setThreaded(false);
        this.store = owner.getStore();
        // The lock is the channel's data object, the same object StatisticManager.wake notifies
        // after inserting an event.
        this.lock = owner.getData();
        type = owner.getType();
    }

    @Override
    public void run() {
        while (running) {
            PingEvent event = null;
            try {
                event = this.store.nextEvent();
                if (event != null) {
                    Logger.log(TAG, "==========> poll event id " + JSON.toJSONString(event));
                    final PingEvent pollEvent = event;
                    PingRequest request = owner.createRequest(pollEvent);
                    if(request != null) {
                        Logger.log(TAG, "url " + request.getRequestAddress());
                        request.setResponse(new Response() {
                            @Override
                            public void onResponse(Result result) {
                                try {
                                    Logger.log(getTag(), "code " + result.getStatus()
                                            + " http response " + result.getResultJson());
                                    int code = result.getStatus();
                                    // Code 0 is success: the event row is deleted and the next
                                    // wait becomes nextTime, e.g. 3000 ms unless the server has
                                    // sent another value.
                                    if (code == 0) {
                                        // 重置下次发送时间
                                        LogPingData pingData = JsonUtils.parse(result.getResultJson(),
                                                LogPingData.class);
                                        // Without a data block, the previous shared nextTime stays
                                        // in force.
                                        if(pingData != null && pingData.getData() != null) {
                                            setNextTime(pingData.getData().getNextTime());
                                        }

                                        // 删除数据
                                        Logger.log(getTag(), "remove event " + pollEvent.getId());
                                        // The row is deleted only here. On other codes it stays in
                                        // the store and is polled again unless the request's
                                        // onFailure removes it.
                                        EventSender.getStore(EventSender.this).deleteEvent(pollEvent);

                                        applyWaitTime(EventSender.this, getNextTime());
                                        request.onSuccess(result);
                                    }
                                    else if (code == 2) {
                                        applyWaitTime(EventSender.this, getBusyWaitMs());
                                        Logger.log(getTag(), "set waitTime " + getWaitTime(EventSender.this));
                                        request.onFailure(code, result.getMessage());
                                    } else {
                                        applyWaitTime(EventSender.this, getErrorWaitMs());
                                        request.onFailure(code, result.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        executor.execute(request);
                    }
                } else {
                    Logger.log(TAG, "poll event is null");
                    // Empty store: wait with no timeout until offerEvent's wake notifies the lock
                    // or shutdown interrupts the thread.
                    this.waitTime = -1L;
                }
            } finally {
                // wait requires holding this object's monitor, which is also what
                // StatisticManager.wake synchronizes on before notifying.
                synchronized (this.lock) {
                    try {
                        if (this.waitTime > 0L) {
                            this.lock.wait(this.waitTime);
                        } else if (this.waitTime < 0L) {
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    protected void shutdown() {
        // running is volatile, so the loop thread sees the change at its next check.
        this.running = false;
        interrupt();
        try {
            // Waits at most 5 seconds for the loop to finish. The store is closed in finally even
            // if the join is interrupted or times out.
            join(5_000);
        } catch (InterruptedException e) {
            ErrorLog.logException(e);
        } finally {
            this.store.close();
        }
    }

    private void setWaitTime(long nextTime) {
        this.waitTime = nextTime;
        Logger.log(TAG, "set waitTime " + this.waitTime);
    }


}
