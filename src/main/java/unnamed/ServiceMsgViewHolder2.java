/*
 * Binds one service message row by copying its creation time and content into two text views.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ServiceMsg;

public class ServiceMsgViewHolder2 extends RecyclerView.ViewHolder{
    private TextView timeText;//时间
    private TextView contentText;//内容

    public ServiceMsgViewHolder2(View view) {
        super(view);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        // The content view's id comes from the library's resources, not the app's.
        contentText = (TextView)view.findViewById(com.valrotra.lib.R.id.tv_content);
    }
    public void bind(ServiceMsg.DataBean data, int position) {
        timeText.setText(data.getCreateTime());
        contentText.setText(data.getContent());
    }
}
