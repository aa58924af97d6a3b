/*
 * Shows a doll list for either the signed-in user or another user whose id arrives in the
 * otherUserId extra. The value -1 means the user's own dolls: it is used when the extra is absent
 * or equals the signed-in id. That value chooses the title text and whether the right-hand title
 * text opens GameRecordActivity. One MyDollFragment is added to the container unless one is
 * already present.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.MyDollFragment;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.modules.DataManager;

import unnamed.Logger;
import unnamed.ImageTextCallbacks;

public class MyDollActivity extends HandleFragmentActivity {

    /**
     * Stays 0 when there is no active user, so an otherUserId extra of 0 would then also be
     * treated as the user's own.
     */
    private int myUserId;//用户自己id
    private int otherUserId;//其他用户id
    private MyDollFragment dollFragment;//娃娃fragment
    private ImageText titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doll);
        //先取到用户自己的id
        if(MyController.baiscData != null && MyController.baiscData.getActiveUser() != null) {
            myUserId =  MyController.baiscData.getActiveUser().getUserId();
        }
        otherUserId  = BaseActivity.getIntExtra("otherUserId",-1);//其他用户id
        // Viewing one's own id is normalised to -1, so the title bar shows the own-dolls variant.
        if(otherUserId == myUserId){
            otherUserId = -1;
        }
        Logger.log(TAG, "--------mOtherUserId--------->" + otherUserId);
        initTitleBar();
    }
    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.cl_mydoll_title);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        initFragment();
        // Another user's view gets the his_doll title and hides the right text; the own view wires
        // the right text to GameRecordActivity.
        if (otherUserId != -1) {//别人
            titleBar.getText().setText(R.string.his_doll);
            titleBar.setRightTvVisbility(View.GONE);
        } else {//自己的
            titleBar.getText().setText(R.string.my_doll);
            titleBar.setRightTvClickListener(new ImageTextCallbacks.RightTextClickListener() {
                @Override
                public void onTvClick(View view, String rightText) {
                    BaseActivity.postStartActivity(GameRecordActivity.class);
                }
            });
        }
    }

    private void initFragment() {
        // 获取fragment（这叫法感觉逻辑有点别扭，就是fragment管理器）
        FragmentManager manager = getSupportFragmentManager();
        // A fragment restored after recreation is kept instead of adding a duplicate.
        if (manager.findFragmentById(R.id.fl_fragmnet_container) != null) {
            return;
        }
        //开启布局事物
        FragmentTransaction transaction = manager.beginTransaction();
        Logger.log(TAG,"-----initFragment----mOtherUserId-------->" + otherUserId);
        dollFragment = new MyDollFragment();
        //添加fragment
        transaction.add(R.id.fl_fragmnet_container, dollFragment);
        //提交事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs on every resume, so coming back to this screen resets the scene type to OTHER.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DataManager.getInstance().setUserSceneType(UserSceneType.OTHER);
    }
}
