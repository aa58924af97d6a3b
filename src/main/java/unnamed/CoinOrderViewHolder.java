package unnamed;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.CoinOrderHistory;
import com.valrotra.wawa.model.GlobalConfig;

/**
 * One coin order: coins bought, time, money paid and whether the payment went through. A click
 * goes to the given listener with the order's index as the row's tag.
 */
public class CoinOrderViewHolder extends RecyclerView.ViewHolder {

    private final TextView coinAmountText;
    private final TextView createTimeText;
    private final TextView moneyText;
    private final TextView payStateText;

    public CoinOrderViewHolder(View view, View.OnClickListener listener) {
        super(view);
        coinAmountText = (TextView) view.findViewById(R.id.tv_coin_amount);
        createTimeText = (TextView) view.findViewById(R.id.tv_order_create_time);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        payStateText = (TextView) view.findViewById(R.id.tv_pay_state);
        view.setOnClickListener(listener);
    }

    public void bind(CoinOrderHistory order, int position) {
        itemView.setTag(position);
        if (StringUtil.isNotEmpty(order.getDescription())) {
            coinAmountText.setText(order.getDescription());
        } else {
            coinAmountText.setText(ResourceUtil.getString(R.string.my_coinorder_coin_amount, GlobalConfig.coinName, String.valueOf(order.getCoinNumber())));
        }
        createTimeText.setText(order.getCreateTime());
        // The amount is in fen: 1250 shows as ¥12.50.
        moneyText.setText(ResourceUtil.getString(R.string.my_coinorder_amount, String.format("%.2f", order.getAmount() / 100.0)));
        // As on the order detail screen: 2 and 3 are paid, anything else failed.
        if (order.getStatus() == 2 || order.getStatus() == 3) {
            payStateText.setTextColor(Color.parseColor("#ACB9C6"));
            payStateText.setText(order.getStatus() == 2 ? R.string.pay_state_success : R.string.pay_state_apple_sanbox_success);
        } else {
            payStateText.setTextColor(Color.parseColor("#4C5256"));
            payStateText.setText(R.string.pay_state_fail);
        }
    }
}
