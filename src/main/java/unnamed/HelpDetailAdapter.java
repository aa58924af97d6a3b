/*
 * Binds help detail entries to rows inflated from item_help_detail. Each HelpDetailViewHolder
 * renders its entry in bind. Layouts are inflated with the platform's top activity rather than the
 * parent's context.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.HelpDetailData;

public class HelpDetailAdapter extends BaseRecyclerAdapter<HelpDetailData>  {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HelpDetailData items, final int position) {
        // The cast holds because createItemViewHolder returns only HelpDetailViewHolder.
        HelpDetailViewHolder viewHolder=(HelpDetailViewHolder)holder;

        viewHolder.bind(items,position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_help_detail,parent,false);
        return new HelpDetailViewHolder(itemView);
    }

}
