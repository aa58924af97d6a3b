/*
 * Binds exchange-goods entries to rows inflated from item_recycler_vp_accumulatepoints. Each row
 * is an ExchangeRecordViewHolder whose bind maps the entry's fields. Layouts are inflated with the
 * platform's top activity rather than the parent's context.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ExchangeGoodsData;

public class ExchangeGoodsAdapter extends BaseRecyclerAdapter<ExchangeGoodsData.DataBean> {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, ExchangeGoodsData.DataBean items, int position) {
        // The cast holds because createItemViewHolder returns only this holder type.
        ExchangeRecordViewHolder vh = (ExchangeRecordViewHolder) holder;
        vh.bind(items,position);

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(Platform.getInstance().getTopActivity())
                .inflate(R.layout.item_recycler_vp_accumulatepoints, parent, false);
        return new ExchangeRecordViewHolder(itemView);
    }
}
