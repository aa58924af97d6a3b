package com.valrotra.wawa.activities;

import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GiftSendDialog;
import unnamed.GiftSuccessDialog;

/** A coin gift from the "my" tab: the player is found by name, the coins go from one to the other. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendGiftsActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void coinsGivenToAnotherPlayerLeaveOnesOwnBalanceForTheirs() throws Exception {
        // Home opens signed in as player1, whose userId is 10001 and whose coins the checks below
        // read.
        app.home();
        app.click(R.id.rb_my);
        app.click(R.id.cl_send_gifts, R.id.cl_rl_iti);
        app.waitFront(SendGiftsActivity.class);
        // 10001 is the signed-in player's own id, so the gift is refused with a toast and no send
        // dialog opens.
        app.type(R.id.et_send_gift, "10001");
        app.click(R.id.tv_submit);
        assertEquals("not to oneself", str(R.string.send_gift_same_name_hint), toast());

        app.type(R.id.et_send_gift, "Player Two");
        app.click(R.id.tv_submit);
        app.until(() -> shown(GiftSendDialog.class) != null);
        Dialog send = shown(GiftSendDialog.class);
        // Three taps on add; the success text and both balances below count on exactly three
        // coins.
        for (int i = 0; i < 3; i++) {
            send.findViewById(R.id.tv_add).performClick();
        }
        send.findViewById(R.id.tv_confirm).performClick();
        // Polled rather than read once: the success dialog shows only after the server answers.
        app.until(() -> shown(GiftSuccessDialog.class) != null);
        TextView sent = shown(GiftSuccessDialog.class).findViewById(R.id.send_out_gift_name_and_num);
        assertTrue(sent.getText().toString(), sent.getText().toString().endsWith("3"));
        // player1 had 200 coins and player2 50 (data/users.json).
        app.until(() -> MyController.baiscData.getActiveUser().getCoins() == 197);
        // Sender 200 − 3 = 197, receiver 50 + 3 = 53, read back from the server through player2's
        // login.
        assertEquals(53, AppDriver.call("login/user/wxlogin?openid=o-standin-2").getJSONObject("data").getIntValue("coins"));
    }

    /** The dialog of this class that shows, if one does (the progress dialog may show over it). */
    private static Dialog shown(Class<? extends Dialog> cls) {
        // Every shown dialog is searched, not only the latest, since a progress dialog can sit on
        // top of the wanted one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
