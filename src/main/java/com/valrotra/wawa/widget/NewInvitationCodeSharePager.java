/*
 * Builds an invitation share card with the active user's nickname, avatar, invitation code and a
 * QR code, and can capture that card as a JPEG. The public constructor fills the user fields and
 * immediately requests share URLs. The response callback picks a URL and background according to
 * shareImg and GlobalConfig.invitationGroupAvailable, draws the QR code, then notifies the
 * optional LoadImgListener. saveScreenshot renders the inflated content at full screen size
 * through captureView and writes it to a fixed file name under the external files directory.
 */
package com.valrotra.wawa.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.utils.Utility;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.ShareHintData;

import java.util.List;

import unnamed.BitmapFileUtil;
import unnamed.GlideUtil;
import unnamed.QrCodeUtils;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.ResourceUtil;
import unnamed.ApiRequest2;

public class NewInvitationCodeSharePager extends FrameLayout {
  private View contentView;
  private TextView hintText;
  public static final String TAG = "NewInvitationCodeSharePager";
  public static final String SCREENSHOT_DIR = "/screenshot/";
  public static final String SCREENSHOT_NAME = "invitationCode";
  public static final String JPG_SUFFIX = ".jpg";
  /**
   * Static and shared by every instance; set from the last saveBitmap call that completed.
   */
  public static boolean screenshotSaved;
  ImageView qrCodeImage;
  private String invitationCode;
  private Context context;
  /**
   * Set by the request callback, then given query parameters before being encoded in the QR image.
   */
  private String shareUrl;
  private ConstraintLayout rootLayout;
  private LoadImgListener loadImgListener;
  /**
   * Read when the URL response arrives, not when the request is sent, so a value set through
   * setShareImg before the response comes back still selects the make-money background and URL.
   */
  private boolean shareImg;

  public void setLoadImgListener(LoadImgListener loadImgListener) {
    this.loadImgListener = loadImgListener;
  }

  /**
   * The only constructor that inflates the layout and starts the URL request; the others leave the
   * views and context unset.
   */
  public NewInvitationCodeSharePager(@NonNull Context context) {
    super(context);
    this.context = context;
    initView(context);
  }


  public NewInvitationCodeSharePager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NewInvitationCodeSharePager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  private void initView(Context context) {
    contentView = LayoutInflater.from(context).inflate(R.layout.layout_img_to_share, this);
    rootLayout = findViewById(R.id.layout_root);
    hintText = findViewById(R.id.tv_hint);
    TextView tvName = findViewById(R.id.tv_toshare_name);
    TextView tvCode = findViewById(R.id.tv_toshare_code);
    RoundImageView ivHead = findViewById(R.id.iv_toshare_head);
    qrCodeImage = findViewById(R.id.iv_toshare_code);
    final User activeUser = MyController.baiscData.getActiveUser();
    if (activeUser != null) {
      // Without an active user the invitation code stays null, and the name, code and avatar views
      // keep their layout defaults.
      invitationCode = activeUser.getInvitationCode();
      tvCode.setText(activeUser.getInvitationCode());
      tvName.setText(activeUser.getNickName());
      GlideUtil.display(activeUser.getAvatar(), ivHead);
    }

    getQrCodeUrl();
  }

