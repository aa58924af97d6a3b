/*
 * Drives the claw-game controls while a game is in progress. The constructor binds the shared
 * touch listener to the five control buttons. onDown and onUp match the touched button by id to a
 * GameOperType, send that operation over the socket client and record it with roomManager.
 * Direction keys send a key-down on press and a key-up on release. The grab key sends only a
 * key-down, is refused during the start protection window, and is reported to the grasp listener
 * once it passes. playStartAnimation unfolds the panel and then flashes red overlay copies of the
 * buttons.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.GameOperType;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.widget.SoundPlayUtils;

/**
 * 游戏操作区域
 *
 */
public class GameOperationUI extends OperationView {

    /**
     * Field initializers run after the superclass constructor returns, so container must already
     * be assigned there. The red buttons are overlays that only the start animation uses.
     */
    private Button upButton = (Button) container.findViewById(R.id.bt_operation_up);
    private Button downButton = (Button) container.findViewById(R.id.bt_operation_down);
    private Button leftButton = (Button) container.findViewById(R.id.bt_operation_left);
    private Button rightButton = (Button) container.findViewById(R.id.bt_operation_right);
    private Button grabButton = (Button) container.findViewById(R.id.bt_down_grasp);
    private final Button upRedButton = (Button) container.findViewById(R.id.bt_operation_up_red);
    private final Button downRedButton = (Button) container.findViewById(R.id.bt_operation_down_red);
    private final Button leftRedButton = (Button) container.findViewById(R.id.bt_operation_left_red);
    private final Button rightRedButton = (Button) container.findViewById(R.id.bt_operation_right_red);
    private final Button grabRedButton = (Button) container.findViewById(R.id.bt_down_grasp_red);

    /**
     * Optional; while it is null, accepted grabs are still sent but nobody is told.
     */
    private OnGraspListener graspListener;

    public void setGraspListener(OnGraspListener graspListener) {
        this.graspListener = graspListener;
    }

    /**
     * Only the five normal buttons get the touch listener; the red overlays get none.
     */
    public GameOperationUI(View container, View.OnTouchListener onTouchListener) {
        super(container, OperationAreaViewState.WAWA_GAME_INPROGRESS, R.id.include_game_inprogress, onTouchListener);
        upButton.setOnTouchListener(onTouchListener);
        downButton.setOnTouchListener(onTouchListener);
        leftButton.setOnTouchListener(onTouchListener);
        rightButton.setOnTouchListener(onTouchListener);
        grabButton.setOnTouchListener(onTouchListener);
    }

