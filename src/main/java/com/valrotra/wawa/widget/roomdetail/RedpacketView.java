/*
 * Image view for one falling red packet that carries a red packet id.
 */
package com.valrotra.wawa.widget.roomdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RedpacketView extends AppCompatImageView {
    /**
     * Set by RedPacketsLayout in the order of its id list; null while no id has been assigned.
     */
    String redPacketId;

    public RedpacketView(Context context) {
        this(context, null);
    }

    public RedpacketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedpacketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
