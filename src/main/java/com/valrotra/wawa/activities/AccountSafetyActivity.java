package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;

import unnamed.ImageTextCallbacks;

/**
 * 账号安全：绑定或更换手机号
 */
public class AccountSafetyActivity extends HandleActivity {
    private TextView phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View imageView) {
                finish();
            }
        });
        phoneText = (TextView) findViewById(R.id.tv_bind_phone_number);
        // The whole row is the tap target, not just the number.
        findViewById(R.id.layout_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.postStartActivity(PhoneBindActivity.class);
            }
        });
    }

    /**
     * Refreshed on each return, so a number just bound shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User activeUser = MyController.baiscData.getActiveUser();
        // A missing user, a null number and an empty one all show the not-bound text, never a
        // blank.
        if (activeUser != null && !TextUtils.isEmpty(activeUser.getCellPhone())) {
            phoneText.setText(activeUser.getCellPhone());
        } else {
            phoneText.setText(R.string.phone_not_bound);
        }
    }
}
