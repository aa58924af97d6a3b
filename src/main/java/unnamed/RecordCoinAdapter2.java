/*
 * Shows coin record rows. It inflates listview__record_coin for each row and hands each record and
 * its position to RecordCoinViewHolder2 to bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.RecordCoin;

public class RecordCoinAdapter2 extends BaseRecyclerAdapter<RecordCoin> {
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, RecordCoin content, int position) {
        // Safe only because createItemViewHolder returns this holder type.
        RecordCoinViewHolder2 viewHolder = (RecordCoinViewHolder2) holder;
        viewHolder.bind(content, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.listview__record_coin, parent, false);
        return new RecordCoinViewHolder2(view);

    }
}
