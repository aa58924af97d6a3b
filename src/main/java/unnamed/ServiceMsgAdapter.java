/*
 * Lists service messages through the base recycler adapter. Each row is inflated from
 * item_campaign_msg, and binding is handed to ServiceMsgViewHolder2.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ServiceMsg;

public class ServiceMsgAdapter extends BaseRecyclerAdapter<ServiceMsg.DataBean> {

    /**
     * Overrides the first bind hook, so bindItem and bindViewHolder are never reached here.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, ServiceMsg.DataBean data, int position) {
        ((ServiceMsgViewHolder2)holder).bind(data, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ServiceMsgViewHolder2(LayoutInflater.from(Platform.getInstance().getTopActivity()).
                inflate(R.layout.item_campaign_msg, parent, false));
    }
}
