/*
 * Shows the time-out layout and then at once queues a start of MyActivity through
 * BaseActivity.postStartActivity.
 */
package com.valrotra.wawa.activities.room;

import android.os.Bundle;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.MyActivity;

//显示超时页面并跳转到我的页面
public class RoomTransferActivity extends HandleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out);
        // Runs after setContentView, so the time-out layout is set before the next screen is
        // requested.
        BaseActivity.postStartActivity(MyActivity.class);
    }

}
