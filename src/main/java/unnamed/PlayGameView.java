/*
 * Operation area used during an arcade round to buy balls. A press on the buy button asks
 * ArcadeGameManager for a charge entry code. Depending on the code, it opens a score or coin pay
 * dialog, shows a low-balance prompt or dialog, or buys at once. Buying stops current sound, plays
 * the buy sound, inserts a coin through the arcade controller and posts ARCADE_DONE_INSERTCOINS on
 * the event bus. updatePayText shows the per-ball cost, and playEntranceAnimation unfolds the
 * container and then flashes two red highlight buttons.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.SoundPlayUtils;

/**
 * 游戏对局中的 无 ：用户可操作金 娃娃抓取
 */
public class PlayGameView extends SendBallOperationArea {
    protected Button buyBallBtn;
    /**
     * Highlight overlays animated by playEntranceAnimation; they are visible only while the fade
     * runs.
     */
    protected Button buyBallRedAnim;
    protected Button sendBallRedAnim;

    private TextView coinCostText;
    private TextView scoreCostText;

    /**
     * Holds both cost lines; hidden whenever both costs are zero.
     */
    private LinearLayout costLayout;


    /**
     *
     * @param rootView  根View
     * @param touchListener 具体看调用处的使用
     */
    public PlayGameView(View rootView, View.OnTouchListener touchListener) {
        super(rootView, R.id.include_play_game, touchListener);
        buyBallBtn = (Button) container.findViewById(R.id.buy_ball_btn);
        buyBallBtn.setOnTouchListener(touchListener);
        costLayout = (LinearLayout) container.findViewById(R.id.cost_layout);
        coinCostText = (TextView) container.findViewById(R.id.tv_coin_cost);
        scoreCostText = (TextView) container.findViewById(R.id.tv_score_cost);
        buyBallRedAnim = (Button) container.findViewById(R.id.buy_ball_btn_red_anim);
        sendBallRedAnim = (Button) container.findViewById(R.id.btn_send_ball_red_anim);

    }

    /**
     * 只处理买球按钮的按下事件
     */
    @Override
    public void onDown(Button view) {
        // The superclass handles its own buttons first; the rest of this method reacts only to the
        // buy button.
        super.onDown(view);
        if (buyBallBtn.getId() == view.getId()) {
            ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
            // Without game info, a buy press does nothing, not even a prompt.
            if (arcadeGameManager.getGameInfo() != null) {
                ArcadeGameInfo.GameConfig gameConfig = arcadeGameManager.getGameInfo().getGameConfig();
                if (gameConfig != null) {
                    gameConfig.getCost();
                }
                // 考虑分币被禁用的情况
                final UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
                // 1：分币支付弹窗，2：金币支付弹窗，3：余额不足提示，4：余额不足弹窗，其余直接买球
                if (arcadeGameManager.chargeEntry() == 1) {
                    // The profile read at press time is captured by the callbacks, and if it is
                    // null, confirming buys nothing. In the score dialog, confirming stores Score
                    // as the pay currency, saves the profile and buys, while cancelling opens the
                    // pay selection screen instead.
                    RoomUiHelper.showPayDialogScore(new DialogCallback() {
                        @Override
                        public void cancelClick(View view) {
                            BaseActivity.postStartActivity(PaySelectActivity.class);
                        }

                        @Override
                        public void confirmClick(View view) {
                            if (userProfile != null) {
                                userProfile.setPayCurrencyType(Wawaji.CurrencyType.Score.getNumber());
                                ConfigsManager.getInstance().saveUserProfile(userProfile);
                                onBuyBall();
                            }
                        }

                        @Override
                        public void closeClick(View view) {

                        }
                    });
                } else if (arcadeGameManager.chargeEntry() == 2) {
                    // Coin dialog: confirming stores Coin as the pay currency, saves and buys;
                    // cancel and close do nothing.
                    RoomUiHelper.showPayDialogCoin(new DialogCallback() {
                        @Override
                        public void cancelClick(View view) {
                        }

                        @Override
                        public void confirmClick(View view) {
                            if (userProfile != null) {
                                userProfile.setPayCurrencyType(Wawaji.CurrencyType.Coin.getNumber());
                                ConfigsManager.getInstance().saveUserProfile(userProfile);
                                onBuyBall();
                            }
                        }

                        @Override
                        public void closeClick(View view) {

                        }
                    });
                } else if (arcadeGameManager.chargeEntry() == 3) {
                    RoomUiHelper.showNoEnoughCoinPrompt();
                } else if (arcadeGameManager.chargeEntry() == 4) {
                    // The not-enough dialog only informs; all its buttons leave the state
                    // unchanged.
                    RoomUiHelper.showNotEnoughCoinDialog(new DialogCallback() {
                        @Override
                        public void cancelClick(View view) {

                        }

                        @Override
                        public void confirmClick(View view) {

                        }

                        @Override
                        public void closeClick(View view) {

                        }
                    });
                } else {
                    // Any code other than 1 to 4 buys straight away without a dialog.
                    onBuyBall();
                }
            }
        }
    }

