package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.highlight_guide.GuideView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** Home's pop-up dialogs come after its first-use guides, one kind after another. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogListActivityTest {
    private final AppDriver run = new AppDriver().clockMoves();

    @After
    public void leave() {
        run.leave();
    }

    /** The guide in front is closed with its button. */
    private void closeGuide() {
        // The wait is for a different guide, or none, so the next call cannot click the guide
        // already closed.
        run.until(() -> run.guide() != null);
        GuideView shown = run.guide();
        shown.getChildAt(0).performClick();
        run.until(() -> run.guide() != shown);
    }

    private static int coins(String player) throws Exception {
        // The player's coin balance as the server holds it.
        return AppDriver.call("service/user/v1/user/coin/get?" + player).getIntValue("data");
    }

    @Test
    public void afterTheGuidesTheSignInNewcomerNoticeAndCardDialogsShowInTurn() throws Exception {
        JSONObject user = run.signedIn("o-standin-1", true);
        String player1 = "userId=10001&uuid=" + user.getString("uuid");
        // player1 has bought a week card: its coins for today wait.
        GameServer.markPaid(AppDriver.call("pay/order/create?cardId=1&payType=WX_APP&" + player1)
                .getJSONObject("data").getString("orderId"));
        int before = coins(player1);

        run.start(SplashActivity.class);
        run.waitFront(HomeActivity.class);
        // Two first-use guides come before the dialogs.
        closeGuide();
        closeGuide();
        run.waitFront(MainDialogListActivity.class);

        // The seven-day sign-in: day one's coins.
        run.click(R.id.btn_sign_in);
        // btn_sure closes each coin dialog; the notice is closed with its own image.
        run.clickInDialog(R.id.btn_sure);
        // The newcomer's chest.
        run.until(() -> run.view(R.id.btn_newcomer_open) != null);
        run.click(R.id.btn_newcomer_open);
        run.clickInDialog(R.id.btn_sure);
        // The notice.
        run.until(() -> run.view(R.id.img_close_campaign) != null);
        run.click(R.id.img_close_campaign);
        // The week card's coins for today.
        run.clickInDialog(R.id.btn_sure);
        run.waitFront(HomeActivity.class);
        // The sign-in, chest and week card together add 5 + 15 + 20 = 40 coins. The notice adds
        // none.
        assertEquals(before + 5 + 15 + 20, coins(player1));
    }
}
