/*
 * Clickable TextView that darkens its own background with a color filter while it is pressed or
 * disabled. The background drawable is captured once during construction, so a background set
 * later is not affected by either filter.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valrotra.wawa.R;

/**
 * 可点击的文本控件，按下或不可用时背景变暗
 */

public class SJText extends TextView {

    private Drawable background;

    public SJText(Context context) {
        super(context);
        initView(context);
    }

    public SJText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SJText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClickable(true);
        setTextAppearance(context, R.style.textview_sjtext_style);
        // Can be null when the style gives no background. Every filter call checks for that first.
        background = getBackground();
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (null != background) {
            // 文本控件不可用时，就让背景色变暗
            if (enabled) {
                background.clearColorFilter();
            } else {
                // The disabled state uses SRC_ATOP, which paints the filter color over the
                // drawable's pixels. The pressed state uses MULTIPLY, which scales the existing
                // colors.
                background.setColorFilter(0xFF888888, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, this returns false without calling super, so touches are not handled and
        // the disabled filter stays in place.
        if (this.isEnabled()) {
            switch (event.getAction()) {
                // 按下时，背景变暗
                case MotionEvent.ACTION_DOWN:
                    if (null != background) {
                        background.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so a press dragged off and cancelled does not
                // leave the background dark.
                case MotionEvent.ACTION_UP:
                    // 点击事件取消，去掉背景变暗
                    if (null != background) {
                        background.clearColorFilter();
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }

        return false;
    }
}
