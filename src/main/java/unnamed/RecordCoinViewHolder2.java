/*
 * Binds one coin record row: time, message and amount, with the amount's colour chosen by its
 * sign.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.RecordCoin;

public class RecordCoinViewHolder2 extends RecyclerView.ViewHolder {

	private final TextView amountText;
	private final TextView descText;
	private final TextView timeText;

	public RecordCoinViewHolder2(View view) {
		super(view);
		amountText = (TextView) view.findViewById(R.id.tv_accoumulata_num);
		descText = (TextView) view.findViewById(R.id.tv_record_desc);
		timeText = (TextView) view.findViewById(R.id.tv_record_create_time);
	}

	public void bind(RecordCoin data, int position) {
		timeText.setText(data.getCreateTime());
		descText.setText(data.getMessage());
		// The value is a string, and only a leading "+" selects the first colour, so "-3" or "3"
		// get the second; a null value throws here.
		if (data.getValue().startsWith("+")) {
			amountText.setTextColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FD5F53));
		} else {
			amountText.setTextColor(ResourceUtil.getColor(R.color.C_00C700));
		}
		amountText.setText(String.valueOf(data.getValue()));
	}

}
