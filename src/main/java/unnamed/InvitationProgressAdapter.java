/*
 * Binds invitation progress groups to rows inflated from item_invitation_group, each holder
 * drawing its group through bind. A reward click listener given to setListener is passed to each
 * holder at bind time. Rows bound before setListener is called get it only when they are bound
 * again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.InvitationProgressData;

public class InvitationProgressAdapter extends BaseRecyclerAdapter<InvitationProgressData> {
    InvitationGroupViewHolder.OnRewardClickListener listener;

    public void setListener(InvitationGroupViewHolder.OnRewardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, InvitationProgressData items, int position) {
        InvitationGroupViewHolder viewHolder=(InvitationGroupViewHolder)holder;
        // A null listener is not passed on, so a reused holder keeps any listener it was given
        // earlier.
        if (listener != null) viewHolder.setListener(listener);
        viewHolder.bind(items,position);


    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_invitation_group,parent,false);
        return new InvitationGroupViewHolder(itemView);
    }
}
