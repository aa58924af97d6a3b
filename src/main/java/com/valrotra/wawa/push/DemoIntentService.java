package com.valrotra.wawa.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.valrotra.wawa.broadcastreciver.GTPushReciver;

import unnamed.ConfigPrefs;
import unnamed.Logger;
import unnamed.TokenHolder;

/**
 * 接收个推的 clientid 和透传消息（action 10002 / 10001，与 GTPushReciver 相同）
 */
public class DemoIntentService extends IntentService {
    private static final String TAG = "DemoIntentService";

    public DemoIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without extras, is ignored.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Action 10002 carries the client id; any other action is passed to GTPushReciver as it
        // is.
        if (bundle.getInt("action") == 10002) {
            // DevicePrivacy reads the id from here, and the push registration sends it.
            String clientId = bundle.getString("clientid");
            Logger.log(TAG, "clientid " + clientId);
            ConfigPrefs.putString("getui_client_id", clientId);
            TokenHolder.getSingleton(TokenHolder.class).setAccessToken(clientId);
        } else {
            new GTPushReciver().onReceive(this, intent);
        }
    }
}
