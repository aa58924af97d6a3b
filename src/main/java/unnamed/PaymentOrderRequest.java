package unnamed;

import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.modules.Platform;

/**
 * 在支付服务器创建订单
 */
public abstract class PaymentOrderRequest extends BaseRequest {
    public PaymentOrderRequest(PayOrderRequest order) {
        // Pay server, as in PayRequest2.
        setRequestAddress(Platform.getInstance().getPayServerUrl() + ApiPaths.PAY_ORDER_CREATE);
        withToken();
        addParam("orderType", order.getOrderType());
        addParam("goodsId", order.getGoodsId());
        addParam("productId", order.getProductId());
        addParam("cardId", order.getCardId());
        addParam("giftPackageId", order.getGiftPackageId());
        addParam("coinNumber", order.getCoinNumber());
        addParam("amount", order.getAmount());
        addParam("couponAmount", order.getCouponAmount());
        addParam("title", order.getTitle());
        // payType is sent as text through String.valueOf. The other fields are passed as the
        // getters return them.
        addParam("payType", String.valueOf(order.getPayType()));
        addParam("valrotraAppId", order.getValrotraAppId());
        addParam("optional", order.getOptional());
        enableProgressDialog(true);
        registerResponse();
    }
}
