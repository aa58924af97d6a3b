/*
 * Forces this frame into a fixed 3:4 width-to-height box. On the first measure it works out one
 * width and keeps it in a static field that every instance then uses. That width is the smaller of
 * the screen width minus both side margins and three quarters of the height left below the title
 * bar and operation area. A check on the device model may then replace it, and both dimensions are
 * applied as exact specs.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

import unnamed.ResourceUtil;

public class VideoRatioLayout extends FrameLayout {
  public static int layoutWidth;

  public VideoRatioLayout(@NonNull Context context) {
    super(context);
  }

  public VideoRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public VideoRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width is computed only while the shared value is unset, so later instances and measures
    // reuse it. For example, with a 1080x1920 screen, 20 px margins, a 100 px title bar and a 400
    // px operation area, the two candidates are 1040 and (1920-500)*3/4 = 1065, giving 1040.
    if (VideoRatioLayout.layoutWidth <= 0) {
      int sY = MyController.uiHelper.getScreenY();
      int aS = MyController.uiHelper.getScreenX() - ResourceUtil.getDimensionPixelSize(R.dimen.room_left_right_space) * 2;
      int sS = (sY - ResourceUtil.getDimensionPixelSize(R.dimen.titlebar_height) - ResourceUtil.getDimensionPixelSize(R.dimen.operation_area_height)) * 3 / 4;
      VideoRatioLayout.layoutWidth = aS >= sS ? sS : aS;
    }
    // This runs on every measure, after the cached value is set, so on the matching model the
    // resource width always replaces the computed one.
    getSpecialPhoneWidth();

    // Both specs are EXACTLY, so the parent's constraints are ignored. The height truncates, so a
    // width of 1040 gives 1386.
    super.onMeasure(
        View.MeasureSpec.makeMeasureSpec(VideoRatioLayout.layoutWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(VideoRatioLayout.layoutWidth * 4 / 3, View.MeasureSpec.EXACTLY));
  }

  private void getSpecialPhoneWidth() {
    if (TextUtils.equals(Build.MODEL, "HUAWEI GRA-UL00")) {
      VideoRatioLayout.layoutWidth = ResourceUtil.getDimensionPixelSize(R.dimen.x1012);
    }
  }
}
