package com.valrotra.wawa.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务，运行在 :pushservice 进程；推送连接由个推 SDK 维护
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null, so the service can be started but not bound.
        return null;
    }
}
