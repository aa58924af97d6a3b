// Stand-in for CommonPullToRefresh's PtrUIHandler (as the app names it): a header told how the pull goes.
package unnamed;

import com.chanven.commonpulltorefresh.PtrFrameLayout;

public interface PullUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator ptrIndicator);
}
