// Stand-in for SmartRefreshLayout's ClassicsFooter: a spinning progress image and a line of text that follow the pull-up.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import unnamed.RefreshFooter;
import unnamed.RefreshLayout;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final ImageView progressView;
    private final TextView titleText;
    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressView = new ImageView(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setPadding(size / 2, 0, 0, 0);
        titleText.setText("上拉加载更多");
        addView(titleText);
    }

    public ClassicsFooter setProgressResource(int drawableRes) {
        progressView.setImageResource(drawableRes);
        return this;
    }

    public ClassicsFooter setPrimaryColorId(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    public ClassicsFooter setAccentColorId(int colorRes) {
        titleText.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    /** In sp. */
    public ClassicsFooter setTextSizeTitle(float sizeSp) {
        titleText.setTextSize(sizeSp);
        return this;
    }

    /** In ms. */
    public ClassicsFooter setFinishDuration(int duration) {
        finishDuration = duration;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(RefreshLayout kernel, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onPulling(float percent, int offset, int footerHeight) {
        onPullingUp(percent, offset, footerHeight, 0);
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
        titleText.setText(percent >= 1 ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoadReleasing(float percent, int offset, int footerHeight, int extendHeight) {
        titleText.setText("上拉加载更多");
    }

    @Override
    public void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
        titleText.setText("正在加载...");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        progressView.setVisibility(VISIBLE);
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Returns how long the finished text stays, in ms. */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        progressView.setVisibility(GONE);
        titleText.setText(success ? "加载完成" : "加载失败");
        return finishDuration;
    }

    // A footer is not moved by a pull-down, so these do nothing.
    @Override
    public void onPullingDown(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
    }

    @Override
    public boolean onRefreshFinish(boolean success) {
        return false;
    }

    @Override
    public void onReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }
}
