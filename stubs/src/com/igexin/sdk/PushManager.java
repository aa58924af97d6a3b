// Stand-in for Getui push: no push server; it gives this install a client id and accepts aliases, and no message ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager instance = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "initialize cid " + clientId);
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    public String getClientid(Context context) {
        return clientId;
    }

    // An alias binds only once the client has its id.
    public boolean bindAlias(Context context, String alias) {
        Log.d(TAG, "bindAlias " + alias);
        return clientId != null;
    }
}
