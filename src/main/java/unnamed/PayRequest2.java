package unnamed;

import com.valrotra.lib.modules.Platform;

import java.util.Map;

/**
 * 支付服务器统一下单：取得支付宝或微信拉起支付所需的参数
 */
public abstract class PayRequest2 extends BaseRequest {
    public PayRequest2(String orderId, String sign, long timestamp, float couponAmount, String title,
                       String payType, String valrotraAppId, Map<String, Object> optional) {
        // This goes to the pay server, not the master server. A progress dialog shows while the
        // order is placed.
        setRequestAddress(Platform.getInstance().getPayServerUrl() + ApiPaths.PAY_ORDER_UNIFIED);
        withToken();
        addParam("orderId", orderId);
        // sign and timestamp are sent as given; nothing here computes them.
        addParam("sign", sign);
        addParam("timestamp", timestamp);
        addParam("couponAmount", couponAmount);
        addParam("title", title);
        addParam("payType", payType);
        addParam("valrotraAppId", valrotraAppId);
        addParam("optional", optional);
        enableProgressDialog(true);
        registerResponse();
    }
}
