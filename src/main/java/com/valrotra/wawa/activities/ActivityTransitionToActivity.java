package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.wawa.R;

import unnamed.GlideUtil;

/**
 * 娃娃照片大图，与列表中的照片共用转场动画
 */
public class ActivityTransitionToActivity extends HandleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition_to);
        ImageView photoView = (ImageView) findViewById(R.id.iv_photo);
        // The extra is removed as it is read, so a recreated activity finds it gone.
        GlideUtil.display(BaseActivity.getAndRemoveExtra("PHOTO_IMAGE"), photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo returns to its place in the list through the shared-element transition
                // instead of simply closing.
                finishAfterTransition();
            }
        });
    }
}
