package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** My dolls, a doll's details, shipping, the address, game records and a complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DollJobsTest {
    private final AppDriver app = new AppDriver();

    /**
     * app is not a rule in this class, so the session is ended here after each test.
     */
    @After
    public void leave() {
        app.leave();
    }

    private void openMyDolls() {
        app.signIn();
        // An otherUserId of -1 opens the signed-in player's own dolls. The extra is put before the
        // activity is posted so that the activity reads it.
        BaseActivity.putExtra("otherUserId", -1);
        BaseActivity.postStartActivity(MyDollActivity.class);
        app.waitFront(MyDollActivity.class);
    }

    @Test
    public void myDollsAndAnotherPlayersDolls() {
        openMyDolls();
        assertEquals(str(R.string.my_doll), app.text(R.id.tv_it_text));
        assertEquals("Player One", app.text(R.id.tv_username_mydoll));
        assertTrue(app.column(R.id.rc_ptrlist, R.id.tv_item_recy_mydoll_name).contains("Red Fox"));

        // The front activity is closed and follow() lets the app settle before the next activity
        // is started.
        app.front().finish();
        app.follow();
        BaseActivity.putExtra("otherUserId", 10002);
        BaseActivity.postStartActivity(MyDollActivity.class);
        app.waitFront(MyDollActivity.class);
        assertEquals(str(R.string.his_doll), app.text(R.id.tv_it_text));
        assertEquals("Player Two", app.text(R.id.tv_username_mydoll));
        // Player two has no dolls in the data, so the list is empty.
        assertTrue(app.column(R.id.rc_ptrlist, R.id.tv_item_recy_mydoll_name).isEmpty());
        // The extra is set through a static call and is not cleared on its own. It is put back to
        // -1 so that a later MyDollActivity does not open on player two.
        BaseActivity.putExtra("otherUserId", -1);
    }

    @Test
    public void aDollSwappedForScoreAndAShippingCancelledWithinItsWindow() {
        openMyDolls();
        app.clickRowWith(R.id.rc_ptrlist, "Grey Cat");
        app.click(R.id.bt_convert_integral_dolldetail);
        // confirm_convert is the confirm button of every confirmation dialog here: convert,
        // cancel, send and complaint.
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.exchange_score_success_hint), toast());
        app.waitFront(MyDollActivity.class);
        // A doll swapped for score shows already_convert in the list.
        assertEquals(str(R.string.already_convert), stateOf("Grey Cat"));

        // a request past its cancel window (the server's canCancel) cannot be cancelled
        app.clickRowWith(R.id.rc_ptrlist, "Red Fox");
        assertEquals(View.VISIBLE, app.view(R.id.layout_cancel_mail).getVisibility());
        assertFalse(app.view(R.id.btn_cancel_mail).isEnabled());
        app.front().finish();
        app.follow();

        // Blue Whale is still inside its cancel window, so its button is enabled. Cancelling shows
        // the send request layout again and puts the doll back to consign.
        app.clickRowWith(R.id.rc_ptrlist, "Blue Whale");
        assertTrue(app.view(R.id.btn_cancel_mail).isEnabled());
        app.click(R.id.btn_cancel_mail);
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.cancel_mail_success), toast());
        assertEquals(View.VISIBLE, app.view(R.id.layout_reqsend).getVisibility());
        app.front().finish();
        app.follow();
        assertEquals(str(R.string.consign), stateOf("Blue Whale"));
    }

    private String stateOf(String doll) {
        List<String> names = app.column(R.id.rc_ptrlist, R.id.tv_item_recy_mydoll_name);
        // This relies on the name and state columns listing rows in the same order. A doll not in
        // the list gives an index of -1, and get() then throws.
        return app.column(R.id.rc_ptrlist, R.id.tv_item_recy_mydoll_state).get(names.indexOf(doll));
    }

    private void openShipping() {
        openMyDolls();
        // This opens the first doll whose state reads consign, meaning it is waiting to be
        // shipped.
        app.clickRowWith(R.id.rc_ptrlist, str(R.string.consign));
        app.click(R.id.bt_request_send_dolldetail);
        app.waitFront(ReqSendActivity.class);
    }

    /** From ReqSendActivity: the address editor, through whichever entry it shows. */
    private void openAddress() {
        // With no address the no-address layout is shown; once an address exists, the edit icon is
        // shown instead.
        app.click(app.view(R.id.layout_noadress_reqsend).getVisibility() == View.VISIBLE
                ? R.id.layout_noadress_reqsend : R.id.img_editadress_reqsend);
        app.waitFront(NewAddAdressActivity.class);
    }

    private void fillAddress(String name, String phone, String detail) {
        app.type(R.id.et_consignee_newaddadress, name);
        app.type(R.id.et_contact_number_newaddadress, phone);
        app.type(R.id.et_detail_location_newaddadress, detail);
        app.click(R.id.layout_region_newaddadress);
        // The region picker is an AlertDialog. Its positive button accepts the selection it opens
        // with.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.follow();
    }

    @Test
    public void theAddressIsSavedAndShownNextTime() {
        openShipping();
        openAddress();
        fillAddress("Han Meimei", "13900000001", "2 River Street");
        // Right after picking, the region is shown without spaces. When the saved address is
        // loaded back it has spaces between the parts, which the assertion further down checks.
        assertEquals("北京市北京市东城区", app.text(R.id.tv_region_newaddadress));
        app.click(R.id.bt_save_newaddadress);
        assertEquals(str(R.string.new_addadress_success_hint), toast());
        app.waitFront(ReqSendActivity.class);
        assertEquals("Han Meimei", app.text(R.id.tv_name_reqsend));

        app.click(R.id.img_editadress_reqsend);
        assertEquals(str(R.string.change_adress), app.text(R.id.tv_it_text));
        assertEquals("13900000001", app.text(R.id.et_contact_number_newaddadress));
        assertEquals("北京市 北京市 东城区", app.text(R.id.tv_region_newaddadress));
    }

    @Test
    public void anAddressWithAnEmptyOrWrongFieldIsRefused() {
        openShipping();
        openAddress();
        // Each attempt leaves exactly one field wrong, so the toast names that field and the
        // editor stays in front.
        fillAddress("", "13900000001", "2 River Street");
        app.click(R.id.bt_save_newaddadress);
        assertEquals(str(R.string.no_consignee_hint), toast());
        // A phone number with a dash and only seven digits is refused.
        fillAddress("Han Meimei", "139-0000", "2 River Street");
        app.click(R.id.bt_save_newaddadress);
        assertEquals(str(R.string.no_number_hint), toast());
        fillAddress("Han Meimei", "13900000001", "Road");
        app.click(R.id.bt_save_newaddadress);
        assertEquals(str(R.string.no_detailadress_hint), toast());
        assertTrue(app.front() instanceof NewAddAdressActivity);
    }

    @Test
    public void twoDollsShippedByTheFreeMailCouponShowAsSentAndTheNextPaysItsPostage() {
        openShippingWithAddress();
        List<String> names = app.column(R.id.rc_ptrlist, R.id.tv_name_can_send);
        app.clickRow(R.id.rc_ptrlist, 0, 0);
        app.clickRow(R.id.rc_ptrlist, 1, 0);
        // Two dolls use up the one free-mail coupon shown.
        assertEquals(str(R.string.total_num, "2"), app.text(R.id.tv_doll_total_num));
        assertEquals(str(R.string.pinkage, "1"), app.text(R.id.tv_mail));
        app.click(R.id.bt_affirm_send_reqsend);
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.reqsend_success_hint), toast());
        app.waitFront(MyDollActivity.class);
        assertEquals(str(R.string.already_request_send), stateOf(names.get(0)));
        assertEquals(str(R.string.already_request_send), stateOf(names.get(1)));

        // the coupon is used and the coins untouched: the next request's postage is 50 of the 200 coins
        app.clickRowWith(R.id.rc_ptrlist, str(R.string.consign));
        app.click(R.id.bt_request_send_dolldetail);
        app.waitFront(ReqSendActivity.class);
        app.clickRow(R.id.rc_ptrlist, 0, 0);
        assertEquals(str(R.string.dollcoin_num, "50"), app.text(R.id.tv_mail));
        assertEquals(str(R.string.pay_coin_balance, "50", "200"), app.text(R.id.tv_pay_coin));
        app.click(R.id.bt_affirm_send_reqsend);
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.reqsend_success_hint), toast());
    }

    /** Shipping, after the player (who has none at first) adds an address. */
    private void openShippingWithAddress() {
        openShipping();
        openAddress();
        fillAddress("Han Meimei", "13900000001", "2 River Street");
        app.click(R.id.bt_save_newaddadress);
        app.waitFront(ReqSendActivity.class);
    }

    @Test
    public void selectAllPicksEveryDollAndThreeOrMoreShipFree() {
        openShippingWithAddress();
        int dolls = app.column(R.id.rc_ptrlist, R.id.tv_name_can_send).size();
        app.click(R.id.cb_select_all);
        assertEquals(str(R.string.total_num, String.valueOf(dolls)), app.text(R.id.tv_doll_total_num));
        // Three or more dolls ship free; fewer cost 50 coins of postage. The expectation follows
        // the list size read above.
        assertEquals(dolls >= 3 ? str(R.string.postage_free) : str(R.string.dollcoin_num, "50"), app.text(R.id.tv_mail));
        app.clickRow(R.id.rc_ptrlist, 0, 0);
        // Unticking one row also clears select-all.
        assertEquals(str(R.string.total_num, String.valueOf(dolls - 1)), app.text(R.id.tv_doll_total_num));
        assertFalse(((android.widget.CheckBox) app.view(R.id.cb_select_all)).isChecked());
        // No confirmation is given, so shipping stays in front.
        app.click(R.id.bt_affirm_send_reqsend);
        assertTrue(app.front() instanceof ReqSendActivity);
    }

    @Test
    public void aMissedGamesRecordTakesAComplaint() {
        openMyDolls();
        app.click(R.id.tv_it_right);
        app.waitFront(GameRecordActivity.class);
        app.clickRowWith(R.id.rc_ptrlist, "2024-05-01 20:20:00");
        app.waitFront(GameRecordDetailActivity.class);
        app.click(R.id.bt_complain);
        app.waitFront(ComplainActivity.class);
        // other_question on its own is refused with complain_error_hint2. A listed reason is then
        // accepted.
        app.clickRowWith(R.id.recy_complain_option, str(R.string.other_question));
        app.click(R.id.bt_commit_complain);
        assertEquals(str(R.string.complain_error_hint2), toast());

        app.clickRowWith(R.id.recy_complain_option, "The video stopped");
        app.click(R.id.bt_commit_complain);
        app.clickInDialog(R.id.confirm_convert);
        assertEquals(str(R.string.commit_complain_success_hint), toast());
        app.waitFront(GameRecordDetailActivity.class);
        // After one complaint the record's complain button is disabled.
        assertFalse(app.view(R.id.bt_complain).isEnabled());
    }
}
