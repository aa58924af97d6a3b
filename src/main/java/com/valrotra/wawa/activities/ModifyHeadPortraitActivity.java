/*
 * Lets the user replace their avatar with a gallery image or a camera photo, and passes the chosen
 * file's path to ClipImageActivity for cropping. Each button first checks permissions through
 * PermissionUtil. When a prompt is needed, onRequestPermissionsResult uses the request code to
 * resume the pending action. onActivityResult routes on the returned request code: gallery and
 * camera results start the crop screen and close this one, and a crop result decodes the file at
 * result_path into the header image. Bitmaps held in fields are recycled in onDestroy.
 */
package com.valrotra.wawa.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.CommonUtils;
import unnamed.UriPathUtil;
import unnamed.PermissionUtil;
import unnamed.ProfileHelper;
import unnamed.ResultCallback;
import unnamed.Logger;
import unnamed.SdFolderManager;
import unnamed.ResourceUtil;
import unnamed.ImageTextCallbacks;

/**
 * 修改头像
 */
public class ModifyHeadPortraitActivity extends HandleActivity implements ResultCallback.Listener {

    /**
     * These request codes go to startActivityForResult, and onActivityResult switches on them
     * together with the literal 1641 used for the gallery picker, so all three must stay distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 3023;//调用相机返回requestCode
    private static final int REQUEST_CODE_CLIP = 3033;//裁剪完成返回的requestCode
    public static final String TAG = "ModifyHeadPortraitActivity";
    /**
     * Log tag used only by the tracing in onActivityResult, separate from TAG.
     */
    public static final String RESULT_TAG = "ModifyHeadPortraitActivity1";

    private String compressFileName = "comress_tmp.jpg";
    private String takePhotoFileName = "take_photo_tmp.jpg";
    /**
     * Set once in onCreate inside the images folder; the camera writes to takePhotoPath, and the
     * camera branch of onActivityResult crops that same file.
     */
    private String takePhotoPath;//拍照照片的保存路径
    private String compressPath;//压缩图片的保存路径

    private User activeUser;
    private Bitmap originalBitmap;
    private Bitmap clippedBitmap;
    private ImageView headImage;
    private ImageText backTitle;
    /**
     * Both ResultCallback.Listener methods are empty, so results delivered through that interface
     * have no effect here.
     */
    @Override
    public void onResult(String s) {

    }

    @Override
    public void onResult(String s, String s1) {

    }

