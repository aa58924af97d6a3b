/*
 * Handles broadcasts that carry pass-through push payloads, choosing the work by the integer
 * "action" extra. For action 10001 the payload bytes become text and are parsed as a PushMessage.
 * The message is queued on MyController.pushHandler only when MyController.vrPlugin is set and the
 * message type is 0 or 3. The first message queued while the handler is unregistered also
 * registers it and posts a PushEvent on the platform event manager. An Exception anywhere in
 * onReceive, including one from a missing extras bundle, is caught and dropped.
 */
package com.valrotra.wawa.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.PushMessage;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

import unnamed.Logger;
import unnamed.PushEvent;

public class GTPushReciver extends BroadcastReceiver {
    private String tag = "GTPushReciver";
    private PushMessage pushMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // getExtras can return null; the resulting NullPointerException reaches the outer
            // catch, and the broadcast is ignored.
            switch (bundle.getInt("action")) {
                case 10001: {
                    // 获取透传（payload）数据
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");

                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // new String(byte[]) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        String msgContent = new String(payload);
                        Logger.debug(tag, "======个推透传消息:taskid = " + taskid + " _msgId:" + messageid + "_msgContent = " + msgContent);
                        //处理消息
                        if (MyController.vrPlugin != null) {
                            try {
                                // A parse failure is only printed here, so the null and type check
                                // below decides whether anything is queued.
                                pushMessage = JSON.parseObject(msgContent, PushMessage.class);
                            } catch (Throwable ignore) {
                                ignore.printStackTrace();
                            }
                            // Messages of any other type are logged above and then dropped.
                            if (pushMessage != null && (pushMessage.getType() == 0 || pushMessage.getType() == 3)) {
                                if (MyController.pushHandler != null) {
                                    MyController.pushHandler.addPushMessage(pushMessage);
                                    // Registration and the PushEvent post happen together, only
                                    // while the handler is unregistered, so later messages are
                                    // just added to the queue.
                                    if (!MyController.pushHandler.isRegistered()) {
                                        MyController.pushHandler.register();
                                        Platform.getInstance().getEventManager().post(new unnamed.PushEvent());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 10002: {
                    // 获取ClientID(CID)
                    bundle.getString("clientid");
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ignore) {
        }
    }
}
