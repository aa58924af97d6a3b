/*
 * A RelativeLayout panel shown after a successful claw, offering share, play-again and a link to
 * the user's dolls. Making it visible starts a countdown on the play-again button. While the
 * countdown runs, a tap on that button checks the player's currency, may open a pay dialog, and
 * then asks for another game through RoomUiHelper.startIntendPlay; once the countdown stops, the
 * button becomes a go-back action instead. The countingDown flag, written by setCountDownMode and
 * read by onClick, decides which path a tap takes. Outcomes reach the host through
 * ClawSuccessOperationAreaCallback.onOperationClick, and sharing renders a share page, saves a
 * screenshot and opens ShareDialog.
 */
package com.valrotra.wawa.activities.room;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.NewWawaSharePager;
import com.valrotra.wawa.widget.TimeCountDown;

import unnamed.ConfigUtil;
import unnamed.DialogCallback;
import unnamed.ResourceUtil;
import unnamed.ResponseCallback;
import unnamed.RoomManager;
import unnamed.RoomUiHelper;
import unnamed.ShareDialog;
import unnamed.SimpleCallback;
import unnamed.ActivityLifecycleListener;
import unnamed.ClawSuccessOperationAreaCallback;

/**
 * 游戏结束时的操作区域，用于玩家再来一局和分享，以及返回上一场景
 */
