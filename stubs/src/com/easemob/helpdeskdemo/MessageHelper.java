// Stand-in for the Easemob customer service demo module's MessageHelper: visitor and queue from KefuConfig.
package com.easemob.helpdeskdemo;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class MessageHelper {

    public static VisitorInfo createVisitorInfo() {
        return new VisitorInfo(KefuConfig.USER_NAME, KefuConfig.NICK_NAME);
    }

    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        return queueName == null ? null : new QueueIdentityInfo(queueName);
    }
}
