/*
 * Shows RecordCoin entries in a RecyclerView. createItemViewHolder inflates
 * item_recycler_vp_accumulatepoints into a RecordCoinViewHolder2, using the platform's top
 * activity as context. bindViewHolder casts each holder back to that type and passes it the bean
 * and its position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.RecordCoin;

/**
 * 积分详情列表适配器
 *
 */
public class RecordCoinAdapter extends BaseRecyclerAdapter<RecordCoin> {

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, RecordCoin bean, int position) {
        ((RecordCoinViewHolder2) holder).bind(bean, position);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecordCoinViewHolder2(LayoutInflater.from(Platform.getInstance().getTopActivity())
               .inflate(R.layout.item_recycler_vp_accumulatepoints, parent, false));
    }
}
