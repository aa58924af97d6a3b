package com.valrotra.wawa.activities;

import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.TextImageImage;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The profile edited from the "my" tab: a new nickname, and a photo from the gallery clipped into
 * the avatar; the server keeps both and the tab shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aNewNicknameAndAClippedAvatarAreKeptAndShown() throws Exception {
        HomeActivity home = app.home();
        app.click(R.id.rb_my);
        app.click(R.id.ri_head);
        app.waitFront(EditProfileActivity.class);
        ((ViewGroup) app.view(R.id.cl_edit_profile_nickname)).getChildAt(1).performClick();
        app.waitFront(ModifyNicknameActivity.class);
        app.type(R.id.et_modify_nickname, "Claw Queen");
        app.click(R.id.clbt_nickname_submit);
        app.waitFront(EditProfileActivity.class);
        assertEquals(str(R.string.modify_success), toast());
        // The new nickname appears exactly once on the profile screen.
        assertEquals(1, app.count("Claw Queen"));

        // Storage permission is granted before the click, so the gallery pick starts with no
        // permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TextImageImage) app.view(R.id.cl_edit_profile_head_portrait)).getRightImageView().performClick();
        ModifyHeadPortraitActivity modify = app.waitFront(ModifyHeadPortraitActivity.class);
        modify.findViewById(R.id.clbt_select_from_gallery).performClick();
        // This is the pick intent the screen started. It is answered below through receiveResult
        // with a file URI.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A solid red 800×600 image lets the clipped avatar's centre be checked as red wherever
        // the crop falls.
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality of 100 has no effect.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.waitFront(ClipImageActivity.class);
        app.click(R.id.tv_it_right);
        app.waitFront(EditProfileActivity.class);
        app.click(R.id.layout_back_left);
        app.waitFront(HomeActivity.class);

        assertEquals("Claw Queen", app.text(R.id.tv_personal_center_nickname));
        // The clipped avatar is 300 pixels wide, both on the tab and in the copy the server keeps.
        assertEquals(300, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.ri_head)).getDrawable()).getBitmap().getWidth());
        // Logging in again with the session's uuid returns the user as the server stored it.
        JSONObject user = AppDriver.call("login/user/session/login?userId=10001&uuid="
                + MyController.baiscData.getActiveUser().getUuid()).getJSONObject("data");
        assertEquals("Claw Queen", user.getString("nickName"));
        try (InputStream in = new URL(user.getString("avatar")).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(in);
            assertEquals(300, avatar.getWidth());
            // The centre of a 300-pixel avatar is (150, 150). The loose bounds allow for any
            // re-encoding along the way.
            int middle = avatar.getPixel(150, 150);
            assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
        }
    }
}
