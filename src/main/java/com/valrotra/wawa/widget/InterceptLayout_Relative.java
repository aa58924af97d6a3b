package com.valrotra.wawa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 输入框容器：所在的弹窗给它设触摸监听，吞掉落在它上面的触摸
 */
public class InterceptLayout_Relative extends RelativeLayout {

    /**
     * Adds no behaviour of its own; the swallowing lives in the listener its dialog sets.
     */
    public InterceptLayout_Relative(Context context) {
        super(context);
    }

    public InterceptLayout_Relative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLayout_Relative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
