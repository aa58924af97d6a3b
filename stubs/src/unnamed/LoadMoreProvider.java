// Stand-in for CommonPullToRefresh's ILoadMoreViewFactory (as the app names it): makes the load-more footer.
package unnamed;

public interface LoadMoreProvider {

    LoadMoreHolder createViewHolder();
}
