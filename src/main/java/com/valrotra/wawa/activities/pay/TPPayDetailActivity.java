/*
 * Shows a payment screen for an order handed in through BaseActivity extras and submits it with
 * ShowPlatform.pay over one of two channels, WX_APP or ALI_APP. onCreate loads the active user
 * profile, and initData then binds the views, shows the title and amount, and ticks the channel
 * the profile last used. onClick keeps the two check boxes exclusive, and on the pay button it
 * calls startPay with whichever single box is checked. startPay fills the shared PayOrderRequest,
 * locks the button, and its callback turns the PayEvent result into a repeat request, an error
 * toast, or finishing with a TP_PAY_RESULT extra.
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

import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.modules.IResponse;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.pay.IPaymentManager;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;

import java.util.Map;

import unnamed.AccountUtils;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.ResourceUtil;
import unnamed.ImageTextCallbacks;
import unnamed.MoneyFormatUtil;

public class TPPayDetailActivity extends HandleActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult accepts; results for any other code are ignored.
     */
    public final static int REQUEST_CODE = 0;
    private static String TAG = TPPayDetailActivity.class.getSimpleName();

    private UserProfile userProfile;

    private LinearLayout couponLayout;
    private ImageText titleBar;
    private LinearLayout wxPayLayout;
    private CheckBox wxPayCheckBox;
    private LinearLayout alipayLayout;
    private CheckBox alipayCheckBox;
    private Button payButton;
    private TextView moneyTotalText, realTotalText;
    private TextView coinTotalText, coinText;

    private String orderId, sign, appId;
    private long timestamp;
    private float amount;
    private String title;
    /**
     * Raw map taken unchanged from the TP_PAY_OPTIONAL extra and forwarded as the request's
     * optional data.
     */
    private Map optionalParams;
    /**
     * Created once in initData and refilled on every startPay call, so fields from an earlier
     * attempt are overwritten, not reset.
     */
    private PayOrderRequest payOrderRequest;

    /**
     * Stays -1 until a RESULT_OK result with data arrives for REQUEST_CODE.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);

        this.userProfile = ConfigsManager.getInstance().getActiveUserProfile();

        initData();

    }

    private void initData() {
        payOrderRequest = new PayOrderRequest();

        // Order data comes from BaseActivity's extra store rather than this Intent; a missing
        // timestamp or amount falls back to 0, and a missing string stays null.
        appId = BaseActivity.getStringExtra("TP_PAY_APPID");
        orderId = BaseActivity.getStringExtra("TP_PAY_ORDER_ID");
        sign = BaseActivity.getStringExtra("TP_PAY_SIGN");
        timestamp = BaseActivity.getLongExtra("TP_PAY_TIMESTAMP", 0);
        amount = BaseActivity.getFloatExtra("TP_PAY_AMOUNT", 0f);
        title = BaseActivity.getStringExtra("TP_PAY_TITLE");
        optionalParams = (Map) BaseActivity.getExtra("TP_PAY_OPTIONAL");

        titleBar = (ImageText) findViewById(R.id.titlebar);
        coinText = (TextView) findViewById(R.id.tv_pay_coin);
        coinTotalText = (TextView) findViewById(R.id.tv_pay_coin_total);
        moneyTotalText = (TextView) findViewById(R.id.tv_pay_money_total);
        couponLayout = (LinearLayout) findViewById(R.id.layout_coupon);
        wxPayLayout = (LinearLayout) findViewById(R.id.layout_wxpay);
        wxPayCheckBox = (CheckBox) findViewById(R.id.cb_wxpay);
        alipayLayout = (LinearLayout) findViewById(R.id.layout_alipay);
        alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
        realTotalText = (TextView) findViewById(R.id.tv_pay_money_real_total);
        payButton = (Button) findViewById(R.id.bt_topay);

        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                toFromActivity();
            }
        });

        // The coupon row stays hidden but keeps its listener; onClick has no case for it, so a
        // click on it does nothing.
        couponLayout.setVisibility(View.GONE);
        couponLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);

        coinText.setText(title);

        coinTotalText.setVisibility(View.GONE);
        // The same formatted amount is shown twice, once inside the R.string.yuan template and
        // once bare as the total to pay.
        moneyTotalText.setText(ResourceUtil.getFormattedString(R.string.yuan,
                new String[]{MoneyFormatUtil.formatDecimal(2, amount)}));
        realTotalText.setText(MoneyFormatUtil.formatDecimal(2, amount));

        // Preselects the profile's last channel. With no profile, WX_APP is ticked. With a profile
        // whose channel is neither WX_APP nor ALI_APP, both boxes stay unchecked until the user
        // taps a row.
        if (userProfile != null) {
            if (userProfile.getPayChannel() == IPaymentManager.PaymentTypeDef.WX_APP) {
                wxPayCheckBox.setChecked(true);
            } else if (userProfile.getPayChannel() == IPaymentManager.PaymentTypeDef.ALI_APP) {
                alipayCheckBox.setChecked(true);
            }
        } else {
            wxPayCheckBox.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a row clears the other box first, so after any row tap exactly one channel
            // is checked.
            case R.id.layout_wxpay: {
                alipayCheckBox.setChecked(false);
                wxPayCheckBox.setChecked(true);
                break;
            }
            case R.id.layout_alipay: {
                wxPayCheckBox.setChecked(false);
                alipayCheckBox.setChecked(true);
                break;
            }
            case R.id.bt_topay: {
                boolean aliIsCheck = alipayCheckBox.isChecked();
                boolean wechatIsCheck = wxPayCheckBox.isChecked();
                // Both boxes checked or neither checked is rejected with a toast. For example, a
                // profile channel other than the two known ones leaves neither box checked, so
                // pressing pay before picking a row lands here.
                if ((aliIsCheck && wechatIsCheck) || (!aliIsCheck && !wechatIsCheck)) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
                } else {
                    if (aliIsCheck) {
                        startPay(IPaymentManager.PaymentTypeDef.ALI_APP);
                    } else {
                        startPay(IPaymentManager.PaymentTypeDef.WX_APP);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requires the matching request code, RESULT_OK and non-null data; otherwise
        // selectedPosition keeps its last value.
        if (requestCode == REQUEST_CODE && RESULT_OK == resultCode && data != null) {
            selectedPosition = data.getIntExtra("position", -1);
        }
    }

    /**
     * 根据支付方式组装订单请求并发起支付
     */
    private void startPay(@NonNull IPaymentManager.PaymentTypeDef payType) {
        // Guards against a null channel before anything is sent or the button is locked.
        if (payType == null) return;
        // The analytics event name joins the happy_niudan string and the chosen channel's label
        // with an underscore through the "$0_$1" template.
        VrHelper.onEvent(ResourceUtil.format("$0_$1", new String[]{ResourceUtil.getString(R.string.happy_niudan), (payType == IPaymentManager.PaymentTypeDef.WX_APP) ? ResourceUtil.getString(R.string.weixin_pay) : ResourceUtil.getString(R.string.alipay)}));
        // The button stays disabled until the callback re-enables it, so a second tap cannot
        // submit the same order while the first is pending.
        payButton.setEnabled(false);

        payOrderRequest.setSign(sign);
        payOrderRequest.setOrderId(orderId);
        payOrderRequest.setTimestamp(timestamp);

        // The extra's amount is scaled by Constants.FEN_TO_YUAN_FLOAT, and the same scaled value
        // is also used as the coupon amount.
        payOrderRequest.setAmount(this.amount * Constants.FEN_TO_YUAN_FLOAT);
        payOrderRequest.setCouponAmount(this.amount * Constants.FEN_TO_YUAN_FLOAT);

        payOrderRequest.setTitle(title);
        payOrderRequest.setPayType(payType);
        payOrderRequest.setPayAgent(IPaymentManager.PaymentAgentDef.TP);
        payOrderRequest.setValrotraAppId(appId);
        payOrderRequest.setOptional(optionalParams);

        Logger.info(TAG, "toPay:" + JsonUtils.toJson(payOrderRequest));

        // Payment UI is launched from Platform's top activity, not necessarily this one; the
        // callback below still acts on this activity.
        ShowPlatform.pay(Platform.getInstance().getTopActivity(), payOrderRequest, new IResponse<PayEvent>() {
            @Override
            public void onResponse(int statusCode, PayEvent data) {

                // A result of 3 sends the same request again through ShowPlatform.requestPay and
                // logs a confirm-pay event.
                if (data.getResult() == 3) {
                    ShowPlatform.requestPay(payOrderRequest);
                    VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{TDConstants.MY, TDConstants.CONFIRM_PAY}));

                } else if (data.getResult() == 2 || data.getResult() == 4) {
                    // The server's message is shown and passed to AccountUtils.onLoginInvalid only
                    // when both the error code and the message are non-empty; otherwise the
                    // generic pay_failed text is shown.
                    if (StringUtil.isNotEmpty(data.getErrorCode()) && StringUtil.isNotEmpty(data.getErrorMessage())) {
                        MyController.uiHelper.showToast(data.getErrorMessage());
                        AccountUtils.onLoginInvalid(data.getErrorCode(), data.getErrorMessage(), false);
                    } else {
                        MyController.uiHelper.showToast(R.string.pay_failed);
                    }
                } else if (data.getResult() == 0) {
                    // Results 0 and 1 both set RESULT_OK and finish, so only the TP_PAY_RESULT
                    // value stored in BaseActivity tells them apart.
                    setResult(RESULT_OK);
                    BaseActivity.putExtra("TP_PAY_RESULT", 0);
                    finish();

                } else if (data.getResult() == 1) {
                    setResult(RESULT_OK);
                    Intent intent = new Intent();
                    BaseActivity.putExtra("TP_PAY_RESULT", 1);
                    setIntent(intent);
                    finish();

                }
                // Runs after every branch, including the ones that finish, and for results not
                // handled above it is the only effect.
                payButton.setEnabled(true);
            }
        });

    }
}
