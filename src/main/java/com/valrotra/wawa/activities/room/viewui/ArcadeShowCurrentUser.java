/*
 * Arcade version of the current-player banner built on ShowCurrentUser. During setup it loads a
 * Lottie fireworks animation, shows a rate badge image for rates 2 to 10, and starts a handler
 * loop that replays the badge animation. The loop first runs after 1 s and then every 3 s.
 * showScore plays the fireworks and shows the score divided by a base with a pulse animation.
 * onGameStateChanged switches the text between that score and an on-game label, and release stops
 * the badge loop.
 */
package com.valrotra.wawa.activities.room.viewui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.ArcadeGameManager;
import unnamed.Logger;
import unnamed.ResourceUtil;

public class ArcadeShowCurrentUser extends ShowCurrentUser {

    private static String tag = "ArcadeShowCurrentUser";
    private Animation scoreAnimation;
    private LottieAnimationView fireworksView;

    private ArcadeShowCurrentUser.AnimationHandler handler;
    private Animation rateAnimation;
    private ImageView rateImage;
    private RelativeLayout rateLayout;
    private ArcadeGameManager gameManager;

    public ArcadeShowCurrentUser(@NonNull Context context) {
        super(context);
    }

    public ArcadeShowCurrentUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The score text starts at "0" until showScore sets it.
        onGameText.setText("0");

        fireworksView = findViewById(R.id.animation_fireworks);
        // Lottie looks up the animation's image assets under the images/ assets folder. The Strong
        // cache strategy keeps the loaded composition cached for reuse.
        fireworksView.setImageAssetsFolder("images/");
        fireworksView.setAnimation(ResourceUtil.getString(R.string.fireworks_name), LottieAnimationView.CacheStrategy.Strong);

        rateImage = findViewById(R.id.rate_num_img);
        rateLayout = findViewById(R.id.rate_layout);
        gameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

        // The badge image and visibility are set before the loop starts animating that image.
        playHideAnimation();
        playShowAnimation();
    }

    private void playShowAnimation() {
        handler = new ArcadeShowCurrentUser.AnimationHandler();
        // The animation is loaded once and reused on every repeat of the loop.
        rateAnimation = AnimationUtils.loadAnimation(context, R.anim.score_anim);
        startRateAnimation();
        // The first repeat comes 1000 ms after the immediate start, and each later one 3000 ms
        // after the previous.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void playHideAnimation() {
        int rate = gameManager.getRate();
        // Rates outside 2 to 10, including 0 and 1, hide the badge with INVISIBLE. It keeps its
        // layout space, and the loop still animates the hidden image.
        if (rate >= 2 && rate <= 10) {
            rateLayout.setVisibility(VISIBLE);
            if (rate == 2) {
                rateImage.setImageResource(R.drawable.rate_2);
            } else if (rate == 3) {
                rateImage.setImageResource(R.drawable.rate_3);
            } else if (rate == 4) {
                rateImage.setImageResource(R.drawable.rate_4);
            } else if (rate == 5) {
                rateImage.setImageResource(R.drawable.rate_5);
            } else if (rate == 6) {
                rateImage.setImageResource(R.drawable.rate_6);
            } else if (rate == 7) {
                rateImage.setImageResource(R.drawable.rate_7);
            } else if (rate == 8) {
                rateImage.setImageResource(R.drawable.rate_8);
            } else if (rate == 9) {
                rateImage.setImageResource(R.drawable.rate_9);
            } else if (rate == 10) {
                rateImage.setImageResource(R.drawable.rate_10);
            }
        } else {
            rateLayout.setVisibility(INVISIBLE);
        }
    }

    private void startRateAnimation() {
        rateImage.startAnimation(rateAnimation);
    }

    /**
     * Callable from any thread, because the work is posted to the main thread.
     */
    public void showScore(final long score, final int scoreBase) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    fireworksView.playAnimation();
                    // This is integer division: a score of 2500 with a scoreBase of 100 shows
                    // "25". A scoreBase of 0 throws ArithmeticException, which the empty catch
                    // swallows, so the fireworks play but the text does not change.
                    onGameText.setText(String.valueOf(score / scoreBase));
                    // A zero score still plays the fireworks and shows "0", but without the pulse.
                    if (score != 0) {
                        playScoreAnimation();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Removes every pending handler message, which ends the badge loop. A new loop starts only
     * when initViews runs again.
     */
    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void playScoreAnimation() {
        // A fresh animation is loaded for each score so that the pulse restarts on every call.
        scoreAnimation = AnimationUtils.loadAnimation(context, R.anim.score_anim);
        onGameText.setAnimation(scoreAnimation);
        scoreAnimation.start();
    }

    public void onGameStateChanged(ArcadeLogicState state, Wawaji.GameType type) {
        Logger.debug(tag, "onEvent " + state.toString() + " " + type.toString());
        // PLAYING shows the score only for game types that support it. The two other-player states
        // show the label, and any other state leaves the banner as it is.
        if (state == ArcadeLogicState.PLAYING) {
            if (GlobalType.isSupportShowScoreInPlaying(type)) {
                toUIState(true);
            } else {
                toUIState(false);
            }

        } else if (state == ArcadeLogicState.OTHER_CLEANING || state == ArcadeLogicState.OTHERING) {
            toUIState(false);
        }
    }

    /**
     * true selects score mode, which keeps the current text and so shows the last showScore value.
     * false replaces the text with the on-game string and hides the score icon. The name size is
     * the same in both modes.
     */
    protected void toUIState(boolean b) {
        Logger.debug(tag, "toUIState " + b);
        if (b) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.x34));
            // 设置所用分数+分数图标
            scoreImage.setVisibility(View.VISIBLE);
            onGameText.setVisibility(View.VISIBLE);
            onGameText.setTextColor(ResourceUtil.getColor(R.color.C_FCD047));
            onGameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.x40));
            onGameText.getPaint().setFakeBoldText(true);

        } else {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.x34));
            // 正在
            scoreImage.setVisibility(View.GONE);
            onGameText.setTextColor(ResourceUtil.getColor(R.color.C_FFFFFF));
            onGameText.setText(ResourceUtil.getString(R.string.on_game));
            onGameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.x24));
            onGameText.setVisibility(View.VISIBLE);
            onGameText.getPaint().setFakeBoldText(false);

        }

    }

    class AnimationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 removes any pending 0 before scheduling the next one, so only one loop
            // runs at a time. Message 1 only cancels pending 0 messages.
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    startRateAnimation();
                    handler.sendEmptyMessageDelayed(0, 3000);
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
                default:
                    break;
            }
        }

    }
}
