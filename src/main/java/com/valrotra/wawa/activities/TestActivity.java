package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.Constants;

import unnamed.ImageTextCallbacks;

/**
 * 测试入口：当前连接的服务器、用户和设备信息
 */
public class TestActivity extends HandleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });

        StringBuilder info = new StringBuilder();
        // Paths are shown as built into this app, to confirm which endpoints it talks to.
        info.append("server: ").append(Constants.SERVER_PATH)
                .append("\nwebsocket: ").append(Constants.WEBSOCKET_PATH)
                .append("\nneo websocket: ").append(Constants.NEO_WEBSOCKET_PATH)
                .append("\nimage: ").append(Constants.IMAGE_PATH);
        // With no active user, the user lines are left out instead of failing.
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            info.append("\nuserId: ").append(user.getUserId())
                    .append("\nuuid: ").append(user.getUuid());
        }
        // When devicePrivacy is absent, the deviceId line is left out.
        if (MyController.devicePrivacy != null) {
            info.append("\ndeviceId: ").append(MyController.devicePrivacy.udid);
        }
        // StringBuilder writes a null String as "null", so a missing channel, version name or push
        // client id shows as that text.
        info.append("\nchannel: ").append(MyController.channelId)
                .append("\nversion: ").append(MyController.versionName).append(" (").append(MyController.versionCode).append(")")
                .append("\ngetui cid: ").append(PushManager.getInstance().getClientid(this));
        ((TextView) findViewById(R.id.tv_test_info)).setText(info);
    }
}
