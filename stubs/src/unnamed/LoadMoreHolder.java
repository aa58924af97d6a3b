// Stand-in for CommonPullToRefresh's ILoadMoreView (as the app names it): the load-more footer in its states.
package unnamed;

import android.view.View;

public interface LoadMoreHolder {

    void bindFooter(ViewFactory viewFactory, View.OnClickListener onClickLoadMoreListener);

    void showLoadMore();

    void showLoading();

    void showError(Exception e);

    void showEnd();
}
