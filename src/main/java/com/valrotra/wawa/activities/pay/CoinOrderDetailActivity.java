/*
 * Shows the details of one coin top-up order. The order comes from a shared extra under the key
 * coin_order, and views are bound and then filled only when it is present. Amounts, status,
 * channel, coin count and optional remark and coupon rows are derived from the order's fields.
 */
package com.valrotra.wawa.activities.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.model.CoinOrderHistory;
import com.valrotra.wawa.model.GlobalConfig;

import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

/**
 * 充值记录详细
 */
public class CoinOrderDetailActivity extends HandleActivity {

    private CoinOrderHistory order;
    private ImageText titleBar;
    private TextView amountText;
    private TextView payStateText;
    private TextView payChannelText;
    private TextView coinAmountText;
    private TextView orderIdText;
    private TextView createTimeText;
    private TextView remarkText;
    private TextView remarkDescText;
    private TextView couponText;
    private TextView couponDescText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinorder_detail);
        // If the lookup yields null or nothing, bindViews still wires the back button but leaves
        // every field unfilled.
        order = (CoinOrderHistory) BaseActivity.getAndRemoveExtra("coin_order");
        bindViews();

    }

    private void bindViews() {
        titleBar = (ImageText) findViewById(R.id.cl_coinorder_detail_back);
        amountText = (TextView) findViewById(R.id.tv_money);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        payChannelText = (TextView) findViewById(R.id.tv_pay_channel);
        coinAmountText = (TextView) findViewById(R.id.tv_coin_amount);
        orderIdText = (TextView) findViewById(R.id.tv_order_id);
        createTimeText = (TextView) findViewById(R.id.tv_order_create_time);
        remarkText = (TextView) findViewById(R.id.tv_order_remark);
        remarkDescText = (TextView) findViewById(R.id.tv_order_remark_desc);
        couponText = (TextView) findViewById(R.id.tv_order_coupon);
        couponDescText = (TextView) findViewById(R.id.tv_order_coupon_desc);

        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                toFromActivity();
            }
        });
        // fillData reads the order without null checks, so it runs only when an order exists.
        if (order != null) {
            fillData();
        }
    }

    private void fillData() {
        // The amount is stored in cents and shown with two decimals under the default locale, e.g.
        // 1990 becomes 19.90 and is prefixed with a minus sign.
        amountText.setText("-" + ResourceUtil.getString(R.string.my_coinorder_amount,
                new String[]{String.format("%.2f", order.getAmount() / 100.0)}));
        Logger.log("double","--------detail--------->"+String.format("%.2f", order.getAmount()/100.0));

        // Status 2 or 3 counts as paid, and each picks its own success string. Any other status
        // shows the failure string in a different colour.
        if (order.getStatus() == 2 || order.getStatus() == 3) {
            payStateText.setTextColor(Color.parseColor("#ACB9C6"));
            payStateText.setText(order.getStatus() == 2 ? R.string.pay_state_success : R.string.pay_state_apple_sanbox_success);
        } else {
            payStateText.setTextColor(Color.parseColor("#4C5256"));
            payStateText.setText(R.string.pay_state_fail);
        }
        payChannelText.setText(resolveChannelNameRes(order.getChannel()));
        // A non-empty description replaces the text built from the configured coin name and coin
        // count.
        if (StringUtil.isNotEmpty(order.getDescription())) {
            coinAmountText.setText(order.getDescription());
        } else {
            coinAmountText.setText(ResourceUtil.getString(R.string.my_coinorder_coin_amount, new String[]{GlobalConfig.coinName, String.valueOf(order.getCoinNumber())}));
        }
        orderIdText.setText(order.getOrderId());
        createTimeText.setText(order.getCreateTime());
        // The remark and coupon rows are only switched to visible here. Empty text leaves them as
        // the layout defines.
        if (StringUtil.isNotEmpty(order.getComments())) {
            remarkDescText.setText(order.getComments());
            remarkDescText.setVisibility(View.VISIBLE);
            remarkText.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(order.getDiscount())) {
            couponDescText.setText(order.getDiscount());
            couponDescText.setVisibility(View.VISIBLE);
            couponText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Matching ignores case and returns the unknown-channel string by default, e.g. wx gives the
     * WX string while null or an unrecognised code gives the unknown one.
     */
    private int resolveChannelNameRes(String channel) {
        int res = R.string.coinorder_detail_paychannel_unknown;
        if ("WX".equalsIgnoreCase(channel)) {
            res = R.string.coinorder_detail_paychannel_wx;
        } else if ("IAP".equalsIgnoreCase(channel)) {
            res = R.string.coinorder_detail_paychannel_apple;
        } else if ("ALI".equalsIgnoreCase(channel)) {
            res = R.string.coinorder_detail_paychannel_ali;
        } else if ("MI_VR".equalsIgnoreCase(channel)) {
            res = R.string.coinorder_detail_paychannel_xiaomi;
        } else if ("NP_VR".equalsIgnoreCase(channel)) {
            res = R.string.coinorder_detail_paychannel_nibiru;
        }
        return res;
    }
}
