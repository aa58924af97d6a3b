package com.valrotra.wawa.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import unnamed.CommonUtils;
import unnamed.ConfigPrefs;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.SdFolderManager;
import unnamed.UpdateAvatarRequest;

/**
 * 裁剪头像：取框内的正方形上传为头像并保存在本地，路径以 result_path 返回
 */
public class ClipImageActivity extends HandleActivity {
    public static final String TAG = "ClipImageActivity";
    /**
     * Longest side, in pixels, that a photo is decoded to.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * The uploaded avatar is a square of this side.
     */
    private static final int HEAD_SIDE = 300;

    private ImageView imageView;
    private View clipFrame;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        imageView = (ImageView) findViewById(R.id.iv_clip_image);
        clipFrame = findViewById(R.id.view_clip_frame);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
        titleBar.setRightTvClickListener(new ImageTextCallbacks.RightTextClickListener() {
            @Override
            public void onTvClick(View view, String content) {
                clip();
            }
        });

        String path = BaseActivity.getAndRemoveStringExtra("path");
        Logger.log(TAG, "clip " + path);
        bitmap = path == null ? null : decode(path);
        // A missing or unreadable file closes the screen here. clip() and the rest rely on bitmap
        // not being null.
        if (bitmap == null) {
            MyController.uiHelper.showToast(R.string.clip_image_unreadable);
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Large photos are read at a power-of-two fraction, their longer side at most MAX_SIDE.
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight. If they cannot be read, the loop
        // below is skipped and the second decode decides.
        decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: 4000x3000 gives 4000, then 2000, then 1000 <= 1280, so inSampleSize is 4 and
        // the photo is read at 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // Any failure to open or decode is logged and gives null, which onCreate turns into the
        // unreadable toast.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the frame from view to bitmap coordinates (the image is fitted to the center) and keeps
     * the part of the picture inside it.
     */
    private void clip() {
        // The image is fitted whole and centred: the smaller ratio wins. Example: a 1080x1600 view
        // and a 1000x750 bitmap give scale 1.08, dx 0, dy (1600 - 810) / 2 = 395.
        float scale = Math.min((float) imageView.getWidth() / bitmap.getWidth(), (float) imageView.getHeight() / bitmap.getHeight());
        float dx = (imageView.getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (imageView.getHeight() - bitmap.getHeight() * scale) / 2;
        // getLeft and getTop are relative to the parent, so the frame and the image view must be
        // laid out from the same origin. A frame hanging over the picture's edge is clamped to 0.
        int left = Math.max(0, (int) ((clipFrame.getLeft() - dx) / scale));
        int top = Math.max(0, (int) ((clipFrame.getTop() - dy) / scale));
        // The square is limited by the frame and by what is left of the bitmap right of left and
        // below top. A frame wholly outside the picture gives side <= 0, and the tap does nothing.
        int side = Math.min((int) (clipFrame.getWidth() / scale), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        if (side <= 0) {
            return;
        }
        Bitmap clipped = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, left, top, side, side), HEAD_SIDE, HEAD_SIDE, true);

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // These bytes go both to the file and to the upload. The scaled bitmap can be recycled
        // once they exist.
        clipped.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CommonUtils.recycleBitmaps(clipped);
        File dir = new File(SdFolderManager.getRootPath() + "images");
        dir.mkdirs();
        // The fixed name means each clip overwrites the previous one.
        final File file = new File(dir, "clip_head.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            // If the file cannot be written there is no upload, and the screen stays open.
            return;
        }
        // The server keeps the new avatar; ProfileHelper shows this file as the avatar from now on.
        new UpdateAvatarRequest(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)) {
            @Override
            protected void onSuccess(Result result) {
                User user = MyController.baiscData.getActiveUser();
                if (user != null) {
                    // The server answers with the new avatar in "data"; the stored user takes it.
                    user.setAvatar(result.getJsonData().getString("data"));
                    MyController.baiscData.setActiveUser(user);
                }
                ConfigPrefs.putString(ClipImageActivity.this, "hasModify", "yes");
                ConfigPrefs.putString(ClipImageActivity.this, "localPath", file.getPath());
                // result_path and the saved localPath are the same file.
                setResult(RESULT_OK, new Intent().putExtra("result_path", file.getPath()));
                finish();
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                // On failure the screen stays open, so the user can clip again.
                MyController.uiHelper.showToast(message);
            }
        }.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Freed only here, since the image view shows this bitmap until the screen closes.
        CommonUtils.recycleBitmaps(bitmap);
    }
}
