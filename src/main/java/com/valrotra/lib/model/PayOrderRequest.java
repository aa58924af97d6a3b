/*
 * Serializable request object for one payment order, carrying ids, amounts, signing data, payment
 * type and agent, and two PayUnifiedResponse objects. Every member is a plain getter or setter
 * with no validation, so the class only stores what callers put in and keeps nothing consistent
 * between fields. Because it is Serializable and no field is transient, everything reachable from
 * it, including the optional map values and both response objects, must itself be serializable or
 * writing it fails.
 */
package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.lib.pay.IPaymentManager;

import java.io.Serializable;
import java.util.Map;

public class PayOrderRequest implements IProguardFree, Serializable {

    /**
     * Allowed values for OrderType; the field starts as NORMAL, but setOrderType accepts any int,
     * so nothing rejects a value outside 1 to 3.
     */
    public final static int NORMAL = 1;
    public final static int MONTH_AND_WEEK_CARD = 2;
    public final static int GIFT_PACKAGE = 3;
    /**
     * Fixed stream version id: previously written instances can be read back only while this stays
     * 1 and later field changes remain compatible.
     */
    private static final long serialVersionUID = 1L;
    //订单类型 1 普通订单，2 月卡周卡，3 超值大礼包
    private int OrderType = NORMAL;
    private long userId;
    private long goodsId;
    private int coinNumber;
    private int cardId;
    /**
     * Held as a float, so decimal amounts such as 0.1 are stored only approximately.
     */
    private float amount;
    private String title;
    private String productId;
    private String orderId;
    private String sign;
    private long timestamp;
    /**
     * Stored independently of amount; no method subtracts it or checks it against amount.
     */
    private float couponAmount;
    private int giftPackageId;
    private String valrotraAppId;
    private PayUnifiedResponse aliResponse;
    private PayUnifiedResponse wxResponse;

    /**
     * Unlike the other fields these two are package-private, so classes in com.valrotra.lib.model
     * can read or set them without the accessors.
     */
    IPaymentManager.PaymentTypeDef payType;
    IPaymentManager.PaymentAgentDef payAgent;
    /**
     * Free-form extra parameters; null until set, since nothing initialises it, and every value
     * must be serializable for the request to serialize.
     */
    private Map<String, Object> optional;


    public Map<String, Object> getOptional() {
        return optional;
    }

    public void setOptional(Map<String, Object> optional) {
        this.optional = optional;
    }


    public int getOrderType() {
        return OrderType;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getCoinNumber() {
        return coinNumber;
    }

    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public IPaymentManager.PaymentTypeDef getPayType() {
        return payType;
    }

    public void setPayType(IPaymentManager.PaymentTypeDef payType) {
        this.payType = payType;
    }

    public IPaymentManager.PaymentAgentDef getPayAgent() {
        return payAgent;
    }

    public void setPayAgent(IPaymentManager.PaymentAgentDef payAgent) {
        this.payAgent = payAgent;
    }

    /**
     * Static accessor for the serial id; it returns the class constant, nothing per instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getGiftPackageId() {
        return giftPackageId;
    }

    public void setGiftPackageId(int giftPackageId) {
        this.giftPackageId = giftPackageId;
    }

    public String getValrotraAppId() {
        return valrotraAppId;
    }

    public void setValrotraAppId(String valrotraAppId) {
        this.valrotraAppId = valrotraAppId;
    }

    public PayUnifiedResponse getAliResponse() {
        return aliResponse;
    }

    public void setAliResponse(PayUnifiedResponse aliResponse) {
        this.aliResponse = aliResponse;
    }

    public PayUnifiedResponse getWxResponse() {
        return wxResponse;
    }

    public void setWxResponse(PayUnifiedResponse wxResponse) {
        this.wxResponse = wxResponse;
    }
}
