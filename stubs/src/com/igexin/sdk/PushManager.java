// Stand-in for Getui push: no push server; it gives this install a client id, hands it to the app's intent service (action 10002) and accepts aliases; a pass-through message (action 10001) arrives only when a test sends one (sendMessage).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager instance = new PushManager();
    private String clientId;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        if (clientId == null) {
            // A random id per run; Getui's own comes from its server.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "initialize cid " + clientId);
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        intentService = intentServiceClass;
        context.startService(new Intent(context, intentServiceClass).putExtra("action", 10002).putExtra("clientid", clientId));
    }

    public String getClientid(Context context) {
        return clientId;
    }

    // An alias binds only once the client has its id.
    public boolean bindAlias(Context context, String alias) {
        Log.d(TAG, "bindAlias " + alias);
        return clientId != null;
    }

    // For tests: the push server sends this install a pass-through message.
    public void sendMessage(Context context, String taskId, String messageId, byte[] payload) {
        context.startService(new Intent(context, intentService).putExtra("action", 10001).putExtra("taskid", taskId)
                .putExtra("messageid", messageId).putExtra("payload", payload));
    }
}
