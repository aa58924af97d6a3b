/*
 * Hosts the game record list as a GameRecordListFragment in its container, behind a back arrow
 * that finishes the screen. EXTRA_RECORD is the extra key that GameRecordDetailActivity reads a
 * single record from.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.GameRecordListFragment;

import unnamed.ImageTextCallbacks;

/**
 * 抓取记录
 */

public class GameRecordActivity extends HandleFragmentActivity {
    public static final String EXTRA_RECORD = "CURRENT_GAMFAILD_RECORD";
    private ImageText titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_record);
        initViews();
    }

    private void initViews() {
        //标题栏
        titleBar = (ImageText) findViewById(R.id.titlebar);
        //返回监听
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {

            @Override
            public void onImageClick(View view) {
                finish();
            }
        });

        addRecordListFragment();
    }

    //添加抓取记录列表
    private void addRecordListFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (fm.findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_fragmnet_container, new GameRecordListFragment());
        // Allows the add even after state was saved, in which case the transaction is missing from
        // that saved state.
        ft.commitAllowingStateLoss();
    }
}