public class ClawSuccessOperationArea extends RelativeLayout
        implements View.OnClickListener, ActivityLifecycleListener {
    private Button shareButton, onceAgainButton;
    private RoomManager roomData;
    private TimeCountDown countDown;
    /**
     * Host receiver for button outcomes; while it is null, onClick ignores every tap, including
     * share and my-doll.
     */
    private ClawSuccessOperationAreaCallback callback;
    private LinearLayout shareTipLayout;
    private RelativeLayout shareLayout;
    private TextView myDollText;
    private SimpleCallback shareResultListener; // 分享结果回掉监听
    public void setShareResultListener(SimpleCallback shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    /**
     * Every constructor ends in initView, so the child views, the timer listener and roomData
     * exist before any outside setter runs.
     */
    public ClawSuccessOperationArea(Context context) {
        super(context);
        initView(context);
    }

    public ClawSuccessOperationArea(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClawSuccessOperationArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because attachToRoot is true, inflate returns this layout itself, so view.findViewById
        // and findViewById search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_operation_area_game_over,
                this, true);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share_gameover);
        shareButton = (Button) findViewById(R.id.bt_share_room);
        countDown = (TimeCountDown) view.findViewById(R.id.tv_onceagain_countdown);
        onceAgainButton = (Button) findViewById(R.id.bt_onceagain_room);
        shareTipLayout = (LinearLayout) findViewById(R.id.share_tip);
        myDollText = (TextView) findViewById(R.id.tv_to_my_doll);
        myDollText.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        onceAgainButton.setOnClickListener(this);

        // The share row is shown only when the other-info config exists and enables sharing on
        // success; otherwise it is GONE and takes no space.
        if (ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isSuccessShare()) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        // A timer start keeps count-down mode, while a cancel or a finish switches the button to
        // go-back mode, so a countdown that runs out turns play-again into go-back.
        countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onTimerStart() {
                setCountDownMode(true);
            }

            @Override
            public void onTimerTick(int value) {

            }

            @Override
            public void onTimerCancel() {
                setCountDownMode(false);
            }

            @Override
            public void onTimerFinish() {
                setCountDownMode(false);
                // roomData is read when the timer finishes, not when this listener is built, so
                // assigning it at the end of initView is enough; the room id and the WAWA game
                // type go to MusicPlayer with the top activity.
                MusicPlayer.getSingleton(MusicPlayer.class).play(Platform.getInstance().
                        getTopActivity(), roomData.getRoomId(), Wawaji.GameType.WAWA);
            }
        });

        roomData = RoomManager.getSingleton(RoomManager.class);
    }

    public void setClawSuccessOperationAreaCallback(ClawSuccessOperationAreaCallback callback) {
        this.callback = callback;
    }

    /**
     * super.setVisibility runs first, so setCountDownMode sees the new visibility: on show its
     * visibility check passes, and on hide its guard fails and it changes nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            onceAgainButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_onceagain));
            // Each show restores the play-again background and restarts the timer from
            // GlobalConfig.waitingForUserTimeout with the play_again text format, undoing an
            // earlier switch to go-back.
            countDown.startCountDown(GlobalConfig.waitingForUserTimeout);
            countDown.setStringFormat(ResourceUtil.getString(R.string.play_again));
            countDown.setVisibility(VISIBLE);
            setCountDownMode(true);
        } else {
            setCountDownMode(false);
        }
    }

    /**
     * True from a show until the next switch to go-back; onClick uses it to choose the
     * currency-checked replay path over the go-back path.
     */
    private boolean countingDown;

    /**
     * Acts only while this panel is visible and the timer view exists. Passing true only sets the
     * flag; passing false stops the timer, clears the flag, swaps in the go-back background and
     * replaces the timer text with go_back plus a shadow.
     */
    public void setCountDownMode(boolean isCountingDown) {
        if ((getVisibility() == View.VISIBLE) && (countDown != null)) {
            if (isCountingDown) {
                countingDown = true;

            } else {
                countDown.stopCountDown();
                countingDown = false;
                onceAgainButton.setBackground(ResourceUtil.getDrawable(R.drawable.bt_bg_go_back));
                countDown.stopCountDown();
                countDown.setText(ResourceUtil.getString(R.string.go_back));
                countDown.setShadowLayer(4F, 0F, 4F, ResourceUtil.getColor(R.color.C_ABB1050F));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            switch (view.getId()) {
                case R.id.bt_share_room:
                    // The host is told first, then count-down mode ends, so after a share tap the
                    // play-again button has become go-back.
                    callback.onOperationClick(shareButton, false);
                    setCountDownMode(false);
                    VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1",
                            new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.room_share)}));

                    Context context = Platform.getInstance().getTopActivity();
                    // With no top activity or no external files directory, no screenshot can be
                    // saved, so the dialog opens with a null image path.
                    if (context == null || context.getExternalFilesDir(null) == null) {
                        new ShareDialog(null, null, shareResultListener).show();
                    } else {
                        // This panel passes 0 to NewWawaSharePager where NewGameOverOperationArea
                        // passes 1.
                        final NewWawaSharePager sharePager = new NewWawaSharePager(context, 0);
                        sharePager.setLoadImgListener(new NewWawaSharePager.LoadImgListener() {
                            @Override
                            public void onImageLoaded() {
                                // The dialog opens only after the page image has loaded,
                                // saveScreenshot returns true and a top activity still exists; if
                                // saving fails, no dialog appears. The path is the external files
                                // directory plus /screenshot/<room id>.jpg, so room id 42 gives
                                // .../screenshot/42.jpg.
                                if (sharePager.saveScreenshot() && Platform.getInstance().getTopActivity() != null) {
                                    new ShareDialog(Platform.getInstance().getTopActivity()
                                            .getExternalFilesDir(null) + "/screenshot/" +
                                            roomData.getRoomId() + ".jpg", null, shareResultListener)
                                            .show();
                                }
                            }
                        });
                    }
                    break;

                case R.id.bt_onceagain_room:
                    VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1_$2",
                            new String[]{TDConstants.ROOM, TDConstants.ONCEAGAIN, TDConstants
                                    .ROOM}), roomData.getCurrentRoomName());
                    // While counting down, the tap is a paid replay and goes through the currency
                    // check; after the countdown stops, the button acts as go-back.
                    if (countingDown) {
                        // checkCurrencyForPlay is called again for each comparison, so each branch
                        // re-queries RoomManager; results 1 to 4 open dialogs, and any other value
                        // starts play at once.
                        if (roomData.checkCurrencyForPlay() == 1) {
                            RoomUiHelper.showPayDialogScore(new DialogCallback() {
                                @Override
                                public void cancelClick(View v) {
                                    // Cancel in the score dialog opens PaySelectActivity and
                                    // leaves the countdown running.
                                    BaseActivity.postStartActivity(PaySelectActivity.class);
                                }

                                @Override
                                public void confirmClick(View v) {
                                    UserProfile userProfile = ConfigsManager.getInstance()
                                            .getActiveUserProfile();
                                    if (userProfile != null) {
                                        // Score is stored as the pay currency type and the profile
                                        // is saved before play is requested. If there is no active
                                        // profile, nothing happens and the countdown keeps
                                        // running.
                                        userProfile.setPayCurrencyType(Wawaji.CurrencyType.Score.getNumber());
                                        ConfigsManager.getInstance().saveUserProfile(userProfile);
                                        RoomUiHelper.startIntendPlay(true, roomData
                                                .getRoomId(), true, new ResponseCallback<IntendPlayData>() {
                                            @Override
                                            public void onSuccess3(IntendPlayData intendPlayData) {
                                                // The callback field is read again when the response
                                                // arrives; it was non-null at tap time.
                                                callback.onOperationClick(onceAgainButton, false);
                                            }

                                            @Override
                                            public void onFailure(int i, String s, String responseData) {
                                                // A failed request turns the button into go-back
                                                // instead of leaving a stale countdown.
                                                setCountDownMode(false);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void closeClick(View v) {
                                    // Closing the dialog without choosing ends count-down mode, so
                                    // the button becomes go-back.
                                    setCountDownMode(false);
                                }
                            });
                        } else if (roomData.checkCurrencyForPlay() == 2) {
                            // Same flow as the score dialog but with Coin as the stored currency
                            // type; here cancel does nothing.
                            RoomUiHelper.showPayDialogCoin(new DialogCallback() {
                                @Override
                                public void cancelClick(View v) {
                                }

                                @Override
                                public void confirmClick(View v) {
                                    UserProfile userProfile = ConfigsManager.getInstance()
                                            .getActiveUserProfile();
                                    if (userProfile != null) {
                                        userProfile.setPayCurrencyType(Wawaji.CurrencyType.Coin.getNumber());
                                        ConfigsManager.getInstance().saveUserProfile(userProfile);
                                        RoomUiHelper.startIntendPlay(true, roomData.getRoomId(), true,
                                                new ResponseCallback<IntendPlayData>() {
                                                    @Override
                                                    public void onSuccess3(IntendPlayData intendPlayData) {
                                                        callback.onOperationClick(onceAgainButton, false);
                                                    }

                                                    @Override
                                                    public void onFailure(int i, String s, String responseData) {
                                                        setCountDownMode(false);
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void closeClick(View v) {
                                    setCountDownMode(false);
                                }
                            });
                        } else if (roomData.checkCurrencyForPlay() == 3) {
                            // No callback is passed, so this dialog never changes the countdown or
                            // the button mode.
                            RoomUiHelper.showStartGamePayDialog(null);
                        } else if (roomData.checkCurrencyForPlay() == 4) {
                            // Confirm and close both switch to go-back; cancel leaves the
                            // countdown untouched.
                            RoomUiHelper.showNotEnoughCoinDialog(new DialogCallback() {
                                @Override
                                public void cancelClick(View v) {
                                }

                                @Override
                                public void confirmClick(View v) {
                                    setCountDownMode(false);
                                }

                                @Override
                                public void closeClick(View v) {
                                    setCountDownMode(false);
                                }
                            });
                        } else {
                            // The timer is stopped before the request so it cannot finish while
                            // play is pending, since a finish would switch to go-back and start
                            // the music.
                            countDown.stopCountDown();
                            RoomUiHelper.startIntendPlay(true, roomData.getRoomId(), true,
                                    new ResponseCallback<IntendPlayData>() {
                                        @Override
                                        public void onSuccess3(IntendPlayData intendPlayData) {
                                            callback.onOperationClick(onceAgainButton, false);
                                        }

                                        @Override
                                        public void onFailure(int i, String s, String responseData) {
                                            setCountDownMode(false);
                                        }
                                    });
                        }
                    } else {
                        // On the go-back path the host gets the same once-again report on success
                        // and on failure, so the tap always reaches it.
                        RoomUiHelper.startIntendPlay(false, roomData.getRoomId(), false,
                                new ResponseCallback() {
                                    @Override
                                    public void onSuccess3(Object o) {
                                        callback.onOperationClick(onceAgainButton, false);
                                    }

                                    @Override
                                    public void onFailure(int i, String s, String responseData) {
                                        callback.onOperationClick(onceAgainButton, false);
                                    }
                                });
                    }
                    break;
                case R.id.tv_to_my_doll:
                    // Without an active user nothing opens; otherwise that user's id is put as the
                    // otherUserId extra before MyDollActivity is started.
                    User user = MyController.baiscData.getActiveUser();
                    if (user != null) {
                        BaseActivity.putExtra("otherUserId", user.getUserId());
                        BaseActivity.postStartActivity(MyDollActivity.class);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * On pause notifications the timer is stopped, so it cannot run out while the activity is not
     * in front.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (countDown != null) {
            countDown.stopCountDown();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * 设置分享文字按钮显示文字
     */
    public void setShareText(String shareText) {
        // A null or empty text is ignored and the current label stays.
        if (shareButton != null && !TextUtils.isEmpty(shareText)) {
            shareButton.setText(shareText);
        }
    }

    /**
     * The value is passed straight to setVisibility, so it should be a View visibility constant;
     * nothing happens if the tip layout was not found.
     */
    public void setShareTipShowHide(int visibility) {
        if (shareTipLayout != null) {
            shareTipLayout.setVisibility(visibility);
        }
    }
}
