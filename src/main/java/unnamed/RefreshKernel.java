/*
 * Declares what a refresh layout's core offers its header and footer. This covers moving or
 * animating the spinner offset, bounding scroll per side, wiring content views and a listener, and
 * passing touch events. It also covers reading header, content, drag and animation state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.support.annotation.RestrictTo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 刷新内核
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshKernel {

    /**
     * 移动RefreshHeader高度
     *
     * @param spinner 移动到指定高度
     */
    void moveSpinner(int spinner);

    /**
     * 动画到某个位置
     */
    void animateSpinner(int endSpinner, int duration);

    // Takes separate minimum and maximum limits for header and footer, header first.
    void setScrollBounds(int minHeaderHeight, int maxHeaderHeight, int minFooterHeight, int maxFooterHeight);

    /**
     * 设置刷新视图
     */
    void setRefreshContent(RefreshLayout refreshLayout, View contentView, View fixedView);

    void setOnMultiPurposeListener(OnMultiPurposeListener listener);

    void handleTouchEvent(MotionEvent ev);

    // Returns an update listener tied to one target spinner value, for use with a ValueAnimator.
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdater(final int endSpinner);

    int getHeaderHeight();

    View getHeaderView();

    View getContentView();

    ViewGroup.LayoutParams getRefreshLayoutParams();


    void setOffsetRange(int i, int i1);

    boolean isDraggable();

    void setDragLimit(int i);

    void setNestedScrollingEnabled(boolean b);

    void finishMotion();

    boolean isAnimating();

    int getSpinner();
}
