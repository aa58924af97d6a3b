// Stand-in for SmartRefreshLayout's RefreshState: where a refresh layout is.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, PullUpToLoad, Loading
}
