/*
 * Contract for payment managers. requestPay hands an order to a PaymentProcessor built by
 * createPayProcessor, and doPay starts a payment and reports PayEvents to a listener.
 * PaymentTypeDef pairs each constant with a lowercase type string that getType returns.
 */
package com.valrotra.lib.pay;

import android.app.Activity;

import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.lib.modules.IResponse;

import unnamed.PaymentProcessor;

public interface IPaymentManager extends IProguardFree {
    public enum PaymentTypeDef {
        /**
         * toString returns the constant name, such as WX_APP, not the getType string wx_app;
         * PaymentManagerImpl keys its processors by that name.
         */
        ALI_APP("alipay_app"), ALI_WEB("alipay_web"), ALI_WAP("alipay_wap"), WX_APP("wx_app"), WX_NATIVE("wx_native"), WX_JSAPI("wx_jsapi");
        private String type;

        PaymentTypeDef(String payType) {
            this.type = payType;
        }

        public String getType() {
            return type;
        }
    }

    public enum PaymentAgentDef {
        SELF, TP
    }

    /**
     * 通过对应的支付处理器发起支付
     *
     * @param payOrderRequest
     */
    void requestPay(PayOrderRequest payOrderRequest);

    /**
     * 发起支付请求。成功后调用活动中指定的handler
     *
     * @param activity
     * @param listener
     */
    void doPay(Activity activity, PayOrderRequest payOrderRequest, final IResponse<PayEvent> listener);

    PaymentProcessor createPayProcessor(String type);
}
