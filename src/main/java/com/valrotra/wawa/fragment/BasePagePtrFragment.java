/*
 * Adds page tracking to BasePtrFragment. currentPage starts at 1, load-more moves it forward,
 * refresh resets it to 1, and a failed request moves it back one. With isPagingEnabled true, the
 * first request waits until loadData has run and the fragment is visible to the user; otherwise
 * loadData requests at once. setData marks everything loaded whenever a page's size differs from
 * Constants.PAGE_SIZE.
 */
package com.valrotra.wawa.fragment;

import com.valrotra.wawa.modules.Constants;

import java.util.List;

import unnamed.LoadMoreFooter;
import unnamed.Logger;

/**
 * 分页
 *
 * @param <T>
 */
public abstract class BasePagePtrFragment<T> extends BasePtrFragment<T> {

    protected static String tag = "BasePagePtrFragment";
    /**
     * 当前页
     */
    protected int currentPage = 1;
    private boolean firstLoad = true;
    /**
     * 是否可以进行加载
     */
    public boolean readyToLoad;
    protected int totalPage;

    /**
     * Load-more is always on for paged lists, with a LoadMoreFooter as the footer.
     */
    public BasePagePtrFragment() {
        super(true, new LoadMoreFooter());
    }

    @Override
    public void loadData() {
        readyToLoad = true;
        if (!isPagingEnabled()) {
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断是否需要懒加载数据
        if (isPagingEnabled() && isVisibleToUser && readyToLoad && firstLoad) {
            requestData();
            firstLoad = false;
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        Logger.debug(tag, "----------LoadMore------->");
        // Before any page has arrived, load-more acts as a refresh from page 1.
        if (getItems() == null) {
            Logger.debug(tag, "----------LoadMore------->refreshData");
            refresh();
        } else {
            Logger.debug(tag, "----------LoadMore------->mCurrentPage++");
            currentPage++;
            requestData();
            if (adapter != null) {
                // Notified after requestData, which runs before the response arrives.
                adapter.onDataReset();
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        currentPage = 1;
        requestData();
        if (adapter != null) {
            adapter.onDataReset();
        }
    }

    @Override
    public void onRequestFailed(int code, String msg, String detail) {
        // The failed page is rolled back, once, by the four-argument form this reaches, so the
        // next load-more asks for it again. If page 3 fails, currentPage returns to 2.
        super.onRequestFailed(code, msg, detail);
    }

    @Override
    public void onRequestFailed(int code, String msg, String detail, boolean t) {
        // Page 1 is never decremented, so currentPage stays at 1 or above.
        if (currentPage > 1) {
            currentPage--;
        }
        super.onRequestFailed(code, msg, detail, t);
    }

    public void addPageData(List<T> items) {
        if (items != null) {
            // Page 1 replaces the list; later pages are appended.
            setReplaceData(currentPage == 1);
            setData(items);
        }
    }

    public void notifyPageItemChanged(int position) {
        getAdapter().notifyItemChanged(position);
    }

    public void requestData() {
        getDataFromNet();
    }

    public void getDataFromNet() {
    }

    @Override
    public void setData(List<T> items) {
        super.setData(items);
        // A null page or one of any other size ends load-more; only a page of exactly PAGE_SIZE
        // items leaves it open.
        if (items == null || items.size() != Constants.PAGE_SIZE) {
            showAllLoaded();
        }
    }

    protected boolean isPagingEnabled() {
        // Subclasses return true to defer the first request until the fragment becomes visible.
        return false;
    }
}
