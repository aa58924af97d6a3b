/*
 * Shows the active user's avatar and nickname, and links to separate screens that change each one.
 * onCreate binds the views and handlers once. onResume refills both values from the active user
 * each time the screen is shown, so changes made in the child screens appear on return. Back
 * closes through toFromActivity.
 */
package com.valrotra.wawa.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.showuilib.ui.custom.TextImageImage;
import com.valrotra.showuilib.ui.custom.TextTextImage;
import com.valrotra.wawa.R;

import unnamed.CommonUtils;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.ProfileHelper;

//修改头像和昵称
public class EditProfileActivity extends HandleActivity {
    private String tag = "EditProfileActivity";
    private ImageText titleBar;//标题栏

    private TextImageImage headPortrait;//头像

    private TextTextImage nickname;//昵称

    private Bitmap avatarBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        titleBar = (ImageText) findViewById(R.id.cl_edit_profile_title);
        headPortrait = (TextImageImage) findViewById(R.id.cl_edit_profile_head_portrait);
        headPortrait.setImageTwoVisible(true);
        nickname = (TextTextImage) findViewById(R.id.cl_edit_profile_nickname);

        //返回按钮
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {

            @Override
            public void onImageClick(View view) {
                toFromActivity();
            }
        });
        //更换头像
        headPortrait.setOnImagetwoClickListener(new ImageTextCallbacks.ImageTwoClickListener() {

            @Override
            public void onImageTwoClick(View view) {
                BaseActivity.postStartActivity(ModifyHeadPortraitActivity.class);
            }
        });
        //更改昵称
        nickname.setOnImageClickListener(new ImageTextCallbacks.ImageClickListener() {

            @Override
            public void onImageClick(View view) {
                BaseActivity.postStartActivity(ModifyNicknameActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no active user, the views keep whatever they last showed.
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            Logger.print(tag, "--->>>Excute");
            //昵称
            nickname.setSecondText(user.getNickName());
            //头像
            ProfileHelper.loadAvatar(user, headPortrait.getRightImageView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the held bitmap through CommonUtils and then requests a garbage collection as
        // the screen is destroyed.
        CommonUtils.recycleBitmap(avatarBitmap);
        System.gc();
    }

}
