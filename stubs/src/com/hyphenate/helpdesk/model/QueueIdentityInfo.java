// Stand-in for Easemob customer service's QueueIdentityInfo: the agent queue a chat goes to.
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo {
    public final String queueName;

    public QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }
}
