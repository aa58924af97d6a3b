package unnamed;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A chainable setter interface: each setter returns the layout so calls can be joined.
 */
public interface RefreshLayout {

    /**
     * 设置刷新状态
     */
    RefreshLayout setState(@NonNull final RefreshState state);


    /**
     * 直接设置 Header 高度 单位px
     */
    RefreshLayout setHeaderHeight(int headerHeight);


    /**
     * 设置 Header 高度 单位px
     *
     * @param headerHeight 目标高度
     */
    RefreshLayout setHeaderHeightAnimated(int headerHeight, boolean animated);

    /**
     * 完成刷新
     */
    RefreshLayout finishRefresh();

    /**
     * 完成加载
     */
    RefreshLayout finishLoadmore();

    /**
     * @param delayed 延时
     */
    RefreshLayout finishLoadmore(int delayed);

    /**
     * Finishes refreshing after the given delay, matching finishLoadmore(int).
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Never null, so callers can use the returned RefreshLayout directly.
     */
    @NonNull
    RefreshLayout getRefreshContent();

    /**
     * Each setEnable* switch is set on its own and returns the layout, so several can be chained
     * in one expression.
     */
    RefreshLayout setEnableOverScroll(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enabled);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enabled);

    /**
     * 设置脚部的高度
     */
    RefreshLayout setFooterHeight(int footerHeight);

    /** The footer's height in dp; setFooterHeight(int) takes px. */
    RefreshLayout setFooterHeight(float heightDp);

    /**
     * Clears the no-more-data state so loading more can run again.
     */
    RefreshLayout resetNoMoreData();

    @NonNull
    RefreshKernel getRefreshKernel();

}
