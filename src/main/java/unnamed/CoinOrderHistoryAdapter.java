/*
 * Lists coin top-up orders and opens CoinOrderDetailActivity when one is tapped. The adapter
 * itself is passed to each CoinOrderViewHolder as its click listener. onClick turns the clicked
 * view's tag into an index into getData.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.CoinOrderDetailActivity;
import com.valrotra.wawa.model.CoinOrderHistory;

/**
 * 充币记录
 */

public class CoinOrderHistoryAdapter extends BaseRecyclerAdapter<CoinOrderHistory> implements View.OnClickListener {
    private String logTag3 = "CoinOrderHistoryRcyViewAdapter";

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, CoinOrderHistory data, int position) {
        ((CoinOrderViewHolder) holder).bind(data, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CoinOrderViewHolder(
                LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout
                        .listview_inner_coin_order_records, parent, false), this);
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into the current data; the cast fails otherwise.
        CoinOrderHistory coinOrderHistory = getData().get((int) v.getTag());
        // The extra is stored before the start request, so the detail activity can read it under
        // "coin_order".
        BaseActivity.putExtra("coin_order", coinOrderHistory);
        BaseActivity.postStartActivity(CoinOrderDetailActivity.class);
    }
}
