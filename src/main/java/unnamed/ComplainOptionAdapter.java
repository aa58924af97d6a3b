/*
 * Binds each complaint option's text and check state, and colours the text from the box state. A
 * row tap toggles the box and reports to the listener. The option object is not updated here, so
 * keeping the choice across rebinds is up to the listener.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ComplainOption;

import java.util.List;

/**
 * Complaint options with a check box; the listener receives the option's index (its row less the
 * header rows) and new state.
 */
public class ComplainOptionAdapter extends BaseQuickAdapter<ComplainOption, BaseViewHolder> {

    /**
     * Optional. While it is null, a tap only toggles the box.
     */
    private OnOptionCheckedListener listener;

    public ComplainOptionAdapter(int layoutResId, @Nullable List<ComplainOption> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ComplainOption item) {
        // A null item leaves the row as the recycled holder had it.
        if (null == item) {
            return;
        }

        try {
            RelativeLayout rootView = (RelativeLayout) helper.getView(R.id.rootview);
            TextView tvContent = (TextView) helper.getView(com.valrotra.lib.R.id.tv_content);
            final CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);

            tvContent.setText(item.getOption());
            checkBox.setChecked(item.isCheck());
            // The colour follows the box state just restored from the item. A tap does not
            // recolour the text until the next bind.
            tvContent.setTextColor(ResourceUtil.getColor(checkBox.isChecked() ? com.valrotra.lib.R.color.C_FD5F53 :
                    R.color.C_818181));

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (null != listener) {
                        // Example: with one header, the row at layout position 3 reports index 2.
                        listener.onOptionChecked(helper.getLayoutPosition() - getHeaderLayoutCount(), checkBox.isChecked());
                    }
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void setListener(OnOptionCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnOptionCheckedListener {
        void onOptionChecked(int position, boolean isChecked);
    }
}
