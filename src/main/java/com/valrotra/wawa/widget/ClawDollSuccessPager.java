package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valrotra.wawa.R;

/**
 * 抓取成功的提示层，盖在视频上，可直接显示隐藏，也可带动画
 */
public class ClawDollSuccessPager extends TextView {

    private static final long ANIM_DURATION = 300;

    public ClawDollSuccessPager(Context context) {
        super(context);
        init();
    }

    public ClawDollSuccessPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText(R.string.catch_success);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(28);
        // 0x99 is the alpha byte, so the colour is about 60% opaque.
        setBackgroundColor(0x99FD5F53);
    }

    public void show() {
        // Cancelling drops a pending hideAnim end action, which would otherwise set GONE after
        // this show.
        animate().cancel();
        // Undoes the half scale and zero alpha that a cut-short showAnim may have left.
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(View.GONE);
    }

    public void reset() {
        hide();
    }

    /**
     * Shows the banner again, e.g. after coming back from a share.
     */
    public void refresh() {
        // A hidden banner stays hidden; only a shown one replays its entrance.
        if (getVisibility() == View.VISIBLE) {
            showAnim();
        }
    }

    public void showAnim() {
        show();
        // These must follow show(), which resets scale and alpha to 1.
        setScaleX(0.5f);
        setScaleY(0.5f);
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIM_DURATION).start();
    }

    public void hideAnim() {
        animate().cancel();
        animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        }).start();
    }
}
