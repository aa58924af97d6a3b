/*
 * Holds the total unread message count together with per-type counts, and lets the per-type
 * entries sort into a fixed display order of platform, campaign and service messages.
 */
package com.valrotra.wawa.model;

import android.support.annotation.NonNull;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.fragment.msg.MsgType;

import java.util.List;

public class UnReadMsgData implements IProguardFree {
    private int unReadCount;
    /**
     * Per-type counts; sorting this list with Collections.sort orders it by localOrder through
     * compareTo below.
     */
    private List<MessageTypeUnReadCountListBean> messageTypeUnReadCountList;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public List<MessageTypeUnReadCountListBean> getMessageTypeUnReadCountList() {
        return messageTypeUnReadCountList;
    }

    public void setMessageTypeUnReadCountList(List<MessageTypeUnReadCountListBean> messageTypeUnReadCountList) {
        this.messageTypeUnReadCountList = messageTypeUnReadCountList;
    }

    public static class MessageTypeUnReadCountListBean implements IProguardFree, Comparable<MessageTypeUnReadCountListBean> {
        private int mMessageType;
        private int count;
        /**
         * Sort key set in setMessageType; it stays at its default of 0 unless set directly or by a
         * known type, so an entry of unknown type sorts level with platform messages.
         */
        private int localOrder;

        public int getLocalOrder() {
            return localOrder;
        }

        public void setLocalOrder(int localOrder) {
            this.localOrder = localOrder;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getMessageType() {
            return mMessageType;
        }

        /**
         * Setting the type also sets the sort key: platform gives 0, campaign 1 and service 2,
         * while any other type leaves localOrder as it was.
         */
        public void setMessageType(int mMessageType) {
            this.mMessageType = mMessageType;
            if (mMessageType == MsgType.PLATFORM_MESSAGE.getType()) {
                localOrder = 0;
            } else if (mMessageType == MsgType.CAMPAIGN_MESSAGE.getType()) {
                localOrder = 1;
            } else if (mMessageType == MsgType.SERVICE_MESSAGE.getType()) {
                localOrder = 2;
            }
        }

        /**
         * Sorts ascending by localOrder, and equal keys compare as 0: entries with keys 2, 0, 1
         * sort to 0, 1, 2.
         */
        @Override
        public int compareTo(@NonNull MessageTypeUnReadCountListBean another) {
            if (this.localOrder > another.localOrder) {
                return 1;
            } else if (this.localOrder == another.localOrder) {
                return 0;
            }
            return -1;
        }
    }
}
