package com.valrotra.wawa.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import unnamed.Logger;

/**
 * 飘屏文字：一行文字从屏幕右边进入，匀速移出左边后隐藏
 */
public class ScrollTextView extends TextView {

    private static final String TAG = "ScrollTextView";
    /** Speed in dp per second. */
    private static final int SPEED = 80;

    private WindowManager windowManager;
    private String type;
    private ValueAnimator animator;

    public ScrollTextView(Context context) {
        super(context);
        // A single line keeps the drawn width equal to the measured width used for the duration.
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    public void init(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /**
     * The kind of message shown (a notice, a win); it is logged with the scroll.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Scrolls the current text once across the screen; a new call restarts from the right edge.
     */
    public void startScroll() {
        if (animator != null) {
            // Cancelling runs the old animator's end listener, which hides the view; the VISIBLE
            // below must come after it.
            animator.cancel();
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // When a window manager is given, its display width replaces the one from resources.
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        // The width is measured on the text as it is now, so set the text before calling.
        int textWidth = (int) getPaint().measureText(getText().toString());
        float density = getResources().getDisplayMetrics().density;
        // Distance in px divided by speed in px/s. For example, a screen of 1080 and text of 360
        // at density 3 give 1440 * 1000 / 240 = 6000 ms.
        long duration = (long) ((screenWidth + textWidth) * 1000L / (SPEED * density));
        Logger.log(TAG, "startScroll " + type + " " + getText());

        setVisibility(View.VISIBLE);
        // A scroll of -screenWidth pushes the text a screen's width to the right; it ends at
        // textWidth, when the text is fully past the left.
        animator = ValueAnimator.ofInt(-screenWidth, textWidth);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's space in the layout.
                setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }
}
