/*
 * Concrete payment manager. For TP orders it reports the order as created at once, using the
 * request's own id, sign and timestamp. For other orders it sends a PaymentOrderRequest to the
 * server and reports creation or failure from the reply. requestPay separately obtains a processor
 * for the order's pay type and gives it the top activity and the order, reusing processors cached
 * per type.
 */
package com.valrotra.lib.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.R;
import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.IResponse;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.responser.PayResponser;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;
import java.util.Map;

import unnamed.AliPayProcessor;
import unnamed.Logger;
import unnamed.PaymentOrderRequest;
import unnamed.PaymentProcessor;
import unnamed.ResourceUtil;
import unnamed.WxPayProcessor;

public class PaymentManagerImpl extends AbstractPaymentManager {
    private Map<String, PaymentProcessor> payCache = new HashMap<>();
    private String Tag = PaymentManagerImpl.class.getSimpleName();

    @Override
    protected void doPay(PayOrderRequest payOrderRequest) {
        // TP orders make no server round trip: result 3 is posted with the values already held by
        // the request.
        if (payOrderRequest.getPayAgent() == IPaymentManager.PaymentAgentDef.TP) {
            Platform.getInstance().getEventManager().post(new PayEvent(3, payOrderRequest.getOrderId(), payOrderRequest.getSign(), payOrderRequest.getTimestamp()));
        } else {
            PaymentOrderRequest request = new PaymentOrderRequest(payOrderRequest) {
                @Override
                protected void onSuccess(Result result) {
                    // The "data" field of the server JSON is parsed into PayOrderRequest; a
                    // missing field leaves data null and the next line throws.
                    PayOrderRequest data = JSON.parseObject(result.getJsonData().getString("data"), PayOrderRequest.class);
                    notifyPayCreateOrderSuccess(data.getOrderId(), data.getSign(), data.getTimestamp());
                    // Records the charge with the amount divided by 100 as a float, so an amount
                    // of 1990 becomes 19.9 CNY.
                    TDGAVirtualCurrency.onChargeRequest(data.getOrderId(), payOrderRequest.getTitle(), payOrderRequest.getAmount() * 1.0F / 100.0F, "CNY", payOrderRequest.getCoinNumber(), "");

                }

                @Override
                protected void onFailed(int type, String code, String msg) {
                    // Posts result 2, passing the server code and message as the event's two
                    // strings.
                    notifyPayFailed(code, msg);
                }
            };
            request.connect();
        }
    }

    @Override
    public void doPay(Activity activity, PayOrderRequest payOrderRequest, final IResponse<PayEvent> listener) {
        // PayResponser is abstract, so an empty anonymous subclass wraps the listener before the
        // base doPay registers it.
        doPay(activity, payOrderRequest, new PayResponser(listener) {
        });
    }

    @Override
    public void requestPay(PayOrderRequest payOrderRequest) {
        Logger.log(Tag, "----------------->" + payOrderRequest);
        if (payOrderRequest != null) {
            payOrderRequest.getTitle();
            payOrderRequest.getAmount();
            payOrderRequest.getOrderId();
            MyController.uiHelper.showProgressDialog(ResourceUtil.getString(R.string.network_loading_loading), true);
            new HashMap<String, String>();
            // The key is the enum constant name, so only WX_APP and ALI_APP produce a processor.
            PaymentProcessor currPay = this.createPayProcessor(payOrderRequest.getPayType().toString());
            Logger.log(Tag, "---------getTopActivity-------->"+Platform.getInstance().getTopActivity().getLocalClassName());
            currPay.setActivity(Platform.getInstance().getTopActivity());
            currPay.setOrderRequest(payOrderRequest);
        }
    }

    @Override
    public PaymentProcessor createPayProcessor(String payType) {
        PaymentProcessor payProcessor = null;
        // A null or empty type returns null. Example: the first "WX_APP" call creates and caches a
        // WxPayProcessor, and later calls return that same instance. Unknown types return null and
        // are not cached, so they are looked up again on every call.
        if (payType != null && !payType.equals("")) {
            if (payCache.containsKey(payType)) {
                payProcessor = payCache.get(payType);
            } else {
                if (payType.equals(PaymentTypeDef.WX_APP.toString())) {
                    payProcessor = new WxPayProcessor();

                } else if (payType.equals(PaymentTypeDef.ALI_APP.toString())) {
                    payProcessor = new AliPayProcessor();

                }
                if (payProcessor != null) payCache.put(payType, payProcessor);
            }
        }

        return payProcessor;
    }

}
