/*
 * Shows service messages in a list. It inflates item_service_msg_recy for each row and hands each
 * message and its position to ServiceMsgViewHolder2 to bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ServiceMsg;

public class ServiceMsgAdapter2 extends BaseRecyclerAdapter<ServiceMsg.DataBean> {
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, ServiceMsg.DataBean content, int position) {
        // Safe only because createItemViewHolder returns this holder type.
        ServiceMsgViewHolder2 viewHolder = (ServiceMsgViewHolder2) holder;
        viewHolder.bind(content,position);
    }



    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_service_msg_recy, parent, false);
        return new ServiceMsgViewHolder2(view);
    }
}
