package com.valrotra.wawa.activities.pay;

import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.AccumulatePointsActivity;
import com.valrotra.wawa.activities.DemoEntryActivity;
import com.valrotra.wawa.activities.CouponActivity;
import com.valrotra.wawa.activities.SelectFirstCurrencyActivity;
import com.valrotra.wawa.activities.SettingsActivity;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.wxapi.WXPayEntryActivity;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.GameServer;
import unnamed.PayShareDialog;

/** Buying coins and cards, coupons, score to coins, records and orders, the pay currency. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PayJobsTest {
    private final AppDriver app = new AppDriver();

    @After
    public void leave() {
        // Both pay switches are static and outlive a test. Resetting them makes every test start
        // with WeChat and Alipay answering cancelled.
        WXAPIFactory.setPaid(false);
        PayTask.setPaid(false);
        app.leave();
    }

    private int openPaySelect() {
        app.signIn();
        app.click(R.id.rb_my);
        app.click(R.id.my_account, R.id.cl_rl_iti);
        app.waitFront(PaySelectActivity.class);
        // This is the starting balance, so later checks add to it rather than to a fixed number.
        return Integer.parseInt(app.text(R.id.tv_balance_mycoin_myfragment));
    }

    /** Pays the open PayDetailActivity with WeChat, paid: the test marks the order paid as WeChat's server would. */
    private void payPaid() throws Exception {
        // The switch must be set before the click, or WeChat answers cancelled.
        WXAPIFactory.setPaid(true);
        app.view(R.id.bt_topay).performClick();
        // The WeChat result screen must have started (waiting up to 10 s) before the order is
        // marked paid.
        app.started(WXPayEntryActivity.class, 10000);
        // The server learns of the payment here, as WeChat's server would tell it. Without this
        // the order stays unpaid.
        GameServer.markPaid(PayDetailActivity.lastOrderId);
        app.follow();
    }

    @Test
    public void coinsUnpaidLeaveTheBalanceAndPaidAddToIt() throws Exception {
        int coins = openPaySelect();
        // the 300-coin product with its 30 more
        app.clickRowWith(R.id.recy_mycoin_myfragment, str(R.string.send_coin_num, "30"));
        // 300 coins plus the 30 more: 330 in all.
        assertEquals(str(R.string.total_pay_coin_num, "330"), app.text(R.id.tv_pay_coin_total));
        app.click(R.id.layout_wxpay);
        app.click(R.id.bt_topay);
        // the WeChat stand-in answers cancelled: the order stays unpaid and the screen stays
        assertTrue(app.front() instanceof PayDetailActivity);
        assertTrue(app.view(R.id.bt_topay).isEnabled());

        payPaid();
        assertEquals(str(R.string.pay_success), toast());
        assertTrue(app.front() instanceof PaySelectActivity);
        // Once paid, the balance grows by the full 330, the 30 more included.
        assertEquals(String.valueOf(coins + 330), app.text(R.id.tv_balance_mycoin_myfragment));
        // The payment may be shared (the global config's payShare): the dialog's targets answer
        // once the order's share has loaded, and a share closes it.
        Dialog[] share = new Dialog[1];
        app.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // This keeps the last PayShareDialog still showing. A dismissed one does not
                // count.
                share[0] = d instanceof PayShareDialog && d.isShowing() ? d : share[0];
            }
            return share[0] != null;
        });
        // The target only takes clicks once the share has loaded. A click before then would not
        // close the dialog.
        app.until(() -> share[0].findViewById(R.id.share_wx_layout).hasOnClickListeners());
        share[0].findViewById(R.id.share_wx_layout).performClick();
        assertFalse(share[0].isShowing());
    }

    @Test
    public void alipayCancelledKeepsTheOrderOpenAndPaidIsTheChannelChosenNextTime() throws Exception {
        openPaySelect();
        app.clickRowWith(R.id.recy_mycoin_myfragment, "60币");
        // WeChat is the channel checked before any order has been paid.
        assertTrue(((CheckBox) app.view(R.id.cb_wxpay)).isChecked());
        app.click(R.id.layout_alipay);
        app.click(R.id.bt_topay);
        // the Alipay stand-in answers cancelled (6001): the order stays open
        app.until(() -> app.view(R.id.bt_topay).isEnabled());
        assertTrue(app.front() instanceof PayDetailActivity);

        // The switch is set before the second click, so this attempt pays.
        PayTask.setPaid(true);
        app.click(R.id.bt_topay);
        app.waitFront(PaySelectActivity.class);
        app.clickRowWith(R.id.recy_mycoin_myfragment, "60币");
        // The channel last paid with is the one checked on the next order.
        assertTrue(((CheckBox) app.view(R.id.cb_alipay)).isChecked());
    }

    @Test
    public void aWeekCardBoughtIsShownAndItsCoinsOfTheDayReceived() throws Exception {
        int coins = openPaySelect();
        app.clickRowWith(R.id.recy_mycoin_myfragment, "Week card");
        app.click(R.id.layout_wxpay);
        payPaid();
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.my_task_gettaskaward_success), toast());
        // The card's 120 coins plus 20 coins of the day: 100 coins become 240.
        assertEquals(String.valueOf(coins + 120 + 20), app.text(R.id.tv_balance_mycoin_myfragment));
        assertTrue(app.column(R.id.recy_mycoin_myfragment, R.id.tv_super_coin).contains(str(R.string.already_pay)));
        // On the day of purchase the card has all seven days left.
        assertTrue(app.column(R.id.recy_mycoin_myfragment, R.id.tv_super_coin_bonus).contains(str(R.string.remain_days, "7")));
    }

    @Test
    public void aGiftPackBoughtCreditsItsCoinsAndScoreAndTheScoreRecordsShowIt() throws Exception {
        int coins = openPaySelect();
        app.clickRowWith(R.id.recy_mycoin_myfragment, "Gift pack");
        app.click(R.id.layout_wxpay);
        payPaid();
        app.clickInDialog(R.id.btn_sure); // the pack's rewards shown
        assertEquals(String.valueOf(coins + 120), app.text(R.id.tv_balance_mycoin_myfragment));
        // Closing the pay screen returns to the "my" tab, where the score entry is.
        app.front().finish();
        app.follow();
        app.click(R.id.cl_integral, R.id.cl_rl_iti);
        app.waitFront(AccumulatePointsActivity.class);
        assertEquals("500", app.text(R.id.tv_score_balance));
        // The newest record comes first: the pack's +200.
        assertEquals("+200", app.column(R.id.rc_ptrlist, R.id.tv_accoumulata_num).get(0));
    }

    @Test
    public void couponsByStatusAndOneTakenOffTheOrder() {
        openPaySelect();
        app.front().finish();
        app.follow();
        app.click(R.id.coupon_my, R.id.cl_rl_iti);
        app.waitFront(CouponActivity.class);
        // the three tabs: not used, used, expired; each coupon once
        assertEquals(1, app.count("2 yuan off"));
        assertEquals(1, app.count("1 yuan off"));
        assertEquals("the free ticket, unused", 1, app.count(str(R.string.free_off_charge)));
        app.front().finish();
        app.follow();

        app.click(R.id.my_account, R.id.cl_rl_iti);
        app.clickRowWith(R.id.recy_mycoin_myfragment, "60币");
        app.click(R.id.layout_coupon);
        app.waitFront(PayCouponActivity.class);
        app.clickRowWith(R.id.rc_ptrlist, "2 yuan off");
        app.waitFront(PayDetailActivity.class);
        assertEquals(str(R.string.coupon_can_usable_discount, "2.00"), app.text(R.id.tv_coupon));
        // The 60-coin product less 2.00 off, so 4.00 remains to pay.
        assertEquals("4.00", app.text(R.id.tv_pay_money_real_total));
    }

    @Test
    public void scoreForCoinsWithinTheScoreAndTheRecordsShowIt() {
        openPaySelect();
        app.front().finish();
        app.follow();
        app.click(R.id.cl_integral, R.id.cl_rl_iti);
        app.waitFront(AccumulatePointsActivity.class);
        int score = Integer.parseInt(app.text(R.id.tv_score_balance));
        app.click(R.id.tv_it_right);
        app.waitFront(ExchangeScoreActivity.class);
        // Ten score buy a coin, so score / 10 is the most coins on offer. With 500 score, typing
        // 55 is refused and the field falls back to 50.
        app.type(R.id.et_exchange_score, String.valueOf(score / 10 + 5));
        assertEquals(str(R.string.score_noenough_hint, "score"), toast());
        assertEquals(String.valueOf(score / 10), app.text(R.id.et_exchange_score));
        app.type(R.id.et_exchange_score, "3");
        app.click(R.id.bt_confirm_exchange);
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.exchange_success), toast());
        // 3 coins cost 30 score.
        assertEquals(String.valueOf(score - 30), app.text(R.id.tv_can_exchange_score_num));
        app.front().finish();
        app.follow();
        app.front().finish();
        app.follow();

        app.click(R.id.consume_records, R.id.cl_rl_iti);
        app.waitFront(RecordCoinListActivity.class);
        // The newest record comes first: the 3 coins just bought with score.
        assertEquals("+3", app.column(R.id.rc_ptrlist, R.id.tv_accoumulata_num).get(0));
    }

    @Test
    public void anOrdersDetailShowsItsStateAndChannel() throws Exception {
        openPaySelect();
        app.clickRowWith(R.id.recy_mycoin_myfragment, "680币");
        app.click(R.id.layout_wxpay);
        payPaid();
        app.click(R.id.tv_it_right);
        app.waitFront(CoinOrderHistoryActivity.class);
        // Row 0 is the order just paid.
        app.clickRow(R.id.rc_ptrlist, 0, 0);
        app.waitFront(CoinOrderDetailActivity.class);
        assertEquals(str(R.string.pay_state_success), app.text(R.id.tv_pay_state));
        assertEquals(str(R.string.coinorder_detail_paychannel_wx), app.text(R.id.tv_pay_channel));
        assertEquals(PayDetailActivity.lastOrderId, app.text(R.id.tv_order_id));
    }

    @Test
    public void thePayCurrencyChosenIsKept() {
        app.signIn();
        app.click(R.id.rb_my);
        app.click(R.id.cl_setting, R.id.cl_rl_iti);
        app.waitFront(SettingsActivity.class);
        app.click(R.id.layout_settings_double_currency);
        app.waitFront(SelectFirstCurrencyActivity.class);
        app.click(R.id.rb_score_currency);
        app.waitFront(SettingsActivity.class);
        app.click(R.id.layout_settings_double_currency);
        // The currency chosen is still checked when the screen opens again.
        assertTrue(((RadioButton) app.view(R.id.rb_score_currency)).isChecked());
        app.click(R.id.rb_coin_currency);
        app.waitFront(SettingsActivity.class);
    }

    @Test
    public void aThirdPartyPagesPaymentIsPaidAndAnsweredToThePage() throws Exception {
        app.signIn();
        // the entry of a third-party demo build, with its local test page (assets/tp_test.html)
        app.start(DemoEntryActivity.class);
        app.click(R.id.check_local);
        app.click(R.id.go);
        app.waitFront(WebViewActivity.class);
        ShadowWebView page = shadowOf((WebView) app.view(R.id.webview));
        // Only the start of the URL is checked, so a query string after the file name is allowed.
        assertTrue(page.getLastLoadedUrl().startsWith("file:///android_asset/tp_test.html"));
        // what the page's pay button does
        JSONObject order = new JSONObject(call(page, "createTestPayOrder",
                "{\"appId\":\"tp-1\",\"paySecret\":\"s3\",\"amount\":6.5,\"title\":\"BBQ扭蛋\"}"));
        call(page, "doPay", order.toString());
        app.waitFront(TPPayDetailActivity.class);
        // The amount of 6.5 is shown with two decimals.
        assertEquals("6.50", app.text(R.id.tv_pay_money_real_total));
        app.click(R.id.layout_wxpay);
        payPaid();
        app.waitFront(WebViewActivity.class);
        // the page hears onPagePayResonse(0, the order): paid
        String js = page.getLastEvaluatedJavascript();
        // The first argument is the status, and 0 means paid.
        assertTrue(js, js.startsWith("window.onPagePayResonse&&window.onPagePayResonse.apply(window,[0,"));
        assertTrue(js, js.contains(order.getString("orderId")));
    }

    /** What the page's _dsbridge.call(method, args) does. */
    private static String call(ShadowWebView page, String method, String args) throws Exception {
        // The page's bridge object is registered under the name _dsbridge.
        Object bridge = page.getJavascriptInterface("_dsbridge");
        // The bridge's class is not known here, so its call method is found by name. setAccessible
        // lets invoke reach it even if the class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }
}
