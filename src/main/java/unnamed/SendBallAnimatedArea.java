/*
 * The emit area used during play. It chooses the emit button's artwork from the game type and runs
 * a two-stage entrance: the panel grows downward from its top edge, then a red overlay button
 * flashes once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.valrotra.wawa.R;
import com.valrotra.wawa.room.proto.Wawaji;

public class SendBallAnimatedArea extends SendBallOperationArea {
    /**
     * A separate reference, since the parent keeps its own room data private.
     */
    private ArcadeGameManager roomData2;
    private Button redAnimButton;


    public SendBallAnimatedArea(View anchorView, View.OnTouchListener clickListener) {
        super(anchorView, R.id.include_only_send_ball, clickListener);
        redAnimButton = (Button) container.findViewById(R.id.btn_send_ball_red_anim);
        roomData2 = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        Wawaji.GameType gameType = roomData2.getGameType();
        // Game types not listed here keep the button background set by the layout.
        if (gameType == Wawaji.GameType.SPACE_BASKETBALL || gameType == Wawaji.GameType.PEE_WEE_BASKETBALL) {
            sendBallButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_down_shoot_basket_selector));
        } else if (gameType == Wawaji.GameType.SPACE_DIARY) {
            sendBallButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_down_go_forward_selector));
        } else if (gameType == Wawaji.GameType.CRAZY_HIPPOS) {
            sendBallButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_down_eat_ball_selector));
        } else if (gameType == Wawaji.GameType.OCEAN_PARK) {
            sendBallButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_down_ecptoma_ball_selector));
        }
    }

    @Override
    public void playEntranceAnimation() {
        // Posted so the pivot is set after layout, when getWidth() is no longer 0. A pivotY of 0
        // makes the panel grow down from its top edge.
        container.post(new Runnable() {

            @Override
            public void run() {
                container.setPivotX(container.getWidth()/2);
                container.setPivotY(0f);
            }
        });

        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(container, "scaleY", 0.0f, 1.0f);
        scaleUp.setDuration(500);
        // The five alpha keyframes are evenly spaced over the 800 ms set with a linear
        // interpolator. The overlay fades in over the first 200 ms, stays opaque for 400 ms and
        // fades out over the last 200 ms.
        final ObjectAnimator alphaOp = ObjectAnimator.ofFloat(redAnimButton, "alpha", 0f, 1f, 1f, 1f, 0f);

        final AnimatorSet followSet = new AnimatorSet();
        followSet.setDuration(800);
        followSet.setInterpolator(new LinearInterpolator());
        // The overlay is made visible only while the flash runs and is GONE again once it ends.
        followSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                redAnimButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                redAnimButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        final AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.setDuration(500);
        scaleUpSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // The flash starts only after the scale-up ends, so the two stages run one after the
            // other. Each call builds new animator sets.
            @Override
            public void onAnimationEnd(Animator animation) {
                followSet.playTogether(alphaOp);
                followSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        scaleUpSet.play(scaleUp);
        scaleUpSet.start();
    }
}
