/*
 * Connects page JavaScript to the native address picker and payment-detail screens through the
 * static extras store and result-launch calls on BaseActivity. The page calls getUserAddress or
 * doPay, which read or store extras and request an activity for result under JS_TP_GET_ADDRESSS or
 * JS_TP_DO_PAY. When that activity returns, onActivityResult is called with the same request code
 * and pushes data back into the page through DWebView.callHandler. doPay must store the TP_PAY_*
 * extras before the screen starts, because onActivityResult reads them back. createTestPayOrder
 * builds a signed test order locally without opening any screen.
 */
package com.valrotra.wawa.js;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.wawa.activities.TPAddressActivity;
import com.valrotra.wawa.activities.pay.TPPayDetailActivity;
import com.valrotra.wawa.model.ShippingAddressData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.SignUtils;

import wendu.dsbridge.DWebView;

public class JsTPCallAndroid extends JsCallAndroid {
    private static String TAG = "JsTPCallAndroid";

    /**
     * js 调用 java api，获取收货地址
     */
    public static final int JS_TP_GET_ADDRESSS = 20000;
    /**
     * js 调用java api，跳转交易支付详情页面的结果
     */
    public static final int JS_TP_DO_PAY = 20010;

    /**
     *java 调用js 的回调
     */
    public static final int JS_TP_PAY_SUCCESS = 20012;
    /**
     * Result codes handed to the page; of these, this class only ever sets JS_TP_PAY_ERROR, as the
     * resultCode of a rejected request.
     */
    public static final int JS_TP_PAY_ERROR = 200011;
    public static final int JS_TP_PAY_CANCEL = 200013;
    public static final int JS_TP_PAY_FAILED = 200014;


    /**
     * Echoes the caller's object unchanged; no user fields are added here.
     */
    @Override
    @JavascriptInterface
    public JSONObject getUserData(JSONObject object) {
        return object;
    }

    /**
     * js 调用 java api，获取收货地址
     */
    @JavascriptInterface
    public JSONObject getUserAddress(JSONObject jsonObject) {
        // Address stored under this key; null when none has been stored yet.
        ShippingAddressData address = (ShippingAddressData) BaseActivity.getExtra("SHIPPINGASRESS");
        HashMap<String, String> userInfo = new HashMap<>();
        if (address != null) {
            // Fills the caller's own object, so the synchronous return already carries the stored
            // address. The picker opens in both branches, so the page also gets a later update
            // through onPageGetAddress.
            makeAddressJSONObject(jsonObject, address);
            BaseActivity.postStartActivityForResult(TPAddressActivity.class, JS_TP_GET_ADDRESSS);
        } else {
            BaseActivity.postStartActivityForResult(TPAddressActivity.class, JS_TP_GET_ADDRESSS);
        }

        // The same object passed in; with no stored address it comes back unchanged.
        return jsonObject;
    }


