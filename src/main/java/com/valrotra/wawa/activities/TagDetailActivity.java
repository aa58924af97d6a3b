package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.TagDetailFragment;

import unnamed.ConfigPrefs;
import unnamed.ImageTextCallbacks;
import unnamed.ResourceUtil;

/**
 * 免费标签的房间列表
 */
public class TagDetailActivity extends HandleFragmentActivity {

    /**
     * TagDetailFragment reads the tag under "tagName".
     */
    public static void start() {
        // Must be put before the start is posted so onCreate finds it for the fallback title.
        BaseActivity.putExtra("tagName", ResourceUtil.getString(R.string.tag_free));
        BaseActivity.postStartActivity(TagDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_common);
        ImageText titleBar = (ImageText) findViewById(R.id.cl_mytask_title);
        // The home tag list keeps the free tag's description for this title.
        String title = ConfigPrefs.getString("tag_free_description");
        // Falls back to the tag name when no description is stored.
        titleBar.setTitle(TextUtils.isEmpty(title) ? (String) BaseActivity.getExtra("tagName") : title);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager has already restored TagDetailFragment, and adding
        // again would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragmnet_container, TagDetailFragment.newInstance())
                .commitAllowingStateLoss();
    }
}
