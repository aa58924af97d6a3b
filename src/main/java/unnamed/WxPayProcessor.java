/*
 * Starts a WeChat app payment for one order. setOrderRequest stores the order and creates the
 * IWXAPI for the activity. It stops with a toast if WeChat is missing or does not support the API.
 * Otherwise it fetches the unified pay response through PayRequest2 and caches it on the request,
 * or reuses a cached one. startWxPay copies that response into payReq, registers the app id and
 * sends the request to WeChat. fillPayRequest, buildSign and generateNonce can instead build a
 * locally signed payReq from raw ids and a partner key. No pay event is posted here, so outcomes
 * are not reported by this class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.R;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.model.PayUnifiedResponse;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.WxAppPayUnifiedResponse;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.pay.IPaymentManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WxPayProcessor extends PaymentProcessor {
    private static String TAG = "WeixinPayProcessor";
    private IWXAPI wxApi;
    private PayReq payReq;

    @Override
    public void setOrderRequest(final PayOrderRequest request) {
        super.setOrderRequest(request);
        // Created with a null app id; the real app id is registered in startWxPay just before
        // sending.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        if (!(wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI())) {
            MyController.uiHelper.showToast(R.string.not_install_wx);
            return;
        }
        // Created before any fetch so that startWxPay can fill it in the success callback.
        payReq = new PayReq();

        if (request.getWxResponse() == null) {

            new PayRequest2(orderRequest.getOrderId(), orderRequest.getSign(), orderRequest.getTimestamp(), orderRequest.getCouponAmount(), orderRequest.getTitle(), orderRequest.getPayType().toString(), orderRequest.getValrotraAppId(), orderRequest.getOptional()) {

                @Override
                protected void onSuccess(Result result) {
                    // Cached on the request, so a later call with the same request skips the
                    // server fetch.
                    WxAppPayUnifiedResponse response = JSON.parseObject(result.getResultJson(), WxAppPayUnifiedResponse.class);
                    request.setWxResponse(response);
                    startWxPay(response);
                }


                @Override
                protected void onFailed(int errorCode, String errorDesc, String errorCodeInner) {
                    // A server failure only shows a toast with the inner error code.
                    MyController.uiHelper.showToast(errorCodeInner);
                }
            }.connect();


        } else {
            startWxPay(request.getWxResponse());
        }




    }

    private void startWxPay(PayUnifiedResponse response) {
        WxAppPayUnifiedResponse res = (WxAppPayUnifiedResponse) response;
        // Every payReq field, including the signature, is taken from the server response as is.
        payReq.appId = res.getAppid();
        payReq.partnerId = res.getPartnerId();
        payReq.prepayId = res.getPrepayId();
        payReq.packageValue = res.getPackageInfo();
        payReq.nonceStr = res.getNonceStr();
        payReq.timeStamp = res.getTimestamp();
        payReq.sign = res.getPaySign();

        // Registers the app id from the response before sendReq uses the API.
        wxApi.registerApp(res.getAppid());
        wxApi.sendReq(payReq);
    }

    /**
     * Joins the pairs in list order as "name=value&", appends "key=" plus the key, and returns
     * Md5Utils.md5 of the bytes in upper case. Example: [(a,1),(b,2)] with key K signs
     * "a=1&b=2&key=K".
     */
    private String buildSign(List<NameValuePair> nvps, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nvps.size(); i++) {
            sb.append(nvps.get(i).getName());
            sb.append('=');
            sb.append(nvps.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(key);
        String stringA = sb.toString();
        String result = Md5Utils.md5(stringA.getBytes()).toUpperCase();
        return result;
    }

    private String buildSignAlt(List<NameValuePair> nvps, String key) {
        // Performs the same computation as buildSign.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nvps.size(); i++) {
            sb.append(nvps.get(i).getName());
            sb.append('=');
            sb.append(nvps.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(key);
        String stringA = sb.toString();
        String result = Md5Utils.md5(stringA.getBytes()).toUpperCase();
        return result;
    }

    private void fillPayRequest(String appId, String partnerId,
                                String prepayId, String partnerKey) {
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        // Fixed package value placed in the signed fields.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = generateNonce();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());
        // The pairs are added in ascending name order, and buildSign signs them in list order, so
        // this order fixes the signed string.
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("appid", payReq.appId));
        nvps.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        nvps.add(new BasicNameValuePair("package", payReq.packageValue));
        nvps.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        nvps.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        nvps.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = buildSign(nvps, partnerKey);
        Logger.debug(TAG, "appid " + payReq.appId);
        Logger.debug(TAG, "noncestr " + payReq.nonceStr);
        Logger.debug(TAG, "package " + payReq.packageValue);
        Logger.debug(TAG, "partnerid " + payReq.partnerId);
        Logger.debug(TAG, "prepayid " + payReq.prepayId);
        Logger.debug(TAG, "timestamp " + payReq.timeStamp);
        Logger.debug(TAG, "sign " + payReq.sign);
    }

    private String generateNonce() {
        Random random = new Random();
        // A random int from 0 to 9999 as a decimal string, which is then passed through
        // Md5Utils.md5.
        String nonce = String.valueOf(random.nextInt(10000));
        nonce = Md5Utils.md5(nonce.getBytes());
        return nonce;
    }

    private long currentTimeSeconds() {
        // Integer division truncates. For example, 1700000000999 ms gives 1700000000 seconds.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getPaymentType() {
        return IPaymentManager.PaymentTypeDef.WX_APP.toString();
    }
}