    /**
     * js 调用 java api，跳转交易支付详情页面
     */
    @JavascriptInterface
    public JSONObject doPay(JSONObject jsonObject) {
        try {
            // Checks run in this fixed order and stop at the first missing key, so only that key
            // is reported: missing both orderId and title gives the orderId reason. A rejected
            // request opens no screen.
            if (!jsonObject.has("orderId")) {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for orderId");
            } else if (!jsonObject.has("appId")) {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for appId");
            } else if (!jsonObject.has("sign")) {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for appSign");
            } else if (!jsonObject.has("timestamp")) {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for timestamp");
            } else if (!jsonObject.has("amount")) {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for amout");
            } else if (!jsonObject.has("title")) {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for title");
            } else {

                // getLong or getDouble throw JSONException when a value cannot be read as a
                // number, for example amount "abc". The catch below then returns the object
                // without a resultCode, and no extras are stored.
                String appId = jsonObject.getString("appId");
                String orderId = jsonObject.getString("orderId");
                String sign = jsonObject.getString("sign");
                long timestamp = jsonObject.getLong("timestamp");
                // Amount is narrowed to float, so 19.99 is kept as the nearest float value.
                float price = (float) jsonObject.getDouble("amount");
                String title = jsonObject.getString("title");

                Map<String, Object> optionalMap = null;
                if (jsonObject.has("optional")) {
                    JSONObject optional = jsonObject.getJSONObject("optional");
                    optionalMap = JsonUtils.toMap(optional);
                }
                // These extras are the hand-off to TPPayDetailActivity and are read back in
                // onActivityResult, so they must be stored before the screen is started.
                BaseActivity.putExtra("TP_PAY_APPID", appId);
                BaseActivity.putExtra("TP_PAY_ORDER_ID", orderId);
                BaseActivity.putExtra("TP_PAY_SIGN", sign);
                BaseActivity.putExtra("TP_PAY_TIMESTAMP", timestamp);
                BaseActivity.putExtra("TP_PAY_AMOUNT", price);
                BaseActivity.putExtra("TP_PAY_TITLE", title);
                if (null != optionalMap) {
                    BaseActivity.putExtra("TP_PAY_OPTIONAL", optionalMap);
                }

                // The outcome arrives later in onActivityResult under JS_TP_DO_PAY.
                BaseActivity.postStartActivityForResult(TPPayDetailActivity.class, JS_TP_DO_PAY);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the object comes back without a resultCode; the real result reaches the page
        // through onPagePayResonse.
        return jsonObject;
    }

    /**
     * 填充地址到 jsonObject
     */
    private void makeAddressJSONObject(JSONObject jsonObject, ShippingAddressData address) {
        // A null address leaves the object untouched.
        if (null != address) {
            try {
                // With org.json, putting a null value removes that key, so a missing field is
                // absent rather than null.
                jsonObject.put("realName", address.getRealName());
                jsonObject.put("phoneNumber", address.getPhoneNumber());
                jsonObject.put("remarks", address.getRemarks());
                jsonObject.put("province", address.getProvince());
                jsonObject.put("city", address.getCity());
                jsonObject.put("detailedAddress", address.getDetailedAddress());
                jsonObject.put("country", address.getCountry());
                jsonObject.put("region", address.getRegion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(DWebView webView, int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code; any other code is ignored.
        if (requestCode == JsTPCallAndroid.JS_TP_GET_ADDRESSS) {
            // Re-reads the stored address after the picker closes; if none is stored, the page
            // receives an empty object.
            ShippingAddressData address = (ShippingAddressData) BaseActivity.getExtra("SHIPPINGASRESS");

            JSONObject jsonObject = new JSONObject();
            makeAddressJSONObject(jsonObject, address);
            if (null != webView) {
                webView.callHandler("onPageGetAddress", new Object[]{jsonObject});
            }
        } else if (requestCode == JS_TP_DO_PAY) {
            if (null != webView) {
                // The key is removed as it is read, so a repeated callback for the same request
                // sends nothing. A value of -1 means no result was stored.
                int key = BaseActivity.getAndRemoveIntExtra("TP_PAY_RESULT", -1);
                if (-1 == key) {
                    return;
                }
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // Echoes the order fields that doPay stored, so the page can match the result
                    // to its order.
                    String orderId = BaseActivity.getStringExtra("TP_PAY_ORDER_ID");
                    String appId = BaseActivity.getStringExtra("TP_PAY_APPID");
                    String sign = BaseActivity.getStringExtra("TP_PAY_SIGN");
                    long timestamp = BaseActivity.getLongExtra("TP_PAY_TIMESTAMP", 0);
                    float amount = BaseActivity.getFloatExtra("TP_PAY_AMOUNT", 0);
                    String title = BaseActivity.getStringExtra("TP_PAY_TITLE");
                    jsonObject1.put("orderId", orderId);
                    jsonObject1.put("appId", appId);
                    jsonObject1.put("sign", sign);
                    jsonObject1.put("timestamp", timestamp);
                    jsonObject1.put("amount", amount);
                    jsonObject1.put("title", title);
                } catch (JSONException e) {
                }
                // The handler receives two arguments: the result key and the order object.
                webView.callHandler("onPagePayResonse", new Object[]{key, jsonObject1});
            }
        }
    }

    /**
     * 测试js调用支付接口
     */
    @JavascriptInterface
    public JSONObject createTestPayOrder(JSONObject jsonObject) {
        // A null argument gets a fresh object that holds only the error.
        if (null != jsonObject) {
            try {
                if (!jsonObject.has("appId")) {
                    jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                    jsonObject.put("reason", "No value for appId");
                } else if (!jsonObject.has("paySecret")) {
                    jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                    jsonObject.put("reason", "No value for appSecret");
                } else if (!jsonObject.has("amount")) {
                    jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                    jsonObject.put("reason", "No value for amount");
                } else {
                    // The title is fixed and goes only into the signed parameters, not into the
                    // returned object.
                    String title = "BBQ扭蛋";
                    String appId = jsonObject.getString("appId");
                    String paySecret = jsonObject.getString("paySecret");
                    float amount = (float) jsonObject.getDouble("amount");
                    long timestamp = System.currentTimeMillis();
                    String orderId = getUUID();


                    Map<String, String> params = new HashMap<>();
                    params.put("billNo", orderId);
                    params.put("valrotraAppId", appId);
                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("title", title);
                    // totalFee is in hundredths of the amount: 12.5 becomes 1250.
                    params.put("totalFee", String.valueOf((long) (amount * 100)));
                    // Signs these five parameters with the secret. The keys differ from the page's
                    // own names: billNo for orderId, valrotraAppId for appId.
                    String sign = SignUtils.sign(paySecret, params);

                    jsonObject.put("orderId", orderId);
                    jsonObject.put("sign", sign);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("amount", amount);

                    // The success path returns here; error paths fall through to the shared return
                    // below.
                    return jsonObject;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", JS_TP_PAY_ERROR);
                jsonObject.put("reason", "No value for jsonObject");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // After a JSONException the object may be partly filled and carries no resultCode.
        return jsonObject;
    }

    public static String getUUID() {
        // A 36-character UUID with four hyphens becomes 32 hexadecimal characters.
        String uuid = UUID.randomUUID().toString().trim().replaceAll("-", "");
        return uuid;
    }

}
