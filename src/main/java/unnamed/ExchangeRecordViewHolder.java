package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ExchangeGoodsData;

/**
 * One score exchange record, in the coin record's row: what was exchanged, when, and the score.
 */
public class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {

    private final TextView descText;
    private final TextView timeText;
    private final TextView amountText;

    public ExchangeRecordViewHolder(View view) {
        super(view);
        descText = (TextView) view.findViewById(R.id.tv_record_desc);
        timeText = (TextView) view.findViewById(R.id.tv_record_create_time);
        amountText = (TextView) view.findViewById(R.id.tv_accoumulata_num);
    }

    public void bind(ExchangeGoodsData.DataBean data, int position) {
        descText.setText(data.getMessage());
        timeText.setText(data.getCreateTime());
        amountText.setText(data.getValue());
    }
}
