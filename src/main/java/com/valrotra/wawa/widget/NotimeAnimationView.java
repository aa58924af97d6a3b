/*
 * Image view that can blink by animating its alpha, and stop blinking on request.
 */
package com.valrotra.wawa.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * 支持动画由显到隐
 */
public class NotimeAnimationView extends ImageView {
    private ObjectAnimator alphaAnimator;

    public NotimeAnimationView(Context context) {
        super(context);
    }

    public NotimeAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotimeAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBlink(){
        // Goes from opaque to transparent over 1000 ms and then, reversing forever, back again, so
        // one full blink takes two seconds. Each call replaces the stored animator, so stopBlink
        // cancels only the latest one.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.start();
    }

    public void stopBlink(){

        if(alphaAnimator!=null){
            // Cancelling leaves alpha at whatever value it had reached.
            alphaAnimator.cancel();
        }
    }
}
