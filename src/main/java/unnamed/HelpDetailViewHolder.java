/*
 * Binds one help-record row: avatar, nickname and timestamp straight from the data, and a result
 * label whose text and colour depend on status 1, 2 or 3.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.HelpDetailData;

public class HelpDetailViewHolder extends RecyclerView.ViewHolder {

	private final RoundImageView headImage;
	private final TextView nameText;
	private final TextView timeText;
	private final TextView reasonText;
	private final TextView resultText;

	public HelpDetailViewHolder(View view) {
		super(view);
		headImage = view.findViewById(R.id.iv_help_detail_head);
		nameText = view.findViewById(R.id.tv_help_detail_name);
		timeText = view.findViewById(R.id.tv_help_detail_time);
		resultText = view.findViewById(R.id.tv_help_detail_result);
		reasonText = view.findViewById(R.id.tv_help_detail_reason);
	}

	public void bind(HelpDetailData data, int position) {
		GlideUtil.display(data.getUserPic(), headImage);
		nameText.setText(data.getNickname());
		timeText.setText(data.getTs());

		// Any other status sets empty text and leaves the label's colour unchanged.
		String result = "";
		if (data.getStatus() == 1) {//助力中
			result = "助力中";
			resultText.setTextColor(ResourceUtil.getColor(R.color.C_FFD02E));
		} else if (data.getStatus() == 2) {//助力成功
			result = "助力成功";
			resultText.setTextColor(ResourceUtil.getColor(R.color.C_24D782));
		} else if (data.getStatus() == 3) {//助力失败
			result = "助力失败";
			resultText.setTextColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FD3450));
		}
		resultText.setText(result);
		reasonText.setText(data.getInfo());
	}

}
