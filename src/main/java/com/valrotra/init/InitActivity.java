/*
 * An activity that reads its launch intent on creation without using it, and logs each new intent
 * delivered to it while running.
 */
package com.valrotra.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

public class InitActivity extends Activity {
    private String logTag = "InitActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(logTag, logTag+"----onNewIntent---");
    }
}