  private void applyBackground(final int bgId, final int hint) {
    // Posted through the main-thread helper, so the background and hint change on the main thread
    // whichever thread calls this.
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        rootLayout.setBackgroundResource(bgId);
        hintText.setText(hint);
      }
    });
  }

  private void getQrCodeUrl() {
    new ApiRequest2() {
      @Override
      protected void onSuccess(Result result) {
        try {
          ShareHintData shareHintData = JsonUtils.fromJson(result.getResultJson(), ShareHintData.class);
          if (shareHintData != null && shareHintData.getData() != null) {
            List<String> shareUrls = shareHintData.getData();
            if (shareUrls != null && shareUrls.size() > 0) {
              try {
                // The last three entries of the URL list are used by mode: third from last for
                // shareImg, which takes priority, second from last when group invitations are
                // available, and the last otherwise; any failure while picking one is printed and
                // shareUrl keeps its previous value.
                if(shareImg){
                  applyBackground(R.drawable.bg_layout_to_share_invite_make_money,
                      R.string.push_coin_online_with_me);
                  shareUrl = shareUrls.get(shareUrls.size() - 3);
                  // Only the shareImg URL gets the package name appended here; both non-default
                  // modes get the invite code appended below.
                  shareUrl = Utility.urlAppendParams(shareUrl, "packageName", MyController.packageName);
                }else if (GlobalConfig.invitationGroupAvailable) {
                  //拼团赚钱
                  applyBackground(R.drawable.bg_layout_to_share_invite_group_booking,
                      R.string.grab_toy_online_with_me);
                  shareUrl = shareUrls.get(shareUrls.size() - 2);
                } else {
                  shareUrl = shareUrls.get(shareUrls.size() - 1);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
              R.drawable.app_icon);
          Bitmap codeBitmap;
          if (GlobalConfig.invitationGroupAvailable || shareImg) {
            // In the shareImg and group modes, an empty or null URL falls back to the
            // inviation_code_url string, and the invitation code is always appended as the
            // invitecode parameter.
            if (!StringUtil.isNotEmpty(shareUrl)) {
              shareUrl = ResourceUtil.getString(R.string.inviation_code_url);
            }
            shareUrl = Utility.urlAppendParams(shareUrl, "invitecode", invitationCode);
            // The QR image is a square at the x205 dimension, with the app icon bitmap passed to
            // the generator.
            codeBitmap = QrCodeUtils.createQrCode(shareUrl, ResourceUtil.getDimen(R.dimen.x205),
                ResourceUtil.getDimen(R.dimen.x205), bitmap);
          } else {
            // The default mode appends no invitation code and falls back to inviation_code_url2
            // only when no URL was picked at all.
            codeBitmap = QrCodeUtils.createQrCode(shareUrl == null ?
                    ResourceUtil.getString(R.string.inviation_code_url2) : shareUrl, ResourceUtil.getDimen(R.dimen.x205),
                ResourceUtil.getDimen(R.dimen.x205), bitmap);
          }

          if (codeBitmap != null) {
            qrCodeImage.setImageBitmap(codeBitmap);
          }
          // The listener runs after the QR attempt even when no bitmap was made; it is not called
          // from onFailed.
          if (loadImgListener != null) {
            loadImgListener.onLoaded();
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      protected void onFailed(int i, String s, String s1) {

      }
    }.connect();
  }

  public boolean saveScreenshot() {
    Logger.info(TAG, "-------获取权限，开启子线程保存截图-------"
        + "--->");
    try {
      // Blocks the calling thread for half a second before capturing; an interrupt only cuts the
      // wait short.
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    try {
      int w = MyController.uiHelper.getScreenX();
      int h = MyController.uiHelper.getScreenY();
      Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Activity activity = Platform.getInstance().getTopActivity();
      View dView = activity.getWindow().getDecorView();
      View v = dView.getRootView();
      v.setDrawingCacheEnabled(true);
      v.buildDrawingCache();
      Bitmap bitmap = v.getDrawingCache();

      // Captures the inflated content, not the window, at the full screen width and height, so the
      // card is rendered at screen size wherever it sits.
      Bitmap bitmap1 = captureView(contentView, w, h);
      String shareCode = SCREENSHOT_NAME;
      if (context != null && context.getExternalFilesDir(null) != null) {
        String filePath = context.getExternalFilesDir(null) + SCREENSHOT_DIR;
        try {
          // Every save uses the same file name, invitationCode.jpg, in the screenshot folder; true
          // is returned only when the save helper reports success.
          screenshotSaved = BitmapFileUtil.saveBitmap(filePath, bitmap1, shareCode + JPG_SUFFIX, 100);
          return screenshotSaved;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.info(TAG, "--------不论成功失败--显示分享----"
        + "--->" + screenshotSaved);
    // Reached when there is no context or external directory, or when an exception was caught;
    // false is returned even if screenshotSaved still holds an older true.
    return false;
  }

  public Bitmap captureView(View view, int w, int h) {
    Bitmap viewBmp = null;
    if ((view != null)) {
      // Focus and pressed state are cleared so the capture does not include highlight drawing.
      view.clearFocus();
      view.setPressed(false);
      boolean willNotCache = view.willNotCacheDrawing();
      view.setWillNotCacheDrawing(false);

      int color = view.getDrawingCacheBackgroundColor();
      // A zero background colour and full alpha make the cache draw the view as is; the old colour
      // and alpha are kept so they can be restored afterwards.
      view.setDrawingCacheBackgroundColor(0);
      float alpha = view.getAlpha();
      view.setAlpha(1f);

      // A nonzero previous background colour means any existing cache was drawn with it, so the
      // cache is dropped to force a rebuild with the new settings.
      if (color != 0) {
        view.destroyDrawingCache();
      }

      // EXACTLY specs force the view to the given width and height, such as the screen size passed
      // from saveScreenshot.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(w,
          View.MeasureSpec.EXACTLY);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(h,
          View.MeasureSpec.EXACTLY);
      view.measure(widthSpec, heightSpec);
      view.layout(0, 0, w, h);
      view.buildDrawingCache();
      Bitmap cacheBmp = view.getDrawingCache();

      if (cacheBmp == null) {
        Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + view
                + ")",
            new RuntimeException());
      } else {
        // Copied because destroyDrawingCache releases the cache bitmap just after; the original
        // alpha, caching flag and background colour are restored only on this path.
        viewBmp = Bitmap.createBitmap(cacheBmp);
        view.setAlpha(alpha);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
      }
    }
    // Null when the view is null or no cache bitmap could be built.
    return viewBmp;
  }

  /**
   * Notified from the request callback once the QR code has been handled.
   */
  public interface LoadImgListener {
    void onLoaded();
  }

  public void setShareImg(boolean shareImg) {
    this.shareImg = shareImg;
  }
}