    /**
     * The cases match the request codes passed to PermissionUtil.checkOrRequest: 1 is storage for
     * the gallery, 2 is the camera button's request, and 3 is the follow-up storage request for
     * the camera. Each case retries its action only when every permission in the result was
     * granted; otherwise it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (PermissionUtil.isAllGranted(grantResults)) {// 彻底允许授权
                    openGallery();
                } else {// 彻底拒绝授权
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.please_open_permission));
                }
                break;
            case 2:
                if (PermissionUtil.isAllGranted(grantResults)) {// 彻底允许授权
                    // Camera was granted under code 2. Storage is checked next under code 3, so
                    // openCamera runs here only if storage is already granted; otherwise case 3
                    // opens the camera after the second prompt.
                    if (PermissionUtil.checkOrRequest(Platform.getInstance().getTopActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
                        openCamera();
                    }
                } else {// 彻底拒绝授权
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.please_open_permission));
                }
                break;
            case 3:
                if (PermissionUtil.isAllGranted(grantResults)) {// 彻底允许授权
                    openCamera();
                } else {// 彻底拒绝授权
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.please_open_permission));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The images folder is created if missing, so the photo and compression files have a
        // parent directory.
        String path = SdFolderManager.getRootPath() + "images";
        if (path != null) {
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            takePhotoPath = new File(dir, takePhotoFileName).getPath();
            compressPath = new File(dir, compressFileName).getPath();
        }
        setContentView(R.layout.activity_modify_head_portrait);
        backTitle = (ImageText) findViewById(R.id.cl_modify_head_back);
        activeUser = MyController.baiscData.getActiveUser();
        final Button selectFromGalleryButton = (Button) findViewById(R.id.clbt_select_from_gallery);
        selectFromGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtil.checkOrRequest(Platform.getInstance().getTopActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 1)) {
                    openGallery();
                }
            }
        });
        Button selectFromCameraButton = (Button) findViewById(R.id.clbt_take_photograph);
        selectFromCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the &&, storage is checked only after the camera permission is
                // already granted; if the camera prompt is shown, case 2 of
                // onRequestPermissionsResult continues the chain.
                if (PermissionUtil.checkOrRequest(Platform.getInstance().getTopActivity(), "android.permission.CAMERA", 2) && PermissionUtil.checkOrRequest(Platform.getInstance().getTopActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2)) {
                    openCamera();
                }
            }
        });
        headImage = (ImageView) findViewById(R.id.iv_head);
        ProfileHelper.loadActiveUserAvatar(headImage);
        backTitle.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                toFromActivity();
            }
        });
    }
    /**
     * Any result other than RESULT_OK, including a cancelled picker or camera, is ignored before
     * the request code is examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            Logger.log(RESULT_TAG, "结果吗返回RESULT_OK,直接return");
            return;
        } else {
            Logger.log(RESULT_TAG, "结果吗返回" + resultCode);
        }
        Logger.log(RESULT_TAG, "请求码是---》" + requestCode);
        switch (requestCode) {
            case 1641:
                // 1641 is the code openGallery passes to UriPathUtil.pickImage. The picked Uri is
                // resolved to a file path before cropping, and nothing happens when no path can be
                // resolved.
                String path1 = UriPathUtil.getPath(this, data.getData());
                Logger.log("=REQUEST_CODE_GALLERY_PIC===>>", path1);
                if (!TextUtils.isEmpty(path1)) {
                    startClip(path1);
                    // finish runs right after the crop screen is posted, so this activity closes
                    // in both the gallery and the camera case.
                    finish();
                }
                break;
            case REQUEST_CODE_CAMERA:
                // openCamera told the camera to write its output to takePhotoPath through
                // EXTRA_OUTPUT, so that file is the one cropped.
                ModifyHeadPortraitActivity.this.startClip(takePhotoPath);
                ModifyHeadPortraitActivity.this.finish();
                break;
            case REQUEST_CODE_CLIP:
                // The crop screen returns the cropped file's path under result_path; the decoded
                // bitmap is kept in clippedBitmap so onDestroy can recycle it.
                String path = data.getStringExtra("result_path");
                clippedBitmap = BitmapFactory.decodeFile(path);
                headImage.setImageBitmap(clippedBitmap);
                break;
        }
    }
    /**
     * Hands the image path to the next screen through BaseActivity's static extras under the key
     * path, then starts ClipImageActivity with REQUEST_CODE_CLIP.
     */
    private void startClip(String data) {
        BaseActivity.putExtra("path", data);
        BaseActivity.postStartActivityForResult(ClipImageActivity.class, REQUEST_CODE_CLIP);
    }

    private void openGallery() {
        UriPathUtil.pickImage(this, 1641);
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file Uri makes the camera app save the full-size photo at takePhotoPath instead of
        // returning a thumbnail in the result Intent.
        Uri uri = Uri.fromFile(new File(takePhotoPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Try to return the absolute file path from the given Uri
     *
     * @param uri
     * @return the file path or null
     */
    public String getPathFromUri(Uri uri) {
        String realPath = null;
        try {
            // A file Uri maps straight to its path; any other scheme is looked up through the
            // content resolver, and a FileNotFoundException leaves the result null.
            realPath = uri.getScheme().equals("file") ? uri.getPath() : queryPathFromUri(uri);
        } catch (FileNotFoundException e) {
        }
        return realPath;
    }

    /**
     * get the string path from uri
     *
     * @param uri the uri
     * @return the image absolute path
     * @throws FileNotFoundException if can not find image
     */
    private String queryPathFromUri(Uri uri) throws FileNotFoundException {
        ContentResolver resolver = getContentResolver();

        // The query has no projection, and the value returned is column index 1 of the first row,
        // so the result depends on where that column sits in the provider's table.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();

        return cursor.getString(1);
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The bitmaps are recycled after super.onDestroy, and then a garbage collection is
        // requested so their memory can be freed sooner.
        CommonUtils.recycleBitmaps(originalBitmap, clippedBitmap);

        System.gc();
    }
}