    public void playStartAnimation() {
        // Posted so the width is read after layout. A pivot at top centre makes the scaleY
        // animation unfold the panel from its top edge downward.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.setPivotX(container.getWidth() / 2);
                container.setPivotY(0);
            }
        });
        // Grows the panel from zero to full height.
        ObjectAnimator scaleViewAnim = ObjectAnimator.ofFloat(container, "scaleY", 0f, 1f);
        scaleViewAnim.setDuration(500);


        ObjectAnimator upScaleXAnim = ObjectAnimator.ofFloat(upButton, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator upScaleYAnim = ObjectAnimator.ofFloat(upButton, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator downScaleXAnim = ObjectAnimator.ofFloat(downButton, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator downScaleYAnim = ObjectAnimator.ofFloat(downButton, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator leftScaleXAnim = ObjectAnimator.ofFloat(leftButton, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator leftScaleYAnim = ObjectAnimator.ofFloat(leftButton, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator rightScaleXAnim = ObjectAnimator.ofFloat(rightButton, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator rightScaleYAnim = ObjectAnimator.ofFloat(rightButton, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator grabScaleXAnim = ObjectAnimator.ofFloat(grabButton, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator grabScaleYAnim = ObjectAnimator.ofFloat(grabButton, "scaleY", 0.5f, 1.2f, 1.0f);

        // Five keyframes 0, 1, 1, 1, 0 spread over the set's linear 800 ms give 200 ms per step:
        // fade in over 0–200 ms, hold until 600 ms, fade out by 800 ms.
        final ObjectAnimator upRedAlphaAnim = ObjectAnimator.ofFloat(upRedButton, "alpha", 0, 1, 1, 1, 0);
        final ObjectAnimator downRedAlphaAnim = ObjectAnimator.ofFloat(downRedButton, "alpha", 0, 1, 1, 1, 0);
        final ObjectAnimator leftRedAlphaAnim = ObjectAnimator.ofFloat(leftRedButton, "alpha", 0, 1, 1, 1, 0);
        final ObjectAnimator rightRedAlphaAnim = ObjectAnimator.ofFloat(rightRedButton, "alpha", 0, 1, 1, 1, 0);
        final ObjectAnimator grabRedAlphaAnim = ObjectAnimator.ofFloat(grabRedButton, "alpha", 0, 1, 1, 1, 0);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // A duration set on an AnimatorSet overrides its children's, so the unfold runs 500 ms.
        scaleAnimatorSet.setDuration(500);

        final AnimatorSet redAlphaAnimatorSet = new AnimatorSet();
        redAlphaAnimatorSet.setDuration(800);
        redAlphaAnimatorSet.setInterpolator(new LinearInterpolator());
        // The overlays are visible only while the flash runs and become GONE when it ends. A
        // cancel does not touch them.
        redAlphaAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                upRedButton.setVisibility(View.VISIBLE);
                downRedButton.setVisibility(View.VISIBLE);
                leftRedButton.setVisibility(View.VISIBLE);
                rightRedButton.setVisibility(View.VISIBLE);
                grabRedButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                upRedButton.setVisibility(View.GONE);
                downRedButton.setVisibility(View.GONE);
                leftRedButton.setVisibility(View.GONE);
                rightRedButton.setVisibility(View.GONE);
                grabRedButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Children are added and started inside the unfold's end callback, so the red
                // flash begins only after the panel is fully open. Each call to playStartAnimation
                // builds fresh sets.
                redAlphaAnimatorSet.playTogether(upRedAlphaAnim, downRedAlphaAnim,
                        leftRedAlphaAnim, rightRedAlphaAnim, grabRedAlphaAnim);
                redAlphaAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleAnimatorSet.play(scaleViewAnim);
        scaleAnimatorSet.start();
    }

    @Override
    public void onDown(Button v) {
        // Fetched from GameController on each event rather than cached.
        final SocketMessageController socketClient = GameController.getSocketClient();
        // Buttons are matched by id, so a view that is none of these five sends nothing.
        if (upButton.getId() == v.getId()) {
            socketClient.sendControlMessage(GameOperType.UP_KEYDOWN.toString());
            roomManager.updateGameOperation(GameOperType.UP_KEYDOWN.toString());
        } else if (downButton.getId() == v.getId()) {
            socketClient.sendControlMessage(GameOperType.DOWN_KEYDOWN.toString());
            roomManager.updateGameOperation(GameOperType.DOWN_KEYDOWN.toString());
        } else if (leftButton.getId() == v.getId()) {
            socketClient.sendControlMessage(GameOperType.LEFT_KEYDOWN.toString());
            roomManager.updateGameOperation(GameOperType.LEFT_KEYDOWN.toString());
        } else if (rightButton.getId() == v.getId()) {
            socketClient.sendControlMessage(GameOperType.RIGHT_KEYDOWN.toString());
            roomManager.updateGameOperation(GameOperType.RIGHT_KEYDOWN.toString());
        } else if (grabButton.getId() == v.getId()) {
            //保护时间内无法抓取
            if (DataManager.getInstance().getGameStartTime() != 0
                    && (System.currentTimeMillis() - DataManager.getInstance().getGameStartTime())
                    < GlobalConfig.secondsBeforeStarting * 1000) {
                // With a start time t and secondsBeforeStarting of 3, a press at t+2000 ms shows
                // this toast and sends nothing. A start time of 0 skips the check entirely.
                MyController.uiHelper.showToast(R.string.grab_protect_toast);
            } else {
                socketClient.sendControlMessage(GameOperType.CLAW_KEYDOWN.toString());
                roomManager.updateGameOperation(GameOperType.CLAW_KEYDOWN.toString());
                // The event name is built by filling placeholders $1, $2 and $3 with the room, go
                // and button constants.
                VrHelper.onEvent(ResourceUtil.replacePlaceholders("2D_$1_$2_$3", TDConstants.ROOM, TDConstants.GO, TDConstants.BUTTON));
                // The listener hears of a grab only after the claw command has been sent and
                // recorded.
                if (null != graspListener) {
                    graspListener.onGrasp();
                }
            }
        }
    }

    @Override
    public void onUp(Button v) {
        // No branch matches the grab button, so releasing it sends nothing; the claw acts on its
        // key-down alone. Key-ups go to the socket as literal strings, while roomManager receives
        // GameOperType names.
        final SocketMessageController socketClient = GameController.getSocketClient();
        if (upButton.getId() == v.getId()) {
            socketClient.sendControlMessage("UP_KEYUP");
            roomManager.updateGameOperation(GameOperType.UP_KEYUP.toString());
        } else if (downButton.getId() == v.getId()) {
            socketClient.sendControlMessage("DOWN_KEYUP");
            roomManager.updateGameOperation(GameOperType.DOWN_KEYUP.toString());
        } else if (leftButton.getId() == v.getId()) {
            socketClient.sendControlMessage("LEFT_KEYUP");
            roomManager.updateGameOperation(GameOperType.LEFT_KEYUP.toString());
        } else if (rightButton.getId() == v.getId()) {
            socketClient.sendControlMessage("RIGHT_KEYUP");
            roomManager.updateGameOperation(GameOperType.RIGHT_KEYUP.toString());
        }
    }

    @Override
    public SoundPlayUtils.MusicType getSoundType(Button v) {
        SoundPlayUtils.MusicType musicType;
        if (grabButton.getId() == v.getId()) {
            SoundPlayUtils.stop();
            musicType = SoundPlayUtils.MusicType.GO;
        } else {
            musicType = SoundPlayUtils.MusicType.OPER;
        }
        return musicType;
    }

    /**
     * Called for a grab that passed the protection check and was sent.
     */
    public interface OnGraspListener {
        void onGrasp();
    }
}
