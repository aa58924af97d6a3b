package unnamed;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A chainable setter interface: each setter returns the layout so calls can be joined.
 */
public interface RefreshLayout2 {

    /**
     * 设置刷新状态
     */
    RefreshLayout2 setState(@NonNull final RefreshState state);


    /**
     * 直接设置 Header 高度 单位px
     */
    RefreshLayout2 setHeaderHeight(int headerHeight);


    /**
     * 设置 Header 高度 单位px
     *
     * @param headerHeight 目标高度
     */
    RefreshLayout2 setHeaderHeightAnimated(int headerHeight, boolean animated);

    /**
     * 完成刷新
     */
    RefreshLayout2 finishRefresh();

    /**
     * 完成加载
     */
    RefreshLayout2 finishLoadmore();

    /**
     * @param delayed 延时
     */
    RefreshLayout2 finishLoadmore(int delayed);

    /**
     * Finishes refreshing after the given delay, matching finishLoadmore(int).
     */
    RefreshLayout2 finishRefresh(int delayed);

    /**
     * Never null, so callers can use the returned RefreshLayout directly.
     */
    @NonNull
    RefreshLayout getRefreshContent();

    RefreshLayout2 setEnableOverScroll(boolean enable);

    RefreshLayout2 setEnableAutoLoadmore(boolean enabled);

    RefreshLayout2 setEnableRefresh(boolean enable);

    RefreshLayout2 setEnableLoadmore(boolean enabled);

    /**
     * 设置脚部的高度
     */
    RefreshLayout2 setFooterHeight(int footerHeight);

    /**
     * Clears the no-more-data state so loading more can run again.
     */
    RefreshLayout2 resetNoMoreData();

    @NonNull
    RefreshKernel getRefreshKernel();

}
