/*
 * Hosts the personal center screen. It reports an analytics event named from TDConstants.MY,
 * places one MyFragment in the container, and sets the user scene to OTHER each time it resumes.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.MyFragment;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.modules.DataManager;

import unnamed.ResourceUtil;

/**
 * 我的 （个人中心）模块
 */
public class MyActivity extends HandleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        VrHelper.onEvent(ResourceUtil.format("2D_$0", new String[]{TDConstants.MY}));
        initFragment();
    }
    private void initFragment(){
        // 获取fragment（这叫法感觉逻辑有点别扭，就是fragment管理器）
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the earlier fragment, so
        // returning here keeps a second one from being stacked on top.
        if (manager.findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        //开启布局事物
        FragmentTransaction transaction = manager.beginTransaction();
        MyFragment fragment = new MyFragment();
        // The add is committed with commitAllowingStateLoss, which does not throw if the activity
        // state has already been saved.
        transaction.add(R.id.fl_fragmnet_container, fragment);
        //提交事务
        transaction.commitAllowingStateLoss();
    }
    @Override
    protected void onResume() {
        super.onResume();
        DataManager.getInstance().setUserSceneType(UserSceneType.OTHER);
    }

}
