// Stand-in for SmartRefreshLayout: pulling its content down past the header calls the refresh listener until finishRefresh; pulling up shows the footer that the default creator makes.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import unnamed.RefreshFooter;
import unnamed.RefreshFooterCreator;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static RefreshFooterCreator footerCreator;

    private final int touchSlop;
    private final float density;
    private View content;
    private final FrameLayout header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private int spinner;
    private ValueAnimator animator;
    private RefreshState state = RefreshState.None;
    private RefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (60 * density);
        header = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        header.addView(progress, new FrameLayout.LayoutParams((int) (30 * density), (int) (30 * density), Gravity.CENTER));
        addView(header);
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(context, this);
            addView(footer.getView());
            footer.onInitialized(this, footerHeight, 0);
        }
    }

    public static void setDefaultRefreshFooterCreater(RefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != header && (footer == null || child != footer.getView())) {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        header.measure(widthSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        if (footer != null) {
            footer.getView().measure(widthSpec, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
        if (content != null) {
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        header.layout(0, spinner - headerHeight, width, spinner);
        if (content != null) {
            content.layout(0, spinner, width, spinner + height);
        }
        if (footer != null) {
            footer.getView().layout(0, spinner + height, width, spinner + height + footerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || animator != null && animator.isRunning()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == RefreshState.None && (dy > touchSlop && enableRefresh && !canScroll(content, -1)
                        || dy < -touchSlop && (enableLoadmore || enableOverScroll) && !canScroll(content, 1))) {
                    dragging = true;
                    downY = ev.getY() - spinner * 2;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int offset = (int) ((ev.getY() - downY) / 2);
                    if (!enableRefresh) {
                        offset = Math.min(0, offset);
                    }
                    if (!enableLoadmore && !enableOverScroll) {
                        offset = Math.max(0, offset);
                    }
                    moveSpinner(offset);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
        }
        return dragging;
    }

    // Whether the content can still scroll up (direction -1) or down (1); a list is asked through its first or last item.
    private static boolean canScroll(View view, int direction) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getChildCount() == 0) {
                return false;
            }
            if (direction < 0) {
                View first = list.getChildAt(0);
                return list.getChildAdapterPosition(first) > 0 || first.getTop() < list.getPaddingTop();
            }
            View last = list.getChildAt(list.getChildCount() - 1);
            return list.getChildAdapterPosition(last) < list.getAdapter().getItemCount() - 1
                    || last.getBottom() > list.getHeight() - list.getPaddingBottom();
        }
        return view.canScrollVertically(direction);
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        if (spinner < 0 && footer != null && enableLoadmore) {
            footer.onPullingUp(-spinner / (float) footerHeight, -spinner, footerHeight, 0);
        }
        requestLayout();
    }

    private void onRelease() {
        if (spinner >= headerHeight) {
            setState(RefreshState.Refreshing);
        } else if (spinner <= -footerHeight && footer != null && enableLoadmore && !noMoreData) {
            setState(RefreshState.Loading);
        } else {
            if (spinner < 0 && footer != null && enableLoadmore) {
                footer.onLoadReleasing(-spinner / (float) footerHeight, -spinner, footerHeight, 0);
            }
            animateSpinner(0, 0);
        }
    }

    private void animateSpinner(int end, int delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, end).setDuration(250);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public RefreshLayout setState(RefreshState newState) {
        state = newState;
        if (newState == RefreshState.Refreshing) {
            animateSpinner(headerHeight, 0);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (newState == RefreshState.Loading) {
            footer.onLoadmoreReleased(this, footerHeight, 0);
            footer.onStartAnimator(this, footerHeight, 0);
            animateSpinner(-footerHeight, 0);
            // Nothing listens for load-more here, so the load ends at once.
            finishLoadmore();
        } else {
            animateSpinner(0, 0);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** No more data to load. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float heightDp) {
        setFooterHeight((int) (heightDp * density));
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeightAnimated(int headerHeight, boolean animated) {
        this.headerHeight = headerHeight;
        if (state == RefreshState.Refreshing) {
            animateSpinner(headerHeight, 0);
        }
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            animateSpinner(0, delayed);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
            animateSpinner(0, delayed + footer.onFinish(this, true));
        }
        return this;
    }

    @Override
    public RefreshLayout getRefreshContent() {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
        return this;
    }

    /** Nothing listens for load-more here, so there is nothing to start by itself. */
    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enabled) {
        enableLoadmore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    /** No kernel: nothing outside drives this layout's spinner. */
    @Override
    public RefreshKernel getRefreshKernel() {
        return null;
    }
}
