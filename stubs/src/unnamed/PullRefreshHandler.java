// Stand-in for CommonPullToRefresh's PtrDefaultHandler (as the app names it): a refresh may start while the content is at its top.
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.commonpulltorefresh.PtrFrameLayout;

public abstract class PullRefreshHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public static boolean canChildScrollUp(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getChildCount() == 0) {
                return false;
            }
            View first = list.getChildAt(0);
            return list.getChildAdapterPosition(first) > 0 || first.getTop() < list.getPaddingTop();
        }
        return view.canScrollVertically(-1);
    }
}
