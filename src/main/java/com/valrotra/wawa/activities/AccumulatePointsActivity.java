package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.ExchangeScoreActivity;
import com.valrotra.wawa.fragment.AccumulatePointsAcquireFragment;
import com.valrotra.wawa.fragment.ExchangeGoodsListFragment;
import com.valrotra.wawa.model.GlobalConfig;

import unnamed.DataRefresher;
import unnamed.FragmentSwitcher;
import unnamed.ImageTextCallbacks;
import unnamed.ResourceUtil;

/**
 * 积分：余额、获取记录和兑换记录；开启积分兑换游戏币时可去兑换
 */
public class AccumulatePointsActivity extends HandleFragmentActivity {
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulate_points);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setTitle(GlobalConfig.scoreName);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        // The exchange entry is only set up when scoreToCoin is on. Otherwise the right text keeps
        // its layout state and has no click listener.
        if (GlobalConfig.scoreToCoin) {
            titleBar.setRightTvRes(ResourceUtil.format(R.string.convert_dollcoin, GlobalConfig.coinName));
            titleBar.setRightTvVisbility(View.VISIBLE);
            titleBar.setRightTvClickListener(new ImageTextCallbacks.RightTextClickListener() {
                @Override
                public void onTvClick(View view, String content) {
                    BaseActivity.postStartActivity(ExchangeScoreActivity.class);
                }
            });
        }
        balanceText = (TextView) findViewById(R.id.tv_score_balance);

        // The fragment order here is the tab order: index 0 is acquire records, index 1 is
        // exchange records.
        final FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(R.id.fl_fragmnet_container, this)
                .addFragment(new AccumulatePointsAcquireFragment())
                .addFragment(new ExchangeGoodsListFragment());
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The fragment index is the checked button's position in the group. The group's
                // children must be exactly the tab buttons, in fragment order; any other child
                // shifts every index.
                fragmentSwitcher.showFragment(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Set after the listener so the first fragment is shown. If the layout already marks
        // rb_tab_0 as checked, check() does not fire the listener.
        tabGroup.check(R.id.rb_tab_0);
    }

    /**
     * The balance is fetched again after an exchange.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DataRefresher.loadScores(balanceText, false, false);
    }
}
