package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.helpdeskdemo.ui.ChatActivity;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the "my" tab: the service center signs the player's Easemob account in and opens the chat
 * with the welcome text that the global config gives; feedback is sent (and arrives), an empty one refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void customerServiceChatAndFeedback() throws Exception {
        HomeActivity home = app.signIn();
        app.click(R.id.rb_my);
        // The click goes to the inner row of the service-center entry, which holds the listener.
        home.findViewById(R.id.cl_service_center).findViewById(R.id.cl_rl_iti).performClick();
        app.follow();
        ChatActivity chat = app.waitFront(ChatActivity.class);
        assertTrue(shows(chat, "Hello, how can we help?"));
        chat.finish();
        app.follow();

        home.findViewById(R.id.suggest).findViewById(R.id.cl_rl_iti).performClick();
        app.follow();
        SuggestActivity suggest = app.waitFront(SuggestActivity.class);
        // An empty feedback is refused with a toast and the screen stays open.
        app.click(R.id.bt_suggest_commit);
        assertEquals(str(R.string.please_input_right_message), ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_suggest, "The claw is too weak");
        app.click(R.id.bt_suggest_commit);
        // A sent feedback finishes the screen and returns home.
        app.waitFront(HomeActivity.class);
        assertTrue(suggest.isFinishing());
        assertEquals(str(R.string.suggest_success), ShadowToast.getTextOfLatestToast());
        // The server received exactly the typed text at user/advice.
        assertEquals("The claw is too weak", AppDriver.call("standin/received?path=user/advice").getJSONObject("data").getString("content"));
    }

    private static boolean shows(ChatActivity chat, String text) {
        // The content's first child must hold only TextViews, or the cast in the loop fails.
        ViewGroup layout = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (((TextView) layout.getChildAt(i)).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the app's own string resource for the toast checks.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
