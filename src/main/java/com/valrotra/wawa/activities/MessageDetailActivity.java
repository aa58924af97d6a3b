package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.msg.BaseMsgFragment;
import com.valrotra.wawa.fragment.msg.CampaignMsgFragment;
import com.valrotra.wawa.fragment.msg.PlatformMsgFragment;
import com.valrotra.wawa.fragment.msg.ServiceMsgFragment;

import unnamed.FragmentSwitcher;
import unnamed.ImageTextCallbacks;
import unnamed.MsgFragmentCallback;
import unnamed.ResourceUtil;

/**
 * 我的消息：平台、活动、服务三类消息，页签上显示未读数
 */
public class MessageDetailActivity extends HandleFragmentActivity implements MsgFragmentCallback {

    /**
     * Indexed like the fragments array and the radio buttons in rg_tab; all three must stay in
     * step.
     */
    private static final int[] TAB_TITLES = {R.string.msg_platform, R.string.msg_campaign, R.string.msg_service};

    private BaseMsgFragment[] fragments;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View imageView) {
                finish();
            }
        });

        // Same order as the unread counts: platform, campaign, service.
        fragments = new BaseMsgFragment[]{new PlatformMsgFragment(), new CampaignMsgFragment(), new ServiceMsgFragment()};
        final FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(R.id.fl_fragmnet_container, this);
        for (BaseMsgFragment fragment : fragments) {
            // Each fragment calls back onMsgFragmentReady, which puts its unread count on the
            // matching tab.
            fragment.setListener(this);
            fragmentSwitcher.addFragment(fragment);
        }
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Position among rg_tab's children, so the group must hold just the three buttons
                // in fragment order.
                int index = group.indexOfChild(group.findViewById(checkedId));
                fragmentSwitcher.showFragment(index);
                // The campaign and service lists load when first shown to the user, as in a pager.
                getSupportFragmentManager().executePendingTransactions();
                // Set only after executePendingTransactions, so the fragment is already added when
                // it gets the hint.
                fragments[index].setUserVisibleHint(true);
            }
        });
        // Fires the listener, which shows the platform tab and sets its hint.
        tabGroup.check(R.id.rb_tab_0);
    }

    @Override
    public void onMsgFragmentReady(BaseMsgFragment fragment) {
        for (int i = 0; i < fragments.length; i++) {
            // Matched by identity, so a fragment not in the array changes no tab.
            if (fragments[i] == fragment) {
                String title = ResourceUtil.getString(TAB_TITLES[i]);
                // A zero count restores the plain title, so the number clears once all messages
                // are read.
                if (fragment.getUnReadCount() > 0) {
                    title = ResourceUtil.format(R.string.msg_tab_unread, title, String.valueOf(fragment.getUnReadCount()));
                }
                ((RadioButton) tabGroup.getChildAt(i)).setText(title);
            }
        }
    }
}
