/*
 * Base for pull-to-refresh lists. createContentView inflates the layout, wires a RecyclerView
 * wrapped in a WrapperAdapter into a PtrClassicFrameLayout and then calls loadData. A pull-down
 * calls refresh, which only flags the next setData to replace the list, and load-more calls
 * onLoadMore. Subclasses fetch the data and report back through setData or onRequestFailed, and
 * both end the refresh and load-more indicators. After scrolling stops, and after the layout that
 * follows each setData, the first and last visible positions are recorded.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.valrotra.lib.fragment.XFragment;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.LinearLayoutManagerWrapper;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.LoadMoreFooter;
import unnamed.LoadMoreProvider;
import unnamed.Logger;
import unnamed.RefreshHandler;
import unnamed.WrapperAdapter;

public abstract class BasePtrFragment<T> extends XFragment {

    /**
     * Codes that end loading quietly, with no toast and no call to AccountUtils.onLoginInvalid.
     */
    public static final int CODE_EMPTY_RESULT = 24;
    public static final int CODE_SKIP_TOAST = 40;
    protected BaseRecyclerAdapter<T> adapter;
    private WrapperAdapter wrapperAdapter;
    /**
     * When false, load-more shows the no-more-data state at once, and setData keeps it.
     */
    private boolean hasMore = true;

    public RecyclerView recyclerView;
    protected PtrClassicFrameLayout ptrFrame;
    /**
     * Set by refresh or setReplaceData; the next non-null setData after the first one clears items
     * first and then resets the flag, and a failure resets it as well.
     */
    private boolean replaceData = false;
    /**
     * Time of the last request that was allowed; it starts at 0, so the first check passes.
     */
    protected long lastRequestTime;
    private View rootView;
    private LoadMoreProvider loadViewFactory;


    private int firstVisible;
    private int lastVisible;
    private String loadingText;
    /**
     * The list passed to the first setData is kept and then cleared and grown in place, so it must
     * be mutable; the adapter is given the same list.
     */
    private List<T> items;
    private ScrollCallback<T> scrollCallback;


    /**
     * The scroll listener in initViews calls onIdle with null each time scrolling stops.
     */
    interface ScrollCallback<T> {
        void onIdle(T lastVisibleItem);
    }

    /**
     * 设置加载提示语
     *
     * @param loadingText
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    /**
     * 设置列表滚动停止时的回调
     *
     * @param scrollCallback
     */
    public void setScrollCallback(ScrollCallback<T> scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public BasePtrFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认是LoadMoreFooter
        try {
            // Supplies the default footer only when load-more is on and no constructor passed a
            // factory, as with the no-argument and single-boolean constructors.
            if (hasMore && loadViewFactory == null)
                loadViewFactory = new LoadMoreFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认加载更多样式的footer
     *
     * @param hasMore
     */
    public BasePtrFragment(boolean hasMore) {
        this(hasMore, null);
    }

    public BasePtrFragment(boolean hasMore, LoadMoreProvider loadViewFactory) {
        this.hasMore = hasMore;
        this.loadViewFactory = loadViewFactory;
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(getContext(), R.layout.fragment_ptrlist, null);
        initViews(rootView);
        onListIdle(rootView);
        // loadData runs after the views exist, so a synchronous setData can already reach the
        // adapter and ptrFrame.
        loadData();
        return rootView;
    }

    private void initViews(View root) {
        ptrFrame = (PtrClassicFrameLayout) root.findViewById(R.id.recycler_view_frame);
        recyclerView = (RecyclerView) root.findViewById(R.id.rc_ptrlist);
        recyclerView.setHasFixedSize(true);
        adapter = createAdapter();
        wrapperAdapter = new WrapperAdapter(adapter);
        initRecyclerView(recyclerView, adapter);
        // Reads the layout manager that initRecyclerView has just installed, so an override of
        // initRecyclerView must set one.
        wrapperAdapter.setLayoutManager(recyclerView.getLayoutManager());
        recyclerView.setAdapter(wrapperAdapter);

        if (recyclerView != null) recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleRange(recyclerView);

                    if (scrollCallback != null) {
                        scrollCallback.onIdle(null);
                    }
                }
            }
        });

        if (loadViewFactory != null) {
            // The stored factory is installed. A LoadMoreFooter also gets the loading text.
            if (loadViewFactory instanceof LoadMoreFooter) {
                ((LoadMoreFooter) loadViewFactory).setFooterText(loadingText);
            }
            ptrFrame.setLoadViewFactory(loadViewFactory);
        }
        ptrFrame.setLoadMoreEnable(true);
        ptrFrame.setPtrHandler(new RefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reopens load-more before reloading, which undoes an earlier
                // no-more-data state.
                ptrFrame.loadMoreComplete(true);
                ptrFrame.setLoadMoreEnable(true);
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When canRefresh is false the pull is refused; otherwise the handler's default
                // check decides.
                if (canRefresh()) {
                    return super.checkCanDoRefresh(frame, content, header);
                } else {
                    return canRefresh();
                }
            }
        });
        ptrFrame.setLoadMoreHandler(new PtrFrameLayout.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onLoadMore();
            }
        });
    }


    protected boolean canRefresh() {
        return true;
    }

    protected void onListIdle(View root) {
    }

    public WrapperAdapter getAdapter() {
        return wrapperAdapter;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public abstract BaseRecyclerAdapter<T> createAdapter();

    public PtrClassicFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    protected void initRecyclerView(RecyclerView recyclerView,
                                   BaseRecyclerAdapter<T> adapter) {
        if (recyclerView != null)
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
    }

    public abstract void loadData();

    public boolean isRequestAllowed() {
        return isIntervalElapsed(500);
    }

    /**
     * Returns true and records the time when at least intervalTime ms have passed since the last
     * allowed call. For example, with 500, calls at 1000 and 1300 give true then false; the record
     * stays at 1000, so a call at 1500 passes.
     */
    public boolean isIntervalElapsed(int intervalTime) {
        long current = System.currentTimeMillis();
        if (lastRequestTime < 0 || current - lastRequestTime >= intervalTime) {
            lastRequestTime = current;
            return true;
        } else {
            Logger.debug("BasePtrFragment", "just get data net before  xxx ms " + getClass().getSimpleName());
            return false;
        }
    }

    public void onLoadMore() {
        // The base only shows no-more-data when hasMore is false; subclasses do the loading.
        if (!hasMore) {
            ptrFrame.setNoMoreData();
        }
    }

    public void refresh() {
        replaceData = true;
    }

    /**
     * 数据重置
     *
     * @param replaceData
     */
    public void setReplaceData(boolean replaceData) {
        this.replaceData = replaceData;
    }

    /**
     * The first call adopts the list itself, and later calls append to it, or clear it first while
     * replaceData is set. For example, with items [a, b], refresh followed by setData([c]) leaves
     * [c], and setData([c]) without refresh leaves [a, b, c]. A null list on a later call changes
     * nothing but still ends the indicators; a null first call leaves items null, so the next call
     * adopts its list.
     */
    public void setData(List<T> items) {
        if (wrapperAdapter != null) {
            if (this.items == null) {
                this.items = items;
                adapter.setData(this.items);
            } else if (items != null) {
                if (replaceData) {
                    this.items.clear();
                    replaceData = false;
                }
                this.items.addAll(items);
            }

            if (adapter.getData() == null)
                adapter.setData(this.items);
            // The notify is posted, so it runs after any layout in progress.
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wrapperAdapter.notifyDataSetChanged();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Loading ends here on every call, so load-more is reopened unless hasMore is false.
            ptrFrame.refreshComplete();
            ptrFrame.loadMoreComplete(true);
            if (!hasMore) {
                ptrFrame.setNoMoreData();
            }
        }
        // The listener removes itself on the first layout pass, so the visible range is updated
        // once per call.
        if (recyclerView != null) recyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                updateVisibleRange(recyclerView);
                            }
                        }
                );
    }

    public void notifyDataChanged() {
        try {
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void refreshItem(int position) {
        try {
            // Negative positions are ignored.
            if (position >= 0 && wrapperAdapter != null)
                wrapperAdapter.notifyItemChanged(position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // The lists report their pages and failures under these names as well.
    public void onDataLoaded(List<T> items) {
        setData(items);
    }

    public void showData(List<T> items) {
        setData(items);
    }

    public void onLoadFailed(int code, String msg, String detail) {
        onRequestFailed(code, msg, detail);
    }

    public void onDataFailed(int code, String msg, String detail) {
        onRequestFailed(code, msg, detail);
    }

    public void showError(int code, String msg, String detail) {
        onRequestFailed(code, msg, detail);
    }

    public void showError(int code, String msg, String detail, boolean t) {
        onRequestFailed(code, msg, detail, t);
    }

    /**
     * Ends the refresh and load-more states, as setData does.
     */
    public void finishLoading(boolean hasMore) {
        ptrFrame.refreshComplete();
        ptrFrame.loadMoreComplete(hasMore);
    }

    public List<T> getItems() {
        return items;
    }

    public void showAllLoaded() {
        ptrFrame.setNoMoreData();
        Logger.debug("BasePtrFragment", "296-----allDataLoaded--->全部加载完毕");
    }

    /**
     * The three-argument form always allows the toast by passing true.
     */
    public void onRequestFailed(int code, String msg, String detail) {
        // 获取数据失败
        onRequestFailed(code, msg, detail, true);
    }

    /**
     * Example: code 24 or 40 only ends the indicators. Any other code with a non-empty detail and
     * t true shows the toast, and every other code is handed to onLoginInvalid whatever t is.
     */
    public void onRequestFailed(int code, String msg, String detail, boolean t) {
        // 获取数据失败
        ptrFrame.refreshComplete();
        ptrFrame.loadMoreComplete(true);
        replaceData = false;

        if (!(CODE_EMPTY_RESULT == code)
                && !(CODE_SKIP_TOAST == code)) {
            if (detail != null && !detail.equals("") && t) {
                MyController.uiHelper.showToast(R.string.error_get_data_failed);
            }
            AccountUtils.onLoginInvalid(msg, detail, false);
        }
    }

    private int[] getVisibleRange(LinearLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    private int[] getVisibleRange(GridLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    private int[] getVisibleRange(StaggeredGridLayoutManager layoutManager) {
        int[] first = new int[layoutManager.getSpanCount()];
        int[] last = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(first);
        layoutManager.findLastVisibleItemPositions(last);
        return mergeRanges(first, last);
    }

    /**
     * Takes the smallest first and largest last position across spans; for example, first {3, 1}
     * and last {7, 9} give {1, 9}.
     */
    private int[] mergeRanges(int[] first, int[] last) {
        int min = first[0];
        int max = last[0];
        for (int i = 1; i < first.length; ++i) {
            if (min > first[i]) min = first[i];
        }
        for (int i = 1; i < last.length; ++i) {
            if (max < last[i]) max = last[i];
        }
        return new int[]{min, max};
    }

    /**
     * For any other layout manager the range stays {0, 0}.
     */
    private void updateVisibleRange(RecyclerView parent) {
        int[] range = new int[2];
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            range = getVisibleRange((LinearLayoutManager) layoutManager);
        } else if (layoutManager instanceof GridLayoutManager) {
            range = getVisibleRange((GridLayoutManager) layoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            range = getVisibleRange((StaggeredGridLayoutManager) layoutManager);
        }
        if (range != null) {
            firstVisible = range[0];
            lastVisible = range[1];
        }
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public int getLastVisible() {
        return lastVisible;
    }

}