    private void onBuyBall() {
        // Stops whatever SoundPlayUtils is playing, such as the press sound
        // OperationView.onDownEvent plays just before onDown, then starts the buy sound.
        SoundPlayUtils.stop();
        SoundPlayUtils.play(SoundPlayUtils.MusicType.BUY_BALL.getValue());
        GameController.getArcadeController().insertCoin();
        // Posted after insertCoin, so listeners run once the coin request has been issued.
        EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_DONE_INSERTCOINS);
        VrHelper.onEvent(ResourceUtil.fillTemplate("【$0】$1_$2",
                new String[]{TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.on_machine)+ResourceUtil.getString(R.string.buy_ball)}));
    }


    @Override
    public void updatePayText(int coin, int score, int myCoins) {
        // Example: coin 5, score 0, myCoins 120 shows the layout, fills the coin line from its
        // format with "5" and "120", and hides the score line. Coin 0 with score 0 hides the whole
        // layout.
        if (coin == 0 && score == 0) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);

            if (coin != 0) {
                coinCostText.setVisibility(View.VISIBLE);
                String coinText = ResourceUtil.getFormattedString(R.string.arcade_thistime_pay_method_coin, new String[]{String.valueOf(coin), String.valueOf(myCoins)});
                SpannableString spanString = new SpannableString(coinText);
                coinCostText.setText(spanString);
            } else {
                coinCostText.setVisibility(View.GONE);
            }

            if (score != 0) {
                scoreCostText.setVisibility(View.VISIBLE);
                // Filled from the same format resource as the coin line, with score as the first
                // value and myCoins as the second.
                String scoreText = ResourceUtil.getFormattedString(R.string.arcade_thistime_pay_method_coin, new String[]{String.valueOf(score), String.valueOf(myCoins)});
                SpannableString spanString = new SpannableString(scoreText);
                scoreCostText.setText(spanString);
            } else {
                scoreCostText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void playEntranceAnimation() {
        // The pivot is set in a posted runnable so that getWidth returns the laid-out width. With
        // the pivot at top centre, the scale grows downward from the top edge.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.setPivotX((container.getWidth() / 2));
                container.setPivotY(0);
            }
        });
        // The container's height scales from 0 to full over 500 ms; this is the only animator
        // played in the first set.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", 0, 1);
        scaleY.setDuration(500);

        ObjectAnimator btnScaleX = ObjectAnimator.ofFloat(buyBallRedAnim, "scaleX", 0.5f, 1.2f, 1);
        ObjectAnimator btnScaleY = ObjectAnimator.ofFloat(buyBallRedAnim, "scaleY", 0.5f, 1.2f, 1);
        ObjectAnimator sendScaleX = ObjectAnimator.ofFloat(sendBallRedAnim, "scaleX", 0.5f, 1.2f, 1);
        ObjectAnimator sendScaleY = ObjectAnimator.ofFloat(sendBallRedAnim, "scaleY", 0.5f, 1.2f, 1);


        // Keyframes 0,1,1,1,0 are equally spaced over the second set's 800 ms. That gives a 200 ms
        // fade-in, 400 ms fully opaque and a 200 ms fade-out.
        final ObjectAnimator buyAlpha = ObjectAnimator.ofFloat(buyBallRedAnim, "alpha", 0, 1, 1, 1, 0);
        final ObjectAnimator sendAlpha = ObjectAnimator.ofFloat(sendBallRedAnim, "alpha", 0, 1, 1, 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);

        final AnimatorSet animatorSet2 = new AnimatorSet();
        // The duration and interpolator set here on the AnimatorSet apply to both alpha animators
        // it plays.
        animatorSet2.setDuration(800);
        animatorSet2.setInterpolator(new LinearInterpolator());
        // Shows the overlays only while the flash runs and removes them from layout when it ends;
        // a cancel leaves them as they are.
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                buyBallRedAnim.setVisibility(View.VISIBLE);
                sendBallRedAnim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buyBallRedAnim.setVisibility(View.GONE);
                sendBallRedAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flash is chained here so it starts only after the unfold finishes. Each call
                // of playEntranceAnimation builds fresh sets, so playTogether runs once per set.
                animatorSet2.playTogether(buyAlpha, sendAlpha);
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(scaleY);
        animatorSet.start();

    }



}
