package com.valrotra.wawa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's messages (stubs/server/data/messages.json, one unread of each kind): the "my" tab
 * marks unread messages; each kind's tab shows its list and unread count; a platform message
 * opens as text and is read after.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
    private final AppDriver app = new AppDriver();

    @After
    public void leave() {
        app.leave();
    }

    @Test
    public void messagesByKindAndTheUnreadMark() {
        HomeActivity home = app.signIn();
        app.click(R.id.rb_my);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_msg).getVisibility());
        home.findViewById(R.id.cl_mymsg).findViewById(R.id.cl_rl_iti).performClick();
        app.follow();
        MessageDetailActivity messages = app.waitFront(MessageDetailActivity.class);
        assertEquals("平台消息(1)", tab(messages, 0));

        ViewGroup platform = list(messages);
        View row = platform.getChildAt(0);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.tv_platform_msg_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_new_msg).getVisibility());
        row.performClick();
        app.waitFront(ShowTextActivity.class);
        assertEquals("Welcome", app.text(R.id.tv_it_text));
        assertTrue(app.text(R.id.tv).startsWith("Welcome! Pick a room"));
        app.front().finish();
        app.follow();
        assertEquals(View.GONE, platform.getChildAt(0).findViewById(R.id.iv_new_msg).getVisibility());

        app.click(R.id.rb_tab_1);
        assertEquals("活动消息(1)", tab(messages, 1));
        assertEquals("Coin packs give a bonus this weekend.", content(list(messages)));
        app.click(R.id.rb_tab_2);
        assertEquals("服务消息(1)", tab(messages, 2));
        assertEquals("Dolls you ask us to send are packed within two days.", content(list(messages)));
    }

    private static String tab(MessageDetailActivity messages, int i) {
        return ((RadioButton) ((ViewGroup) messages.findViewById(R.id.rg_tab)).getChildAt(i)).getText().toString();
    }

    /** The list of the kind shown. */
    private static ViewGroup list(MessageDetailActivity messages) {
        ViewGroup container = (ViewGroup) messages.findViewById(R.id.fl_fragmnet_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ViewGroup) container.getChildAt(i).findViewById(R.id.rc_ptrlist);
            }
        }
        throw new AssertionError("no list shown");
    }

    private static String content(ViewGroup list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }
}
