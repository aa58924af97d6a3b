package com.valrotra.wawa.fragment;

import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.InvitationGroupActivity;
import com.valrotra.wawa.activities.MyInvitationCodeActivity;
import com.valrotra.wawa.activities.inputcode.view.InputCodeActivity;
import com.valrotra.wawa.widget.NewInvitationCodeSharePager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "my" tab's codes and invitations: an exchange code and a friend's invitation code give their
 * rewards once, a short, used or unknown code is refused; the invitation campaign's page, and the
 * player's invite card, with its QR code, shared through ShareSDK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFragmentInviteTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void exchangeAndInvitationCodes() throws Exception {
        // player2 has entered no invitation code: the code screen comes first, skipped here.
        app.player2Home();
        app.click(R.id.rb_my);
        // This is taken before either code, so the total at the end counts both rewards.
        int coins = MyController.baiscData.getActiveUser().getCoins();

        app.click(R.id.cl_input_exchange_code, R.id.cl_rl_iti);
        app.waitFront(InputCodeActivity.class);
        // This code has 12 characters, one short of the 13-character code that works below, so the
        // app's own error toast shows.
        app.type(R.id.et_input_invitation_code, "GIFT2024ABCD");
        app.click(R.id.bt_submit_invitation_code);
        assertEquals(str(R.string.exchangecode_error_toast), toast());
        app.type(R.id.et_input_invitation_code, "GIFT2024WRONG");
        app.click(R.id.bt_submit_invitation_code);
        // The server's message is toasted as it is.
        assertEquals("no such exchange code", toast());
        app.type(R.id.et_input_invitation_code, "GIFT2024ABCDE");
        app.click(R.id.bt_submit_invitation_code);
        app.clickInDialog(R.id.confirm_convert);
        assertEquals("The gift code gave you 20 coins.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_iosdialog)).getText().toString());
        // After the reward the code screen stays, so the same code can be tried again.
        assertTrue(app.front() instanceof InputCodeActivity);
        app.type(R.id.et_input_invitation_code, "GIFT2024ABCDE");
        app.click(R.id.bt_submit_invitation_code);
        assertEquals("this code has been used", toast());
        app.front().finish();
        app.follow();

        app.click(R.id.cl_input_invitation_code, R.id.cl_rl_iti);
        InputCodeActivity invite = app.waitFront(InputCodeActivity.class);
        app.type(R.id.et_input_invitation_code, "NOSUCH");
        app.click(R.id.bt_submit_invitation_code);
        assertEquals("no such invitation code", toast());
        // STAND1 is player1's own invitation code, the same one the second test reads on player1's
        // card.
        app.type(R.id.et_input_invitation_code, "STAND1");
        app.click(R.id.bt_submit_invitation_code);
        assertEquals("Invitation", dialogTitle());
        app.clickInDialog(R.id.btn_sure);
        app.waitFront(HomeActivity.class);
        // An accepted invitation code closes the code screen and returns home.
        assertTrue(invite.isFinishing());
        assertTrue(MyController.baiscData.getActiveUser().isInvited());

        // Entered once: the screen opens with the code field off.
        app.click(R.id.cl_input_invitation_code, R.id.cl_rl_iti);
        app.waitFront(InputCodeActivity.class);
        assertEquals(str(R.string.already_input_invitationcode_hint), app.text(R.id.tv_inputcode_hint));
        assertFalse(app.view(R.id.bt_submit_invitation_code).isEnabled());
        // Read from the server rather than the cached user: 20 coins from the gift code plus 10
        // from the invitation. 10002 is player2.
        assertEquals(coins + 20 + 10, AppDriver.call("service/user/v1/user/coin/get?userId=10002&uuid="
                + MyController.baiscData.getActiveUser().getUuid()).getIntValue("data"));
        // The inviter, player1 (10001), now counts one invitation.
        assertEquals(1, AppDriver.call("invitation/count?userId=10001&uuid=session-10001").getIntValue("data"));
    }

    @Test
    public void invitationGroupAndTheInviteCardShared() throws Exception {
        app.signIn();
        app.click(R.id.rb_my);
        // The invitation campaign (activities/v2/activity/init) is on: the group's count and page.
        app.until(() -> str(R.string.already_assistance_personnum, "0").equals(app.text(R.id.tv_invitation_num)));
        app.click(R.id.cl_my_invitation_code, R.id.cl_rl_iti);
        app.waitFront(InvitationGroupActivity.class);
        assertEquals("Invitation reward", app.text(R.id.tv_it_text));
        assertEquals("Invite friends to help you and both of you get coins.", app.text(R.id.tv_invitation_group_description));
        // There are two reward steps, one at 3 helpers and one at 6, and both start at 0.
        app.until(() -> app.column(R.id.rc_ptrlist, R.id.tv_invitation_group_progress).equals(Arrays.asList("0/3", "0/6")));
        app.front().finish();
        app.follow();

        // A page's gotoMyInvitationCode: the player's code, and a card with the group's QR code to share.
        BaseActivity.postStartActivity(MyInvitationCodeActivity.class);
        app.waitFront(MyInvitationCodeActivity.class);
        assertTrue(app.text(R.id.tv_my_invitation_code).endsWith("STAND1"));
        app.click(R.id.btn_my_invitation_code_invite);
        assertEquals(View.VISIBLE, app.view(R.id.layout_share).getVisibility());
        app.click(R.id.share_wx);
        // The card is saved to a file before it is shared. That file is the one decoded below.
        assertTrue(NewInvitationCodeSharePager.screenshotSaved);
        File card = new File(app.front().getExternalFilesDir(null), "screenshot/invitationCode.jpg");
        // The server's port changes between runs, hence \d+.
        assertTrue(qrText(card).matches("http://127.0.0.1:\\d+/h5/group.html\\?code=STAND1&invitecode=STAND1"));
    }

    /** The text of the QR code in the picture. */
    public static String qrText(File picture) throws Exception {
        // BitmapFactory returns null for bytes it cannot decode, so an unreadable file fails here
        // with a NullPointerException.
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // One ARGB int per pixel, row stride = width; a 400×400 card gives 160000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // ZXing throws NotFoundException when there is no QR code in the picture.
        return new QRCodeReader().decode(binary).getText();
    }

    /**
     * This waits for a showing dialog that has a title view, so a stale dialog is never read.
     */
    private String dialogTitle() {
        app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString();
    }
}
