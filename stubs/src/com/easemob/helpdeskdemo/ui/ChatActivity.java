// Stand-in for the Easemob customer service chat screen: no chat server, so it shows the title, the visitor and the welcome text.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.helpdeskdemo.KefuConfig;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(IntentBuilder.TITLE_NAME);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addText(layout, title != null ? title : intent.getStringExtra(IntentBuilder.IM_NUMBER));
        if (intent.getBooleanExtra(IntentBuilder.SHOW_NICK, false)) {
            addText(layout, intent.getStringExtra(IntentBuilder.NICK_NAME));
        }
        addText(layout, KefuConfig.WELCOME);
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }
}
