// Stand-in for Easemob customer service's IntentBuilder: builds the intent that opens the chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    public static final String IM_NUMBER = "im_number";
    public static final String TITLE_NAME = "title_name";
    public static final String NICK_NAME = "nick_name";
    public static final String QUEUE_NAME = "queue_name";
    public static final String SHOW_NICK = "show_nick";
    private final Activity activity;
    private final Intent intent = new Intent();

    public IntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        intent.setClass(activity, targetClass);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        if (visitorInfo != null) {
            intent.putExtra(NICK_NAME, visitorInfo.nickName);
        }
        return this;
    }

    public IntentBuilder setServiceIMNumber(String imNumber) {
        intent.putExtra(IM_NUMBER, imNumber);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) {
        if (queue != null) {
            intent.putExtra(QUEUE_NAME, queue.queueName);
        }
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra(TITLE_NAME, title);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra(SHOW_NICK, show);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtras(bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
