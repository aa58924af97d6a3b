/*
 * Checkout screen for one coin package passed in the launch intent: it shows the package's coins,
 * bonus and price, lets the user pick a discount coupon and WeChat or Alipay, then places the
 * order. onCreate checks the package, builds the views and counts usable coupons in the
 * background. Picking a coupon goes out to PayCouponActivity and comes back through
 * onActivityResult into refreshCoupon. pay builds a PayOrderRequest from the package, the
 * displayed real total and the chosen coupon, and its callback submits the created order, reports
 * failure, or saves the channel and finishes.
 */
package com.valrotra.wawa.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.reyun.tracking.sdk.Tracking;
import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.IResponse;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.pay.IPaymentManager;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.model.Coin;
import com.valrotra.wawa.model.DiscountCoupon;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.PayCoin;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;

import java.util.HashMap;

import unnamed.AccountUtils;
import unnamed.ApiRequest;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.MoneyFormatUtil;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

/**
 * 支付页面
 */
public class PayDetailActivity extends HandleActivity implements View.OnClickListener {

    /**
     * Request code used to start PayCouponActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_COUPON = 0;
    /**
     * Static, so it outlives this screen; set to the order id of each order that pay gets created.
     */
    public static String lastOrderId;

    private ImageText titleBar;
    private TextView coinText;
    private TextView coinTotalText;
    private TextView bonusText;
    private TextView moneyTotalText;
    private TextView couponText;
    private LinearLayout wxPayLayout, aliPayLayout, couponLayout;
    private TextView realTotalText;
    private CheckBox wxPayCheck, aliPayCheck;
    private Button payButton;
    /**
     * Package being bought; every view and order step reads it, so it must be non-null once
     * onCreate passes checkInvalidCoin.
     */
    private Coin coin;
    /**
     * Coupon returned by PayCouponActivity; null until one is picked.
     */
    private DiscountCoupon coupon;
    /**
     * -1 means no coupon picked yet; sent to the coupon screen and replaced by the position it
     * returns.
     */
    private int couponPosition = -1;
    private UserProfile userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            PayCoin payCoin = (PayCoin) getIntent().getSerializableExtra("data");
            // Item type 3 is rejected here; any other PayCoin is cast to Coin.
            if (payCoin != null && payCoin.getItemType() != 3) {
                coin = (Coin) payCoin;
            }
        }

        // Returns before setContentView, so initViews never runs with a null coin;
        // checkInvalidCoin has already shown a toast and left the screen.
        if (checkInvalidCoin()) return;

        setContentView(R.layout.activity_pay_detail);

        // May be null, in which case initViews preselects WeChat.
        userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        initViews();

        // The coupon line is filled in later, when this request answers.
        loadUnusedCoupons();
    }

    private void loadUnusedCoupons() {
        ApiRequest apiRequest = new ApiRequest(-1, 1, 1) {
            @Override
            protected void onSuccess(Result data) {

            }

            // Parsing is done here and onSuccess stays empty; the UI update goes through
            // showCouponCount, which posts to the main thread.
            @Override
            protected void onSuccessRunThread(Result data) {
                super.onSuccessRunThread(data);
                // The count starts from the server's unusedTotalRecords and drops by one for each
                // unused coupon whose minimum recharge is above the coin price. For example, a
                // reported 3 with price 600 and two status-1 coupons with minimums 1000 and 500
                // gives 3 - 1 = 2.
                int unusedTotalRecords = 0;
                if (data != null) {
                    JSONObject extra = data.getJsonData();
                    if (extra != null && extra.containsKey("unusedTotalRecords")) {
                        unusedTotalRecords = extra.getInteger("unusedTotalRecords");
                        // Negative totals are clamped to zero.
                        if (unusedTotalRecords <= 0) unusedTotalRecords = 0;
                    }
                    if (extra != null && extra.containsKey("data")) {
                        JSONArray couponsJSONArray = extra.getJSONArray("data");
                        for (int i = 0; i < couponsJSONArray.size(); i++) {
                            JSONObject couponJSONObject = couponsJSONArray.getJSONObject(i);
                            if (couponJSONObject != null && couponJSONObject.containsKey("specificGoods")) {
                                JSONObject couponSubObject = couponJSONObject.getJSONObject("specificGoods");
                                if (couponSubObject != null) {
                                    DiscountCoupon couponObj = JSONObject.toJavaObject(couponSubObject, DiscountCoupon.class);
                                    if (couponJSONObject.containsKey("goodsStatus")) {
                                        // goodsStatus on the outer object overrides whatever the
                                        // parsed coupon carried.
                                        couponObj.setGoodsStatus(couponJSONObject.getIntValue("goodsStatus"));
                                    }
                                    //未使用，过滤掉超过限定金额
                                    if (coin != null && unusedTotalRecords > 0 &&
                                            couponObj.getGoodsStatus() == 1) {
                                        // The unusedTotalRecords > 0 test above stops decrements
                                        // at zero, so the count never goes negative.
                                        if (coin.getPrice() < couponObj.getMinRechargeMoney()) {
                                            Logger.log("PayDetailActivity", "125-----onSuccessRunThread--->超过最低限额");
                                            unusedTotalRecords--;
                                        }
                                    }
                                }
                            }
                        }
                        // Only reached when the response has a "data" key; otherwise the coupon
                        // text keeps its layout value.
                        showCouponCount(unusedTotalRecords);
                    }
                }
            }

            // Failures are ignored and the coupon line stays unchanged.
            @Override
            protected void onFailed(int resultCode, String resultDesc, String msg) {

            }
        };
        apiRequest.connect();
    }

    private void initViews() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        coinText = (TextView) findViewById(R.id.tv_pay_coin);
        coinTotalText = (TextView) findViewById(R.id.tv_pay_coin_total);
        bonusText = (TextView) findViewById(R.id.tv_pay_bonus);
        moneyTotalText = (TextView) findViewById(R.id.tv_pay_money_total);

        couponLayout = (LinearLayout) findViewById(R.id.layout_coupon);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        wxPayLayout = (LinearLayout) findViewById(R.id.layout_wxpay);
        wxPayCheck = (CheckBox) findViewById(R.id.cb_wxpay);

        aliPayLayout = (LinearLayout) findViewById(R.id.layout_alipay);
        aliPayCheck = (CheckBox) findViewById(R.id.cb_alipay);
        realTotalText = (TextView) findViewById(R.id.tv_pay_money_real_total);
        payButton = (Button) findViewById(R.id.bt_topay);


        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                // The back arrow leaves the same way the invalid-coin path does.
                toFromActivity();
            }
        });

        couponLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);

        // The bonus line is shown only for a positive bonus; otherwise it keeps its layout
        // visibility.
        if (coin.getBonus() > 0) {
            bonusText.setVisibility(View.VISIBLE);
            bonusText.setText(ResourceUtil.formatString(R.string.send_coin_num, String.valueOf(coin.getBonus())));
        }
        coinText.setText(ResourceUtil.formatString(R.string.paycoin_num, String.valueOf(coin.getCoins())));
        // Total coins are base plus bonus, for example 100 + 20 shows 120.
        coinTotalText.setText(ResourceUtil.formatString(R.string.total_pay_coin_num, String.valueOf(coin.getCoins() + coin.getBonus())));
        moneyTotalText.setText(ResourceUtil.formatString(R.string.yuan, MoneyFormatUtil.formatDecimal(2, coin.getPrice() / Constants.FEN_TO_YUAN_FLOAT)));
        // Starts at the full price with no currency text, because pay parses this text back into a
        // number.
        realTotalText.setText(MoneyFormatUtil.formatDecimal(2, coin.getPrice() / Constants.FEN_TO_YUAN_FLOAT));

        if (userProfile != null) {
            // A saved channel preselects its box; a channel that is neither of these leaves both
            // unchecked, and pay refuses until one is tapped.
            if (userProfile.getPayChannel() == IPaymentManager.PaymentTypeDef.WX_APP)
                wxPayCheck.setChecked(true);
            else if (userProfile.getPayChannel() == IPaymentManager.PaymentTypeDef.ALI_APP)
                aliPayCheck.setChecked(true);
        } else
            wxPayCheck.setChecked(true);
    }

    private boolean checkInvalidCoin() {
        if (coin == null || coin.getItemType() == 3) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
            toFromActivity();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_coupon:
                //使用优惠券
                Intent intent = new Intent(this, PayCouponActivity.class);
                // Passed so the coupon screen can show the current choice; -1 when none has been
                // picked.
                intent.putExtra("position", couponPosition);
                // -1 when there is no coin.
                intent.putExtra("coinPrice", coin != null ? coin.getPrice() : -1);
                // The picked coupon comes back in onActivityResult under REQUEST_CODE_COUPON.
                BaseActivity.postStartActivityForResult(intent, REQUEST_CODE_COUPON);
                break;
            case R.id.layout_wxpay:
                //微信支付
                aliPayCheck.setChecked(false);
                wxPayCheck.setChecked(true);
                break;
            case R.id.layout_alipay:
                //支付宝支付
                wxPayCheck.setChecked(false);
                aliPayCheck.setChecked(true);
                break;
            case R.id.bt_topay:
                //试着去支付
                //checkBox选中状态
                boolean alipaySelect = aliPayCheck.isChecked();
                boolean wxPaySelect = wxPayCheck.isChecked();
                // Exactly one channel must be checked; both or neither only shows an error toast.
                if ((alipaySelect && wxPaySelect) || (!alipaySelect && !wxPaySelect)) {
                    //数据错误
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
                    return;
                }
                if (alipaySelect) {
                    //支付宝
                    pay(IPaymentManager.PaymentTypeDef.ALI_APP);
                } else {
                    //微信
                    pay(IPaymentManager.PaymentTypeDef.WX_APP);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COUPON) {
            // A cancelled pick keeps the previous coupon and total.
            if (resultCode == RESULT_OK && data != null) {
                coupon = (DiscountCoupon) data.getSerializableExtra("data");
                couponPosition = data.getIntExtra("position", -1);
                // The extra may hold no coupon, in which case refreshCoupon reloads the count
                // instead.
                refreshCoupon();
            }
        }
    }

    /**
     * 刷新优惠券信息
     */
    private void refreshCoupon() {
        if (coupon != null) {
            // The discount is subtracted from the displayed total, for example 6.00 less a 1.00
            // coupon shows 5.00.
            if (coupon.getDerateMoney() > 0) {
                couponText.setText(ResourceUtil.formatString(R.string.coupon_can_usable_discount,
                        MoneyFormatUtil.formatDecimal(2, coupon.getDerateMoney() / Constants.FEN_TO_YUAN_FLOAT)));
                couponText.setTextColor(ResourceUtil.getColor(R.color.C_FD5F53));
                realTotalText.setText(MoneyFormatUtil.formatDecimal(2, coin.getPrice() / Constants.FEN_TO_YUAN_FLOAT - coupon.getDerateMoney() / Constants.FEN_TO_YUAN_FLOAT));
            } else {
                // A coupon worth zero is treated as none: the total goes back to full price and
                // the line reads as no usable coupon.
                showCouponCount(0);
            }
        } else {
            // With no coupon chosen, the count is fetched again and replaces the coupon line.
            loadUnusedCoupons();
        }
    }

    private void showCouponCount(final int count) {
        // Posted to the main thread because loadUnusedCoupons calls this from its response thread.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // Resets the total to full price, dropping any earlier discount from the text pay
                // reads.
                realTotalText.setText(MoneyFormatUtil.formatDecimal(2, coin.getPrice() / Constants.FEN_TO_YUAN_FLOAT));
                if (count > 0) {
                    couponText.setText(ResourceUtil.formatString(R.string.coupon_can_usable_num, String.valueOf(count)));
                    couponText.setTextColor(ResourceUtil.getColor(R.color.C_FD5F53));
                } else {
                    couponText.setText(ResourceUtil.getString(R.string.current_not_usable_coupon));
                    couponText.setTextColor(ResourceUtil.getColor(R.color.C_8D8D8D));
                }
            }
        });
    }

    /**
     * 支付
     */
    private void pay(@NonNull final IPaymentManager.PaymentTypeDef paymentType) {
        // Guards again, so an invalid package closes the screen instead of ordering.
        if (checkInvalidCoin() || paymentType == null) return;

        VrHelper.onEvent(ResourceUtil.formatPattern("2D_$0_ $1", TDConstants.MY,
                ResourceUtil.getString(paymentType == IPaymentManager.PaymentTypeDef.WX_APP ? R.string.weixin_pay : R.string.alipay)),
                ResourceUtil.formatString(R.string.personal_account_balance, GlobalConfig.coinName));

        // Disabled so repeated taps cannot start a second order before the callback below enables
        // it again.
        payButton.setEnabled(false);
        final PayOrderRequest payOrderRequest = new PayOrderRequest();
        payOrderRequest.setProductId(coin.getProductId());
        payOrderRequest.setCardId(coin.getCardId());
        payOrderRequest.setGiftPackageId(coin.getGiftPackageId());
        payOrderRequest.setAmount(coin.getPrice());
        try {
            // Parses the displayed total (discounted when a coupon applies) and scales it back by
            // FEN_TO_YUAN_FLOAT, the unit of setAmount; unparsable text leaves the coupon amount
            // unset.
            payOrderRequest.setCouponAmount(Float.parseFloat(realTotalText.getText().toString()) * Constants.FEN_TO_YUAN_FLOAT);
        } catch (Exception e) {
        }
        payOrderRequest.setCoinNumber(coin.getCoins());
        payOrderRequest.setTitle(ResourceUtil.formatString(R.string.buy_xiaohua_coin, ResourceUtil.getString(R.string.app_name_inner), GlobalConfig.coinName, String.valueOf(coin.getCoins() + coin.getBonus())));
        payOrderRequest.setPayType(paymentType);
        // Item type 2 becomes order type 2 and 4 becomes 3; every other type becomes 1.
        if (coin.getItemType() == 2) {
            payOrderRequest.setOrderType(2);
        } else if (coin.getItemType() == 4) {
            payOrderRequest.setOrderType(3);
        } else {
            payOrderRequest.setOrderType(1);
        }

        if (coupon != null) {
            // A goods id is sent only when a coupon was picked.
            payOrderRequest.setGoodsId(coupon.getGoodsId());
        }

        ShowSetting setting = Platform.getInstance().getShowSetting();
        if (setting != null)
            payOrderRequest.setValrotraAppId(setting.getPayAppId());

        ShowPlatform.pay(Platform.getInstance().getTopActivity(), payOrderRequest, new IResponse<PayEvent>() {
            public void onResponse(int code, PayEvent payEvent) {
                // Result 3 means the order was created: the event's sign, id and timestamp plus
                // the optional map go back on the same request, and requestPay then starts the
                // payment.
                if (payEvent.getResult() == 3) {
                    // 订单已创建
                    HashMap<String, Object> optional = new HashMap<String, Object>();
                    // Only item types 2, 0 and 4 add an orderType and id here, so other types send
                    // no orderType in the map.
                    if (coin.getItemType() == 2) {
                        optional.put("orderType", 2);
                        optional.put("cardId", coin.getCardId());
                    } else if (coin.getItemType() == 0) {
                        optional.put("orderType", 1);
                        optional.put("productId", coin.getProductId());
                    } else if (coin.getItemType() == 4) {
                        optional.put("orderType", 3);
                        optional.put("giftPackageId", coin.getGiftPackageId());
                    }
                    // 0L stands for no coupon.
                    optional.put("goodsId", (coupon != null ? coupon.getGoodsId() : 0L));// 礼券商品ID
                    optional.put("channel", MyController.channelId);
                    lastOrderId = payEvent.getOrderId();
                    payOrderRequest.setSign(payEvent.getSign());
                    payOrderRequest.setOrderId(payEvent.getOrderId());
                    payOrderRequest.setTimestamp(payEvent.getTimestamp());
                    payOrderRequest.setOptional(optional);

                    ShowPlatform.requestPay(payOrderRequest);

                    // track 统计 金额
                    if (Constants.TRACKINGIO_ENABLE && payOrderRequest != null) {
                        // The amount reported is the coupon amount scaled back by
                        // FEN_TO_YUAN_FLOAT, so it matches the displayed total.
                        Tracking.setOrder(payOrderRequest.getOrderId(), ResourceUtil.getString(R.string.china_yuan), payOrderRequest.getCouponAmount() / Constants.FEN_TO_YUAN_FLOAT);
                    }

                    //点击确定支付
                    VrHelper.onEvent(ResourceUtil.formatPattern("2D_$0_$1", TDConstants.MY, TDConstants.CONFIRM_PAY));
                } else if (payEvent.getResult() == 2 || payEvent.getResult() == 4) {
                    // 支付失败
                    if (StringUtil.isNotEmpty(payEvent.getErrorCode()) && StringUtil.isNotEmpty(payEvent.getErrorMessage())) {
                        // When the event carries both an error code and a message, the message is
                        // shown and passed to the login-expiry handler; otherwise a generic
                        // failure toast appears.
                        MyController.uiHelper.showToast(payEvent.getErrorMessage());
                        AccountUtils.onLoginInvalid(payEvent.getErrorCode(), payEvent.getErrorMessage(), false);
                    } else {
                        MyController.uiHelper.showToast(R.string.pay_failed);
                    }
                } else if (payEvent.getResult() == 0) {
                    // 支付成功，记录支付渠道
                    // track 统计 金额
                    if (Constants.TRACKINGIO_ENABLE && payOrderRequest != null) {
                        // Result 0 is success: the payment is reported, the channel saved, and
                        // RESULT_OK returned to the caller.
                        IPaymentManager.PaymentTypeDef paymentType = payOrderRequest.getPayType();
                        Tracking.setPayment(payOrderRequest.getOrderId(), (paymentType != null ? paymentType.getType() : null), getString(R.string.china_yuan), payOrderRequest.getCouponAmount() / Constants.FEN_TO_YUAN_FLOAT);
                    }

                    saveUserPayChannel();
                    setResult(RESULT_OK);
                    finish();
                } else if (payEvent.getResult() == 1) {
                }
                // Runs for every result, including 1 and any unlisted value, so the button is
                // usable again.
                payButton.setEnabled(true);
            }
        });
    }

    /**
     * 保存用户的支付渠道的信息
     */
    private void saveUserPayChannel() {
        // Stores whichever box is checked so the next visit preselects it in initViews; a null
        // profile saves nothing.
        if (userProfile != null) {
            if (aliPayCheck.isChecked())
                userProfile.setPayChannel(IPaymentManager.PaymentTypeDef.ALI_APP);
            else if (wxPayCheck.isChecked())
                userProfile.setPayChannel(IPaymentManager.PaymentTypeDef.WX_APP);
            ConfigsManager.getInstance().saveUserProfile(userProfile);
        }
    }

}
