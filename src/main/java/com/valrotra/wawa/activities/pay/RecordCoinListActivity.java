/*
 * Shows the coin consumption record screen: a title with the coin name, a back arrow that finishes
 * the activity, the balance header made visible and reloaded, and a RecordCoinListFragment added
 * to the container.
 */
package com.valrotra.wawa.activities.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleFragmentActivity;
import com.valrotra.wawa.fragment.RecordCoinListFragment;
import com.valrotra.wawa.model.GlobalConfig;

import unnamed.DataRefresher;
import unnamed.ImageTextCallbacks;
import unnamed.ResourceUtil;

public class RecordCoinListActivity extends HandleFragmentActivity {

    private ImageText titleBar;
    private RelativeLayout headLayout;
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_common);
        initViews();
    }

    private void initViews() {
        this.titleBar = (ImageText) findViewById(R.id.cl_mytask_title);
        this.titleBar.getText().setText(ResourceUtil.formatRes(R.string.my_consume_records, new String[]{GlobalConfig.coinName}));
        this.titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        this.headLayout = (RelativeLayout) findViewById(R.id.head);
        this.balanceText = (TextView) findViewById(R.id.tv_balance_mycoin_myfragment);
        // The header is forced visible so the balance text loaded below can be seen.
        if (headLayout.getVisibility() != View.VISIBLE) {
            headLayout.setVisibility(View.VISIBLE);
        }
        showRecordFragment();

        //初始化后刷新币数量
        DataRefresher.loadCoins(balanceText, true, false);
    }

    private void showRecordFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment already in the container, so
        // this check keeps a second copy from being added.
        if (fragmentManager.findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment recordFragment = new RecordCoinListFragment();
        transaction.add(R.id.fl_fragmnet_container, recordFragment);
        // commitAllowingStateLoss does not throw if state was already saved, though the add may
        // then be lost.
        transaction.commitAllowingStateLoss();
    }
}
