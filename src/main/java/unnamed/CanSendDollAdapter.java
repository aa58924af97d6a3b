/*
 * Lists dolls, each with a check box, and reports selection changes to an OnCheckedListener. A row
 * tap toggles the box, copies the new state into the doll through setCheck, then calls the
 * listener. Because the dolls in the data list carry the selection, state survives rebinding.
 * bindItemViewHolder overrides the first base hook, so bindItem and bindViewHolder are not
 * reached.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.DollListData;

public class CanSendDollAdapter extends BaseRecyclerAdapter<DollListData.Doll> {
    public String logTag2 = "CanSendDollAdapter";
    /**
     * Optional. While it is null, taps only update the doll.
     */
    private OnCheckedListener listener;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, DollListData.Doll data, int position) {
        ((DollViewHolder)holder).bind(data, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new DollViewHolder(LayoutInflater.from(Platform.getInstance().getTopActivity()).
                inflate(R.layout.item_recy_can_send_doll, parent, false));
    }

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    class DollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutItem;
        private CheckBox checkBox;
        private ImageView imageView;
        private TextView nameView, idView;

        public DollViewHolder(View itemView) {
            super(itemView);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.layout_item);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_can_send);
            imageView = (ImageView) itemView.findViewById(R.id.img_can_send);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_can_send);
            idView = (TextView) itemView.findViewById(R.id.tv_id_can_send);
        }

        /**
         * Stores the adapter position on the doll and restores the box from doll.isCheck. This way
         * a recycled holder shows the state of the doll it now holds.
         */
        public void bind(final DollListData.Doll doll, int position) {
            doll.setPosition(position);
            GlideUtil.displayWithSize(doll.getDollPic(), ResourceUtil.getDimen(R.dimen.x104), imageView);
            nameView.setText(doll.getDollName());
            idView.setText(ResourceUtil.formatString(R.string.tv_id, String.valueOf(doll.getDollId())));
            checkBox.setChecked(doll.isCheck());
            // The tag lets onClick recover the doll from the check box alone.
            checkBox.setTag(doll);

            // A new listener is made on each bind so it captures the doll currently bound to this
            // holder.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is flipped first, so both the doll and the listener receive the new
                    // state.
                    checkBox.setChecked(!checkBox.isChecked());
                    doll.setCheck(checkBox.isChecked());
                    if (null != listener) {
                        listener.onItemChecked(checkBox.isChecked(), doll);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            CheckBox box = (CheckBox) v;
            DollListData.Doll doll = (DollListData.Doll) box.getTag();
            doll.setCheck(box.isChecked());
            if (null != listener) {
                listener.onItemChecked(box.isChecked(), doll);
            }
        }
    }

    public interface OnCheckedListener {
        void onItemChecked(boolean isChecked, DollListData.Doll doll);
    }
}
