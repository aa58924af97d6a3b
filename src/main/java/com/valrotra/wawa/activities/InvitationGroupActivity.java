package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.HelpDetailFragment;
import com.valrotra.wawa.fragment.InvitationGroupFragment;
import com.valrotra.wawa.fragment.MyFragment;

import unnamed.FragmentSwitcher;
import unnamed.ImageTextCallbacks;

/**
 * 邀请组队：活动说明、助力进度和助力明细
 */
public class InvitationGroupActivity extends HandleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_group);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        // A missing or empty title falls back to the invitation_reward string.
        String title = BaseActivity.getAndRemoveExtra(MyFragment.activityTitleBundleKey);
        titleBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.invitation_reward) : title);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        String description = BaseActivity.getAndRemoveExtra(MyFragment.descriptionBundleKey);
        TextView descriptionText = (TextView) findViewById(R.id.tv_invitation_group_description);
        descriptionText.setText(description);
        // Without a description the text view is hidden, so it leaves no empty gap.
        descriptionText.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        // Fragment order must match the tab order: index 0 is the team fragment, index 1 the help
        // detail.
        final FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(R.id.fl_fragmnet_container, this)
                .addFragment(new InvitationGroupFragment())
                .addFragment(new HelpDetailFragment());
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index is the button's position among the group's children, so any extra
                // child view in rg_tab would shift the mapping.
                fragmentSwitcher.showFragment(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking the first tab fires the listener above, which shows the first fragment; without
        // it the container stays empty.
        tabGroup.check(R.id.rb_tab_0);
    }
}
