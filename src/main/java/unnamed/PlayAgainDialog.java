/*
 * A full-screen play-again prompt that shows the round's reward, or a failure image when the
 * reward is zero. It has an optional cancel button and a confirm button that either counts down or
 * acts as a plain agree button. The Builder fills fields of one instance, and initViews reads them
 * when onCreate runs on first show. The result reaches DialogCallback as follows. The confirm
 * button calls confirmClick. The cancel button calls cancelClick, and so do cancelling the dialog
 * and the countdown reaching zero, those two with a null view. The agree button calls closeClick
 * with a null view.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.DrawableTextView;
import com.valrotra.wawa.widget.TimeCountDown;

public class PlayAgainDialog extends Dialog implements View.OnClickListener {

    private long duration;
    private String tag = "DialogPlayAgain";

    private Wawaji.CurrencyType currencyType;
    private int rewardNum;
    private boolean showCountdown;
    private boolean showCancel;

    private TextView cancelView;
    private TimeCountDown confirmView;

    private DrawableTextView rewardContentView;
    private TextView rewardDescView;

    private DialogCallback callback;

    /**
     * Uses the top activity as context and sets up a full-screen panel window: 0.8 dim behind it,
     * the fullscreen flag set, and the layout filling the parent.
     */
    public PlayAgainDialog() {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
            getWindow().setDimAmount(0.8f);
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        }

        Logger.info(tag, "----------------->" + Platform.getInstance().getTopActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_playagain);

        initViews();
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.cancel_playagain);
        confirmView = (TimeCountDown) findViewById(R.id.confirm_playagain);
        rewardContentView = (DrawableTextView) findViewById(R.id.reward_content);
        rewardDescView = (TextView) findViewById(R.id.reward_desc);

        // In non-countdown mode this listener is replaced below, so the confirm view then calls
        // closeClick instead of confirmClick.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Runs when the dialog is cancelled rather than dismissed, for example by the back key. It
        // reports cancelClick(null) and stops the countdown so onFinish cannot fire later.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    if (null != callback) {
                        callback.cancelClick(null);
                    }
                    confirmView.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (showCancel) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        // 是否掉币了
        showReward(currencyType, rewardNum);

        // The timer starts from GlobalConfig.waitingForUserTimeout. The label format is set right
        // after start(), and onFinish treats the expiry as the player declining.
        if (showCountdown) {
            confirmView.start(GlobalConfig.waitingForUserTimeout);
            confirmView.setStringFormat(ResourceUtil.getString(R.string.play_again));
            confirmView.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onTick(int seconds) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {

                    try {
                        // 计时到0视为用户放弃再玩
                        confirmView.setText(ResourceUtil.getFormattedString(R.string.play_again, new String[]{"0"}));
                        confirmView.setBackgroundResource(R.drawable.bg_game_result_no_again);
                        if (null != callback) {
                            callback.cancelClick(null);
                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without a countdown, the confirm view becomes an agree button that reports
            // closeClick(null) rather than confirmClick.
            confirmView.setText(ResourceUtil.getString(R.string.iagree));
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.closeClick(null);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Does nothing before the views are found in initViews. A reward of 0 adds top margin and
     * shows the failure image at the x285×x224 dimensions with the failure text. Otherwise, Coin
     * shows the coin icon and any other type, null included, shows the score icon. For example,
     * rewardNum 5 with Coin formats reward_num with "5" and the description with "5" and the coin
     * type's name.
     */
    public void showReward(Wawaji.CurrencyType currencyType, int rewardNum) {
        if (rewardContentView != null) {

            if (rewardNum == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rewardContentView.getLayoutParams();
                layoutParams.topMargin = ResourceUtil.getDimenPx(R.dimen.y67);
                rewardContentView.setLayoutParams(layoutParams);
                rewardContentView.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_catch_failure_dialog_img));
                rewardContentView.setDrawableWidth(ResourceUtil.getDimenPx(R.dimen.x285));
                rewardContentView.setDrawableHeight(ResourceUtil.getDimenPx(R.dimen.x224));
                rewardDescView.setText(ResourceUtil.getString(R.string.dialog_playagagin_content2));
            } else {
                if (currencyType == Wawaji.CurrencyType.Coin) {
                    rewardContentView.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_coin_big));
                } else {
                    rewardContentView.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_score_big));
                }
                rewardContentView.setText(ResourceUtil.getFormattedString(R.string.reward_num, new String[]{String.valueOf(rewardNum)}));
                rewardDescView.setText(ResourceUtil.getFormattedString(R.string.dialog_playagagin_content,
                        new String[]{String.valueOf(rewardNum), GlobalConfig.getCurrencyTypeName(currencyType)}));
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The room name from this singleton is passed as the value of the analytics event for
            // both buttons.
            RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
            switch (v.getId()) {
                case R.id.cancel_playagain:
                    // The event name is formatted from the template using the ROOM, the choice
                    // (NOAGAIN or ONCEAGAIN) and the DIALOG constants.
                    VrHelper.onEvent(
                            ResourceUtil.formatTemplate(
                                    "2D_$0_ $1_$2",
                                    new String[]{TDConstants.ROOM, TDConstants.NOAGAIN, TDConstants.DIALOG}
                            ),
                            roomManager.getCurrentRoomName()
                    );
                    // Both buttons dismiss before calling the callback. An exception while logging
                    // skips the dismissal and the callback because they share one try block.
                    dismiss();
                    if (callback != null) {
                        callback.cancelClick(v);
                    }
                    break;
                case R.id.confirm_playagain:
                    VrHelper.onEvent(
                            ResourceUtil.formatTemplate(
                                    "2D_$0_ $1_$2",
                                    new String[]{TDConstants.ROOM, TDConstants.ONCEAGAIN, TDConstants.DIALOG}
                            ),
                            roomManager.getCurrentRoomName()
                    );
                    dismiss();
                    if (callback != null) {
                        callback.confirmClick(v);
                    }
                    break;
                default:
                    break;
            }

            // Stops the countdown after any handled click so it cannot later fire onFinish and a
            // second cancelClick.
            confirmView.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // After showing, the window is stretched to the display's full width and height in
            // pixels, on top of the fill-parent layout set in the constructor.
            Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参值
            p.width = d.getWidth();

            p.height = d.getHeight();
            getWindow().setAttributes(p);     //设置生效
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static class Builder {
        /**
         * dialog is public, so callers can reach the instance before build(). build() returns this
         * same object, and the setters only take effect if they run before the first show.
         */
        public PlayAgainDialog dialog;

        public Builder() {
            this.dialog = new PlayAgainDialog();
        }

        public Builder setDuration(long duration) {
            dialog.duration = duration;
            return this;

        }

        public Builder setCurrencyType(Wawaji.CurrencyType currencyType) {
            dialog.currencyType = currencyType;
            return this;
        }

        public Builder setShowCountdown(boolean showCountdown) {
            dialog.showCountdown = showCountdown;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            dialog.showCancel = showCancel;
            return this;
        }

        public Builder setCallback(DialogCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public Builder setRewardNum(int rewardNum) {
            dialog.rewardNum = rewardNum;
            return this;
        }

        public PlayAgainDialog build() {
            return dialog;
        }
    }

}
