// Stand-in for SmartRefreshLayout's OnRefreshListener (as the app names it). The app also implements it with a plain onRefresh(), which the layout's call reaches.
package unnamed;

public interface RefreshListener {

    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    default void onRefresh() {
    }
}
