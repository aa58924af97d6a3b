package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;

import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.AimpointFragment;

import unnamed.ImageTextCallbacks;

/**
 * 瞄准点列表
 */
public class AimPointListActivity extends HandleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_common);
        ImageText titleBar = (ImageText) findViewById(R.id.cl_mytask_title);
        titleBar.setTitle(R.string.aimpoint);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager has already put the fragment back in the
        // container. Adding another would stack a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragmnet_container, new AimpointFragment())
                .commitAllowingStateLoss();
    }
}
