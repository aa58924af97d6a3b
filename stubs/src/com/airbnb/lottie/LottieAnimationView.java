// Stand-in for Lottie's LottieAnimationView: an animation renderer, so it draws nothing; playing runs a one-second clock that moves the progress and tells the listeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    /**
     * Always one second long, unlike Lottie, where the animation file sets the length.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);

    public enum CacheStrategy {
        Strong
    }

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The animation file, its image folder and the scale only matter to a renderer.
    public void setAnimation(String animationName) {
    }

    public void setAnimation(String animationName, CacheStrategy cacheStrategy) {
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(progress);
    }

    public void setScale(float scale) {
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
