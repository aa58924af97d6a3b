/*
 * Shows platform service messages in a list. Each row is inflated from item_platform_msg and bound
 * by a PlatformMsgViewHolder, which also receives this adapter. BaseRecyclerAdapter decides when
 * the create and bind methods run.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ServiceMsg;

public class PlatformMsgAdapter extends BaseRecyclerAdapter<ServiceMsg.DataBean> {
    private  int lastPosition;
    public String logTag5 = "PlatformMsgAdapter";
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, ServiceMsg.DataBean content, final int position) {
        // The adapter itself is passed so the holder can call back into it.
        PlatformMsgViewHolder holder1 = (PlatformMsgViewHolder) holder;
        holder1.bind(content, position,this);


    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_platform_msg, parent, false);

        return new PlatformMsgViewHolder(view);
    }


}
