/*
 * Placeholder page for a live view with no stream: it shows a default picture and a Lottie loading
 * animation, and hides itself with a 300 ms fade-out. show cancels any fade in progress, makes the
 * page visible and starts Lottie; hide starts the fade and stops Lottie, and onAnimationEnd
 * finally sets GONE. The visible flag tracks the logical state and is cleared only when the fade
 * ends, and all three methods are synchronized on the instance.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.wawa.R;

import unnamed.GlideUtil;
import unnamed.Logger;

/*
 * 直播暂无实况默认页
 */
public class NoStreamDefaultPage extends FrameLayout implements Animation.AnimationListener {
    private RatioImageView loadingImage;
    private AlphaAnimation fadeOutAnimation;
    /**
     * Set true by show and false only in onAnimationEnd, so it stays true while a fade-out is
     * still running.
     */
    private boolean visible=false;
    private LottieAnimationView loadingAnimation;

    public NoStreamDefaultPage(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public NoStreamDefaultPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoStreamDefaultPage(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reports the logical state rather than getVisibility, so during a fade-out it still returns
     * true.
     */
    public boolean isVisibleState() {
        return visible;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.nostream_default_page, this);
        loadingImage=view.findViewById(R.id.img_nostream_loading);
        GlideUtil.displayResourceAnimate(R.drawable.no_stream_default,loadingImage,false);
        // Fades from fully opaque to fully transparent; this class listens to it so the page is
        // set to GONE once the fade ends.
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setAnimationListener(this);
        loadingAnimation=view.findViewById(R.id.animation_no_stream);
        // Lottie looks up the image assets referenced by the animation under this assets folder.
        loadingAnimation.setImageAssetsFolder("images/");
    }

    public synchronized void show() {
          //1  如果正在隐藏中，则先取消掉动画
        if(fadeOutAnimation!=null){
            // Cancelling comes before the visibility check so that a fade still running cannot
            // leave the page hidden after show returns.
            fadeOutAnimation.cancel();
            Logger.log("NoStreamDefaultPage", "67----show:--->取消动画");
        }
         //2  保证只会动画在不可见时，才触发展示view
        if(getVisibility()!=VISIBLE){
            setVisibility(VISIBLE);
            Logger.log("NoStreamDefaultPage", "62----show:--->showVisible");
        }else{
            Logger.log("NoStreamDefaultPage", "64----show:--->no showvisible");
        }
        if (loadingAnimation != null) {
            loadingAnimation.playAnimation();
        }
        visible = true;
    }

    public synchronized void hide() {
        Logger.log("NoStreamDefaultPage", "82----gone:--->触发gone------isGone-----"+(getVisibility()!=GONE)+"----------"+(fadeOutAnimation!=null));
        // The fade starts only when the page is not already GONE; the Lottie animation is stopped
        // either way.
        if(getVisibility()!=GONE){
            if(fadeOutAnimation!=null){
                startAnimation(fadeOutAnimation);
                Logger.log("NoStreamDefaultPage", "76----gone:--->开始动画");
            }
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public synchronized void onAnimationEnd(Animation animation) {
          //3 保证只会在view可见时，隐藏即可
        if(getVisibility()!=GONE){
            setVisibility(View.GONE);
            visible=false;
            Logger.log("NoStreamDefaultPage", "90----onAnimationEnd:--->动画结束，view消失");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
