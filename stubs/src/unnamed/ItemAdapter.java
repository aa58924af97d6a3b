// Stand-in for BaseRecyclerViewAdapterHelper's adapter under the name BaseFragment gives it; BaseQuickAdapter does the work.
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class ItemAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
}
