/*
 * Shows a list of AimpointListData items in a RecyclerView. The base adapter gets each row from
 * createItemViewHolder, which inflates item_aimpoint_list, and hands each bean to bindViewHolder,
 * which forwards it to the holder's bind. bind fills three text views from the bean's goods name,
 * goods description and goods creation time, and the time goes through formatTime first.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.AimpointListData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AimpointListAdapter extends BaseRecyclerAdapter<AimpointListData> {


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, AimpointListData bean, int position) {
        ((AimpointViewHolder) holder).bind(bean, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The inflater takes its context from the platform's top activity rather than from the
        // parent view, so an activity must be on top when rows are created.
        return new AimpointViewHolder(LayoutInflater.from(Platform.getInstance().getTopActivity())
                .inflate(R.layout.item_aimpoint_list, parent, false));
    }

    /**
     * Formats epoch milliseconds as local 24-hour date-time text, e.g. 0 in a UTC zone gives
     * "1970-01-01 00:00:00". On any exception it logs and returns an empty string. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between calls.
     */
    private String formatTime(long time){
        String s = "";
        try {
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    class AimpointViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private TextView timeText;
        private TextView typeText;

        public AimpointViewHolder(View itemView) {
            super(itemView);

            // The title id comes from the library module's R and the other two from the app's R;
            // the inflated layout must hold all three ids, or bind meets a null view.
            titleText = (TextView) itemView.findViewById(com.valrotra.lib.R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
        }

        /**
         * getSpecificGoods() must return non-null, since both the name and the description are
         * read from it.
         */
        public void bind(AimpointListData data, final int position) {

            titleText.setText(data.getSpecificGoods().getName());
            timeText.setText(formatTime(data.getGoodsCreateTime()));
            typeText.setText(data.getSpecificGoods().getDescription());
        }
    }
}
