/*
 * Handles push messages one at a time. Producers put messages into a queue bounded at three. Each
 * PushEvent delivered to onEvent takes one message from the shared MyController.pushHandler and
 * schedules it on the main thread after its delay in seconds. The scheduled task passes the
 * message to the client callback. While messages remain, it re-registers and posts a new
 * PushEvent, so the next message follows.
 */
package com.valrotra.lib.event;

import com.valrotra.lib.model.PushMessage;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ClientCallback;
import unnamed.EventManager;
import unnamed.MainThreadOnly;
import unnamed.PushEvent;

/**
 * 负责从PushMessage消息队列中取出PushMessage进行处理
 */
public class PushHandler extends EventHandler {

    //容量为3的PushMessage消息队列
    private BlockingQueue<PushMessage> pushQueque;

    public BlockingQueue<PushMessage> getPushQueque() {
        return pushQueque;
    }

    public PushHandler() {
        // With capacity 3, a fourth put waits until a message has been taken.
        pushQueque = new LinkedBlockingQueue<>(3);
    }


    /**
     * 从pushQueque中获取pushMessage，如果没有，则本线程会阻塞住
     */
    public PushMessage getPushMessage(){
        PushMessage pushMessage = null;
        try {
            // take waits until a message is present. If the thread is interrupted, it returns null
            // after printing the trace.
            pushMessage = pushQueque.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pushMessage;
    }

    //添加接受到的PushMessage到pushQueque中
    public void addPushMessage(final PushMessage pushMessage){
        try {
            // If interrupted while waiting for space, the message is not queued.
            pushQueque.put(pushMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只在主线程中处理push
     */
    @MainThreadOnly
    protected void onEvent(PushEvent pushEvent) {
        //从pushQueque中取出pushMessage进行处理
        final PushMessage pushMessage = MyController.pushHandler.getPushMessage();
        // Null only when take was interrupted, so the event is ignored.
        if (null == pushMessage){
            return;
        }
        // getDelay() is in seconds; for example, a delay of 2 schedules this after 2 * 1000 = 2000
        // ms.
        MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
            @Override
            public void execute() {
                //抛出client方法进行处理
                ClientCallback clientCallback = Platform.getInstance().getInitListener();
                if (clientCallback != null) {
                    clientCallback.handlePush(pushMessage);
                }
                //从事件管理器中注销本Handler
                unregister();
                //如果消息队列里面还有PushMessage，则重新注册
                if (!getPushQueque().isEmpty()) {
                    // unregister cleared the flag, so this register actually reaches the
                    // EventManager again before the follow-up PushEvent is posted.
                    register();
                    //抛出事件，再次调用onEvent方法
                    EventManager eventManager = Platform.getInstance().getEventManager();
                    eventManager.post(new PushEvent());
                }
            }
        },pushMessage.getDelay()*1000);
    }

    public boolean isRegistered(){
        return registered;
    }
}
