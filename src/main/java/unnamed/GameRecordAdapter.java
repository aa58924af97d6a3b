/*
 * Binds game record entries to rows inflated from item_recy_gamerecord. Each row's
 * GameRecordViewHolder fills its views in bind. Layouts are inflated with the platform's top
 * activity rather than the parent's context.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GameRecordData;

public class GameRecordAdapter extends BaseRecyclerAdapter<GameRecordData.DataBean> {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, GameRecordData.DataBean items, int position) {
        // The cast holds because createItemViewHolder returns only GameRecordViewHolder.
        GameRecordViewHolder vh = (GameRecordViewHolder) holder;
        vh.bind(items,position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(Platform.getInstance().getTopActivity())
                .inflate(R.layout.item_recy_gamerecord, parent, false);
        return new GameRecordViewHolder(itemView);
    }
}
