/*
 * Shows the coin top-up history by hosting a CoinOrderHistoryFragment under a title bar whose back
 * image finishes the activity. The fragment is added only when the container is empty.
 */
package com.valrotra.wawa.activities.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleFragmentActivity;
import com.valrotra.wawa.fragment.CoinOrderHistoryFragment;

import unnamed.ImageTextCallbacks;

/**
 * 充值记录
 */

public class CoinOrderHistoryActivity extends HandleFragmentActivity {

    private ImageText titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_common);
        initViews();
    }

    private void initViews() {
        titleBar = (ImageText) findViewById(R.id.cl_mytask_title);
        // The layout is a shared user screen, so the title text is set here.
        titleBar.getText().setText(R.string.my_coinorder_history);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                CoinOrderHistoryActivity.this.finish();
            }
        });
        showHistoryFragment();
    }

    private void showHistoryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        // The transaction targets the same container id the guard above checks, so both ids must
        // change together.
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new CoinOrderHistoryFragment();
        transaction.add(R.id.fl_fragmnet_container, fragment);
        // Commits even after state is saved. A fragment added late can be lost on restore; a
        // restored one is kept and no second copy is added.
        transaction.commitAllowingStateLoss();
    }


}
