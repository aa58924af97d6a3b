// Stand-in for CommonPullToRefresh's PtrFrameLayout: pulling the content down past the header starts the refresh handler until refreshComplete; a list reaching its end asks the load-more handler for more, with a footer that shows how that goes.
package com.chanven.commonpulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.LoadMoreHolder;
import unnamed.LoadMoreProvider;
import unnamed.PullIndicator;
import unnamed.PullRefreshHandler;
import unnamed.PullUIHandler;
import unnamed.ViewFactory;
import unnamed.WrapperAdapter;

public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private final int touchSlop;
    private final PullIndicator indicator = new PullIndicator();
    private View header;
    private PullUIHandler headerHandler;
    private View content;
    private int offset;
    private byte status = PTR_STATUS_INIT;
    private ValueAnimator animator;
    private PullRefreshHandler ptrHandler;
    private boolean interceptByUser;
    private float downY;
    private boolean dragging;

    private OnLoadMoreListener loadMoreHandler;
    private LoadMoreProvider loadViewFactory;
    private LoadMoreHolder loadMoreView;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected <H extends View & PullUIHandler> void setHeader(H header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        headerHandler = header;
        addView(header);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != header) {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (header != null) {
            header.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (content != null) {
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), r - l, offset);
        }
        if (content != null) {
            content.layout(0, offset, r - l, offset + b - t);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    public void setPtrHandler(PullRefreshHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** While set, a child (a horizontal pager) keeps the gesture and no pull starts. */
    public void setInterceptByUser(boolean interceptByUser) {
        this.interceptByUser = interceptByUser;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || header == null || status != PTR_STATUS_INIT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!interceptByUser && ev.getY() - downY > touchSlop && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, content, header)) {
                    dragging = true;
                    downY = ev.getY();
                    status = PTR_STATUS_PREPARE;
                    headerHandler.onUIRefreshPrepare(this);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && status == PTR_STATUS_INIT && isEnabled();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's travel, where the library's default
                // resistance is 1.7.
                moveTo(Math.max(0, (int) ((ev.getY() - downY) / 2)), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Refreshes once the whole header shows, where the library by default wants 1.2
                // times its height.
                if (offset >= headerHeight()) {
                    status = PTR_STATUS_LOADING;
                    headerHandler.onUIRefreshBegin(this);
                    animateTo(headerHeight(), false);
                    if (ptrHandler != null) {
                        ptrHandler.onRefreshBegin(this);
                    }
                } else {
                    animateTo(0, true);
                }
                break;
        }
        return true;
    }

    private void moveTo(int newOffset, boolean underTouch) {
        offset = newOffset;
        indicator.setPosition(offset, headerHeight());
        headerHandler.onUIPositionChange(this, underTouch, status, indicator);
        requestLayout();
    }

    private void animateTo(int end, final boolean resetAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, end).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
                if (resetAtEnd && animation.getAnimatedFraction() == 1f) {
                    status = PTR_STATUS_INIT;
                    headerHandler.onUIReset(PtrFrameLayout.this);
                }
            }
        });
        animator.start();
    }

    public void refreshComplete() {
        if (status == PTR_STATUS_LOADING || status == PTR_STATUS_PREPARE) {
            status = PTR_STATUS_COMPLETE;
            headerHandler.onUIRefreshComplete(this);
            animateTo(0, true);
        }
    }

    public void setLoadMoreHandler(OnLoadMoreListener loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    public void setLoadViewFactory(LoadMoreProvider loadViewFactory) {
        this.loadViewFactory = loadViewFactory;
    }

    /** The first enable puts the footer under a list whose adapter is a WrapperAdapter. */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (!enable || loadMoreView != null || !(content instanceof RecyclerView)) {
            return;
        }
        final RecyclerView list = (RecyclerView) content;
        if (loadViewFactory != null && list.getAdapter() instanceof WrapperAdapter) {
            final WrapperAdapter adapter = (WrapperAdapter) list.getAdapter();
            loadMoreView = loadViewFactory.createViewHolder();
            loadMoreView.bindFooter(new ViewFactory() {
                @Override
                public View createView(int layoutId) {
                    View view = LayoutInflater.from(getContext()).inflate(layoutId, list, false);
                    adapter.addFooter(view);
                    return view;
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && atEnd(recyclerView)) {
                    loadMore();
                }
            }
        });
    }

    private static boolean atEnd(RecyclerView list) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= list.getAdapter().getItemCount() - 1;
        }
        return !list.canScrollVertically(1);
    }

    private void loadMore() {
        if (loadMoreEnable && hasMore && !loadingMore && loadMoreHandler != null) {
            loadingMore = true;
            if (loadMoreView != null) {
                loadMoreView.showLoading();
            }
            loadMoreHandler.loadMore();
        }
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (loadMoreView != null) {
            if (hasMore) {
                loadMoreView.showLoadMore();
            } else {
                loadMoreView.showEnd();
            }
        }
    }

    public void setNoMoreData() {
        loadMoreComplete(false);
    }
}
