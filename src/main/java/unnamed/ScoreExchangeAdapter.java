/*
 * Lists score-to-coin exchange options as a single-choice list of checkboxes. convert sets each
 * row's colors and checked state from the item's flag and tags the checkbox with its item.
 * Checking a box first tells the listener, then marks only the tagged item as checked. Every check
 * change, and every clearSelection call, posts a full refresh to the main thread.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.ScoreExchangeCoin;

import java.util.List;

public class ScoreExchangeAdapter extends BaseQuickAdapter<ScoreExchangeCoin.DataBean, BaseViewHolder> implements CompoundButton.OnCheckedChangeListener {


    /**
     * Called on every check without a null test, so it must be non-null.
     */
    private final OnSelectionClearedListener listener;
    /**
     * The checkbox last bound. Every row uses the same layout id, so the id comparison below
     * matches any row's cb_score.
     */
    CheckBox checkBox;

    public ScoreExchangeAdapter(@LayoutRes int layoutResId, @Nullable List<ScoreExchangeCoin.DataBean> data, OnSelectionClearedListener listener) {
        super(layoutResId, data);
        this.listener = listener;

    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreExchangeCoin.DataBean item) {
        // Checked rows show both amounts in white; unchecked rows use two different grays.
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_coinnum, ResourceUtil.getColor(com.valrotra.lib.R.color.C_FFFFFF));
            helper.setTextColor(R.id.tv_scorenum, ResourceUtil.getColor(com.valrotra.lib.R.color.C_FFFFFF));


        } else {
            helper.setTextColor(R.id.tv_coinnum, ResourceUtil.getColor(com.valrotra.lib.R.color.C_333333));
            helper.setTextColor(R.id.tv_scorenum, ResourceUtil.getColor(R.color.C_686868));
        }

        helper.setText(R.id.tv_coinnum, ResourceUtil.formatString(R.string.dollcoin_num, String.valueOf(item.getCoins())));
        helper.setText(R.id.tv_scorenum, ResourceUtil.formatString(R.string.expend_score_num, String.valueOf(item.getPrice()), GlobalConfig.scoreName));

        checkBox = (CheckBox) helper.getView(R.id.cb_score);
        // The listener is detached before setting the state, so a recycled box does not report a
        // change for the item it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(item);
        helper.setChecked(R.id.cb_score, item.isChecked());
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == checkBox.getId()) {
            ScoreExchangeCoin.DataBean dataBean = (ScoreExchangeCoin.DataBean) buttonView.getTag();
            // Unchecking changes no data. The refresh then rebinds the box from its still-true
            // flag, so a tap cannot clear the selected option.
            if (isChecked) {
                listener.onSelectionCleared();
                List<ScoreExchangeCoin.DataBean> dataBeans = getData();
                for (int i = 0; i < dataBeans.size(); i++) {
                    ScoreExchangeCoin.DataBean item = dataBeans.get(i);
                    // Compared by identity against the item the checkbox was tagged with in
                    // convert.
                    if (dataBean == item) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
            }
        }

        // The refresh runs on a later main-thread turn instead of inside the checkbox callback.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Called just before a new option is marked checked.
     */
    public interface OnSelectionClearedListener {
        void onSelectionCleared();
    }

    /**
     * Unflags every checked item, then posts the same full refresh; the listener is not called.
     */
    public void clearSelection() {
        List<ScoreExchangeCoin.DataBean> dataBeans = getData();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).isChecked()){
                dataBeans.get(i).setChecked(false);
            }
        }
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                notifyDataSetChanged();
            }
        });
    }
}
