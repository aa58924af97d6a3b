/*
 * Binds the room screen's views (video, operation area, chat, countdown, current-player panel,
 * result and reward overlays) and keeps them in step with game state and server messages. The
 * constructor looks up every view and wires the listeners, so it must run before any other method.
 * Game state comes from the shared ArcadeGameManager singleton. onStateChanged and onEvent switch
 * visibility and start the countdown, and handleOutMessage turns server messages into score
 * updates, chat lines and drifting notices. showGameResult sums the result and then shows either a
 * real-reward overlay or a score dialog. Share-config and share-reward requests use the last
 * checked game id and feed the share button text and the reward dialog, and most view changes are
 * posted to the main thread through MyController.uiHelper.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.dalrerio.media.player.CommonVideoView;
import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.room.NewGameOverOperationArea;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.event.GameScoreEvent;
import com.valrotra.wawa.activities.room.event.StateChangeEvent;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.ArcadeGameTimeType;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.activities.room.model.GameOperType;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.activities.room.viewui.ArcadeOpGroupView;
import com.valrotra.wawa.activities.room.viewui.ArcadeShowCurrentUser;
import com.valrotra.wawa.activities.room.viewui.ShowCurrentUser;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.ChatMessage;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.NewGameShareRewardData;
import com.valrotra.wawa.model.PackageContent;
import com.valrotra.wawa.model.RealReward;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.RechargeTagManager;
import com.valrotra.wawa.room.proto.Common;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.ClawDollSuccessPager;
import com.valrotra.wawa.widget.DollShowAnimView;
import com.valrotra.wawa.widget.FullScreenDialogFragment;
import com.valrotra.wawa.widget.NetworkStateView;
import com.valrotra.wawa.widget.NotimeAnimationView;
import com.valrotra.wawa.widget.ScrollTextView;
import com.valrotra.wawa.widget.SoundPlayUtils;
import com.valrotra.wawa.widget.TimeCountDown;
import com.valrotra.wawa.widget.chat_recy.ChatRecy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房间UI界面，主要有摄像头视图，聊天，游戏控制区，倒计时,播放动画
 */
public class RoomViewController implements SocketListener, GuideOverlay.GuideListener, View.OnClickListener, ActivityLifecycleListener, EventCallback {
    /**
     * Tag that this class passes to Logger.debug for its debug lines.
     */
    private static String logTag = "RoomViewUI";


    /**
     * Guide over machineBgLayout for the CRAZY_HIPPOS type. showGuides builds it and
     * onStateChanged shows it on entering PLAYING; it stays null if the profile says it was seen
     * or the type differs.
     */
    private GuideManager timeOutHipposGuide;
    //region 游戏操作区域和部件
    private ArcadeOpGroupView opGroupView;
    private CommonVideoView videoView;
    private Button ruleButton;

    private ArcadeShowCurrentUser currentUserView;
    private View ruleBgView;

    /**
     * Rule guide built by showGuides; dismissing it opens the rule dialog and records the game
     * type as seen.
     */
    private GuideManager ruleGuide;
    /**
     * Same as timeOutHipposGuide but for the MONSTER_HUNTER type, tagged "TIME_OUT_1".
     */
    private GuideManager timeOutMonsterGuide;
    // 结果页面的游戏操作区域和部件
    private NewGameOverOperationArea gameOverArea;
    //endregion

    private LottieAnimationView readyAnimView;

    private ChatRecy chatRecy;
    private Button changeCameraButton;
    /**
     * Countdown timer: startCountDown starts it, and it is stopped on finish, on pause, on IDLE or
     * MAINTAIN states and when results arrive.
     */
    private TimeCountDown countDownView;
    private DollShowAnimView dollShowAnimView;
    /**
     * Down-machine text that replaces the back button during timed games (see updateTimeViews) and
     * requests dialog 2 when tapped.
     */
    private TextView downMachineText;
    private ImageText backButton;
    /**
     * Holds the last full-screen dialog opened by showGameDialog; each call replaces it.
     */
    private FullScreenDialogFragment dialogFragment;
    private ScrollTextView driftTextView;
    /**
     * Shared game manager singleton that supplies the logic state, game info, type, rate,
     * accumulated points and last checked game id read throughout this class.
     */
    private ArcadeGameManager arcadeManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
    private RelativeLayout machineBgLayout;
    /**
     * Overlay shown when showGameResult finds a doll reward; the game-over exit listener hides it
     * again.
     */
    private ClawDollSuccessPager successPager;
    private View videoFrameView;
    /**
     * Active profile loaded once in the constructor; onDismiss writes the guide-seen flags back
     * through saveUserProfile.
     */
    private UserProfile userProfile;
    /**
     * Last parsed share config, written by the fetchShareConfig callback.
     */
    private NewGameShareRewardData shareRewardData;

    /**
     * Text handed to the result dialog as an extra. It starts as the share string and
     * fetchShareConfig replaces it with the configured button message when a rewardable one is
     * returned.
     */
    private String shareButtonText = ResourceUtil.getString(R.string.share);

    private NetworkStateView networkStateView;
    /**
     * Blinking warning shown near the end of the countdown, only for the local player.
     */
    private NotimeAnimationView noTimeAnimView;
    private Space networkStateSpace;
    /**
     * Recharge tag image; loadRechargeTag loads its picture and the operation-area listener drives
     * its visibility.
     */
    private ImageView rechargeImage;

    @Override
    public void onMessage(Object o) {
        onOutIgnored((Wawaji.Out) o);
    }

    @Override
    public void onError(Object o) {
        handleOutMessage((Wawaji.Out) o);
    }

    /**
     * Looks up every view of the room layout and wires its listeners. The layout must contain all
     * the ids used here, because most lookups are cast and used without a null check.
     */
    public RoomViewController(View view) {
        opGroupView = (ArcadeOpGroupView) view.findViewById(R.id.operation_area_view);
        machineBgLayout = (RelativeLayout) view.findViewById(R.id.down_machine_bg);
        changeCameraButton = (Button) view.findViewById(R.id.bt_change_camera);
        downMachineText = (TextView) view.findViewById(R.id.down_machine);
        chatRecy = (ChatRecy) view.findViewById(R.id.chat_recy);
        backButton = (ImageText) view.findViewById(R.id.btn_back);
        ruleButton = (Button) view.findViewById(R.id.game_rule);
        ruleBgView = view.findViewById(R.id.game_rule_bg);
        countDownView = (TimeCountDown) view.findViewById(R.id.tv_timeout_inprogress);
        noTimeAnimView = (NotimeAnimationView) view.findViewById(R.id.animation_no_time);
        currentUserView = (ArcadeShowCurrentUser) view.findViewById(R.id.show_currentuser);
        readyAnimView = (LottieAnimationView) view.findViewById(R.id.animation_ready);
        driftTextView = (ScrollTextView) view.findViewById(R.id.tv_drift);
        // The scrolling notice needs the top activity's window manager; showNotice sets it again
        // before each scroll.
        driftTextView.setWindowManager(Platform.getInstance().getTopActivity().getWindowManager());
        videoFrameView = view.findViewById(R.id.video_frame);
        videoView = (CommonVideoView) view.findViewById(R.id.video_view);
        // The ready-go Lottie animation reads its images from the "images/" assets folder. Its
        // name comes from a string resource and it uses the Strong cache strategy.
        readyAnimView.setImageAssetsFolder("images/");
        readyAnimView.setAnimation(ResourceUtil.getString(R.string.ready_go_name), LottieAnimationView.CacheStrategy.Strong);
        dollShowAnimView = (DollShowAnimView) view.findViewById(R.id.doll_show_animview);

        successPager = (ClawDollSuccessPager) view.findViewById(R.id.clawdoll_success_pager);
        gameOverArea = (NewGameOverOperationArea) view.findViewById(R.id.gameover_operation_area);
        rechargeImage = (ImageView) view.findViewById(R.id.img_recharge);

        // Exiting the result area undoes what the doll-reward branch of showGameResult did: the
        // operation area and recharge image come back, and the success animation is hidden if it
        // is showing.
        gameOverArea.setExitClickListener(new NewGameOverOperationArea.ExitClickListener() {
            @Override
            public void onExit() {
                opGroupView.inflatedView.setVisibility(View.VISIBLE);
                if (rechargeImage != null) {
                    rechargeImage.setVisibility(View.VISIBLE);
                }
                if (successPager.getVisibility() == View.VISIBLE) {
                    successPager.hideAnim();//隐藏动画
                }
            }
        });

        if (chatRecy != null) {
            // Chat visibility follows GlobalConfig.roomChat; INVISIBLE rather than GONE keeps the
            // list's layout space.
            chatRecy.setVisibility(GlobalConfig.roomChat ? View.VISIBLE : View.INVISIBLE);
        }

        // Every countdown callback posts its view work to the main thread.
        countDownView.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onStart() {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        countDownView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onTick(final int seconds) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // The blink starts exactly at GlobalConfig.secondsBeforeEnding, and only
                        // while PLAYING with this device's user as the player. Ticks above the
                        // threshold hide it and ticks below leave it as it is: with a threshold of
                        // 10, tick 12 hides it, tick 10 starts it and tick 9 changes nothing.
                        if (seconds == GlobalConfig.secondsBeforeEnding) {
                            if (arcadeManager.getLogicState() == ArcadeLogicState.PLAYING
                                    && arcadeManager.getGameInfo().getUserInfo().getUserId() == MyController.baiscData.getActiveUser().getUserId()) {
                                if (noTimeAnimView != null) {
                                    noTimeAnimView.setVisibility(View.VISIBLE);
                                    noTimeAnimView.startBlink();
                                }
                            }
                        } else if (seconds > GlobalConfig.secondsBeforeEnding) {
                            if (noTimeAnimView != null) {
                                noTimeAnimView.stopBlink();
                                noTimeAnimView.setVisibility(View.GONE);
                            }
                        }
                        // The countdown sound plays once at five seconds left, whoever is playing.
                        if (seconds == 5) {
                            SoundPlayUtils.play(SoundPlayUtils.MusicType.TIME_COUNT_DOWN.getValue());
                        }
                    }
                });
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onFinish() {
                //倒计时结束回调
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // On finish both the timer and the warning blink are stopped and removed
                        // from view.
                        countDownView.stop();
                        countDownView.setVisibility(View.GONE);
                        if (noTimeAnimView != null) {
                            noTimeAnimView.stopBlink();
                            noTimeAnimView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        changeCameraButton.setOnClickListener(this);
        downMachineText.setOnClickListener(this);
        // The back icon forwards to the top activity's own back handling.
        backButton.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                Activity activity = Platform.getInstance().getTopActivity();
                activity.onBackPressed();
            }
        });
        ruleButton.setOnClickListener(this);
        // The profile read here is used later by showGuides and onDismiss.
        userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        // 网络连接状态
        networkStateView = (NetworkStateView) view.findViewById(R.id.network_state_view);
        networkStateSpace = (Space) view.findViewById(R.id.network_state_view_space);
        // The spacer beside the network state view is resized whenever the current-player panel
        // shows or hides.
        currentUserView.setVisibleListner(new ShowCurrentUser.VisibilityListener() {
            @Override
            public void onShow() {
                updateNetworkSpace();
            }

            @Override
            public void onHide() {
                updateNetworkSpace();
            }
        });
        view.findViewById(R.id.game_rule).setOnClickListener(this);
        view.findViewById(R.id.btn_room_record).setOnClickListener(this);

        // The recharge tag image request starts here, at construction.
        loadRechargeTag();

        // The recharge image is shown only while the operation area reports ARCADE_START_GAME or
        // ARCADE_OTHERING and is itself visible; every other state hides it.
        opGroupView.setOperateAreaStatusChangeListener(new OperationAreaListener() {
            @Override
            public void onOperationAreaChanged(final OperationAreaViewState state) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        //充值图片显示状态
                        if ((state == OperationAreaViewState.ARCADE_START_GAME
                                || state == OperationAreaViewState.ARCADE_OTHERING)
                                && opGroupView.getVisibility() == View.VISIBLE) {
                            rechargeImage.setVisibility(View.VISIBLE);
                        } else {
                            rechargeImage.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks RechargeTagManager for the tag image URL. An empty URL leaves the image untouched;
     * otherwise GlideUtil loads it on the main thread.
     */
    private void loadRechargeTag() {
        RechargeTagManager.getInstance().getTagImgUrl(new RechargeTagManager.RequestNetListener() {
            @Override
            public void onSuccess(final String tagUrl) {
                if (!TextUtils.isEmpty(tagUrl)) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            //主线程加载图片
                            GlideUtil.display(tagUrl, rechargeImage);

                        }
                    });
                }

            }
        });

    }

    /**
     * Uses the x28/y171 dimensions while the current-player panel is visible and x24/y21
     * otherwise. It then sets the params again so the layout picks up the change.
     */
    private void updateNetworkSpace() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) networkStateSpace.getLayoutParams();
        if (currentUserView.getVisibility() == View.VISIBLE) {
            layoutParams.width = ResourceUtil.getDimen(R.dimen.x28);
            layoutParams.height = ResourceUtil.getDimen(R.dimen.y171);
        } else {
            layoutParams.width = ResourceUtil.getDimen(R.dimen.x24);
            layoutParams.height = ResourceUtil.getDimen(R.dimen.y21);
        }
        networkStateSpace.setLayoutParams(layoutParams);
    }


    //聊天总数,第五个延时时间不同
    private int chatMessageCount;
    /**
     * Once the counter reaches 5 this flag turns false for the rest of the controller's life, so
     * every later chat line is shown at once.
     */
    private boolean chatDelayEnabled = true;

    /**
     * 添加聊天内容
     *
     * @param name
     * @param s
     */
    public void addChatMessage(String name, String s) {
        // The message is counted before the delay is computed, so the delay grows with the count.
        // The 1st line waits 2000 ms, the 2nd 3000 ms and the 4th 5000 ms; from the 5th on, lines
        // are posted without delay.
        chatMessageCount++;
        if (chatMessageCount == 5) {
            chatDelayEnabled = false;
        }
        final ChatMessage message = new ChatMessage(1, name, s);
        if (chatDelayEnabled) {
            MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                @Override
                public void execute() {
                    chatRecy.addMessage(message);
                }
            }, chatMessageCount * 1000 + 1000);
        } else {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    chatRecy.addMessage(message);

                }
            });

        }
    }

    /**
     * Sizes the decorative frame to the video view plus 20 dp in width and 18 dp in height. It
     * reads the current video size, so call it after the video view has been laid out; before
     * layout the frame gets only the padding.
     */
    public void adjustVideoFrame() {
        int width = videoView.getWidth();
        int height = videoView.getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoFrameView.getLayoutParams();
        params.width = width + MyController.uiHelper.dp2px(20);
        params.height = height + MyController.uiHelper.dp2px(18);

        Logger.debug("apollo", params.width + "," + params.height);
        videoFrameView.setLayoutParams(params);

        // Posted to the frame so it runs after the new params are laid out, when getWidth and
        // getHeight return the new frame size.
        videoFrameView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        int width = videoFrameView.getWidth();
                        int heigh = videoFrameView.getHeight();

                        int cwidth = changeCameraButton.getWidth();
                        int cheight = changeCameraButton.getHeight();

                        // The camera button is scaled by the ratio of the frame's diagonal to that
                        // of a 1080 by 1410 rectangle. A 540 by 705 frame has half that diagonal,
                        // so a 100 by 80 button becomes 50 by 40. Each call scales from the
                        // button's current size, so repeated calls compound.
                        double orinig = Math.sqrt(Math.pow(1080, 2) + Math.pow(1410, 2));
                        double length = Math.sqrt(Math.pow(width, 2) + Math.pow(heigh, 2));

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changeCameraButton.getLayoutParams();
                        params.width = (int) (cwidth * length / orinig);
                        params.height = (int) (cheight * length / orinig);
                        changeCameraButton.setLayoutParams(params);

                    }
                }

        );
    }

    //切换摄像头
    public void switchCamera() {

        // The analytics event name is built from TDConstants parts through ResourceUtil.format
        // placeholders.
        VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2_$4", new String[]{TDConstants.ROOM, TDConstants.SCENE, TDConstants.SWITCHOVER, TDConstants.NUM}));

        PlayerController playerController = PlayerController.getSingleton(PlayerController.class);
        // The camera toggle is skipped when no player controller exists, but the SWITCH operation
        // is still reported to the room manager.
        if (playerController != null) {
            playerController.toggleCamera();
        }
        RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.SWITCH.toString());
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. The rule click goes through ActionThrottle, so quick repeated
        // taps do not open several dialogs.
        switch (view.getId()) {
            case R.id.down_machine:
                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.down_machine)}));

                // Stops any sound that is playing before the down-machine sound, then asks
                // HandleActivity for dialog 2 on the main thread.
                SoundPlayUtils.stop();
                SoundPlayUtils.play(SoundPlayUtils.MusicType.DOWN_MACHINE.getValue());

                HandleActivity.showDialogOnMainThread(2);
                break;
            case R.id.bt_change_camera:
                //切换摄像头
                SoundPlayUtils.play(SoundPlayUtils.MusicType.OPER.getValue());
                switchCamera();
                break;
            case R.id.game_rule:
                if (!ActionThrottle.isRepeatedCall(view.getId()))
                    showGameDialog(0);
                break;
            // The record button opens the same full-screen dialog on page 1, while the rule button
            // opens page 0.
            case R.id.btn_room_record:
                showGameDialog(1);
            default:
                break;
        }
    }

    /**
     * Opens the full-screen dialog only when the top activity is a HandleActivity; with any other
     * activity nothing happens. "current_select" picks the starting page and "game_type" is always
     * 1.
     */
    public void showGameDialog(int currentIndex) {


        Activity activity = Platform.getInstance().getTopActivity();
        if (activity instanceof HandleActivity) {
            dialogFragment = new FullScreenDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("current_select", currentIndex);
            bundle.putInt("game_type", 1);

            dialogFragment.setArguments(bundle);
            dialogFragment.show(((HandleActivity) activity).getSupportFragmentManager(), "MyDialogFragment");

        }
    }

    /**
     * Decides which first-time guides apply to the current game. The rule guide is shown at once,
     * but the two time-out guides are only built here and wait for onStateChanged to show them on
     * entering PLAYING.
     */
    public void showGuides() {
        if (userProfile != null) {
            Map<String, Boolean> map = userProfile.getShowGameRuleGuide();
            if (arcadeManager.getGameInfo() != null && arcadeManager.getGameInfo().getGameConfig() != null) {
                String gameType = arcadeManager.getGameInfo().getGameConfig().getGameType();

                // A missing key and a false entry both count as not yet seen.
                if (!map.containsKey(gameType) || !map.get(gameType)) {
                    ruleGuide = new GuideManager("GAME_RULE").addStep(ruleBgView, 0);
                    ruleGuide.showWithCallback(0, this);
                }
            }

        }

        if (arcadeManager.getGameInfo() != null && arcadeManager.getGameInfo().getGameConfig() != null) {
            // The game-type string is mapped to the proto GameType. Each time-out guide is built
            // only for its own type and only while its profile flag is unset.
            Wawaji.GameType type = GlobalType.getGameType(arcadeManager.getGameInfo().getGameConfig().getGameType());
            if (userProfile != null && !userProfile.isShowTimeOutGuideMonster() && type == Wawaji.GameType.MONSTER_HUNTER) {
                timeOutMonsterGuide = new GuideManager("TIME_OUT_1").addStep(machineBgLayout, 0);
            }

            if (userProfile != null && !userProfile.isShowTimeOutGuideHippos() && type == Wawaji.GameType.CRAZY_HIPPOS) {
                timeOutHipposGuide = new GuideManager("TIME_OUT_2").addStep(machineBgLayout, 0);
            }
        }
    }

    @Override
    public void onShow(String tag) {

    }

    /**
     * Each guide tag records in the profile that it was seen and saves the profile, so showGuides
     * and onStateChanged skip it next time. The rule guide also hides its highlight background and
     * opens the rule dialog at page 0.
     */
    @Override
    public void onDismiss(String tag) {
        if ("GAME_RULE".equals(tag)) {
            ruleBgView.setVisibility(View.GONE);
            showGameDialog(0);
            //加入缓存
            if (userProfile != null && arcadeManager.getGameInfo() != null
                    && arcadeManager.getGameInfo().getGameConfig() != null
                    && !TextUtils.isEmpty(arcadeManager.getGameInfo().getGameConfig().getGameType())) {
                // The seen flag is stored only when a non-empty game type is known; otherwise the
                // rule guide appears again on a later visit.
                userProfile.addShowGameRuleGuide(arcadeManager.getGameInfo().getGameConfig().getGameType(), true);
                ConfigsManager.getInstance().saveUserProfile(userProfile);
            }

        } else if ("TIME_OUT_1".equals(tag)) {
            if (userProfile != null) {
                userProfile.setShowTimeOutGuideMonster(true);
                ConfigsManager.getInstance().saveUserProfile(userProfile);
            }
        } else if ("TIME_OUT_2".equals(tag)) {
            if (userProfile != null) {
                userProfile.setShowTimeOutGuideHippos(true);
                ConfigsManager.getInstance().saveUserProfile(userProfile);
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
     * Pausing stops the countdown, the network state refresh and any sound that is playing.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (countDownView != null) {
            countDownView.stop();
        }
        if (networkStateView != null) {
            networkStateView.stopRefresh();
        }
        SoundPlayUtils.stop();

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Hides the camera switch button when the machine reports one camera or fewer, then
        // restarts the network state refresh.
        ArcadeGameInfo gameInfo = arcadeManager.getGameInfo();
        if (gameInfo != null && gameInfo.getMachineInfo() != null && gameInfo.getMachineInfo().getCamNum() <= 1) {
            changeCameraButton.setVisibility(View.GONE);
        }
        if (networkStateView != null) {
            networkStateView.startRefresh();
        }

    }

    /**
     * Maps a logic-state change to screen changes. IDLE and MAINTAIN hide the countdown and the
     * current-player panel; PLAYING shows the panel, plays ready-go when coming from WAITING,
     * starts the countdown for countdown games and shows pending time-out guides. OTHERING and
     * OTHER_CLEANING show the panel for another player, and any other target state leaves the
     * views as they are.
     */
    @MainThreadOnly
    protected void onStateChanged(final StateChangeEvent event) {
        Logger.debug(logTag, "onEvent " + JsonUtils.toJson(event));
        // Going from WAITING to IDLE refreshes the panel's score for types that show score during
        // play, even though the next block then hides the panel.
        if (event.getTo() == ArcadeLogicState.IDLE
                && event.getFrom() == ArcadeLogicState.WAITING) {
            if (GlobalType.isSupportShowScoreInPlaying(arcadeManager.getGameType())) {
                currentUserView.showScore(arcadeManager.getAccumulatedPoints(), arcadeManager.getRate());
            }
        }
        //没有播放游戏,隐藏当前玩家
        if (event.getTo() == ArcadeLogicState.IDLE
                || event.getTo() == ArcadeLogicState.MAINTAIN
                ) {

            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    countDownView.setVisibility(View.INVISIBLE);
                    countDownView.stop();
                    currentUserView.setVisibility(View.INVISIBLE);
                    // With false, updateTimeViews brings the back button back in timed games.
                    updateTimeViews(false);


                }
            });

        } else {
            //游戏状态为playing才读秒
            if (event.getTo() == ArcadeLogicState.PLAYING) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // In timed games, entering PLAYING swaps the back button for the
                        // down-machine text; it also fetches the share config for the last checked
                        // game.
                        updateTimeViews(true);
                        fetchShareConfig();
                        // 开启显示当前玩家
                        currentUserView.setVisibility(View.VISIBLE);
                        currentUserView.onGameStateChanged(event.getTo(), arcadeManager.getGameType());
                        //显示当前玩家，播放readygo动画
                        if (event.getFrom() == ArcadeLogicState.WAITING) {
                            if (GlobalType.isSupportShowScoreInPlaying(arcadeManager.getGameType())) {
                                currentUserView.showScore(arcadeManager.getAccumulatedPoints(), arcadeManager.getRate());
                            }
                            // 开始ReadyGo 动画
                            if (readyAnimView != null) {
                                readyAnimView.playAnimation();
                            }
                        }


                        if (GlobalType.isSupportCountdown(arcadeManager.getGameType())) {
                            startCountDown();
                        }
                        // Guides appear 500 ms after entering PLAYING. The field is non-null only
                        // if showGuides built it, and the profile flag is checked again because an
                        // earlier dismissal may have set it.
                        if (userProfile != null && !userProfile.isShowTimeOutGuideMonster() && timeOutMonsterGuide != null) {
                            timeOutMonsterGuide.showWithCallback(500, RoomViewController.this);
                        }
                        if (userProfile != null && !userProfile.isShowTimeOutGuideHippos() && timeOutHipposGuide != null) {
                            timeOutHipposGuide.showWithCallback(500, RoomViewController.this);
                        }

                    }
                });

            } else if (event.getTo() == ArcadeLogicState.OTHERING ||
                    event.getTo() == ArcadeLogicState.OTHER_CLEANING) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        updateTimeViews(false);

                        //其他人操作，显示当前玩家UI
                        currentUserView.setVisibility(View.VISIBLE);
                        currentUserView.onGameStateChanged(event.getTo(), arcadeManager.getGameType());


                    }
                });

            }
        }
    }

    /**
     * Requests share settings for the game id from getLastCheck; an id of 0 sends nothing.
     */
    private void fetchShareConfig() {

        final long gameID = arcadeManager.getLastCheck();
        Logger.debug(logTag, "gamID====" + gameID);
        if (gameID == 0) {
            return;
        }
        new ShareInfoRequest(gameID, 1) {

            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);

                Logger.debug(logTag, "result====" + result.getResultJson());

                // The "data" field is parsed into NewGameShareRewardData. The button uses the
                // configured message only when it is non-empty and rewardable; any other config
                // resets it to the default share string.
                String str = result.getJsonData().getString("data");
                shareRewardData = JSON.parseObject(str, NewGameShareRewardData.class);
                Logger.debug(logTag, "configData====" + shareRewardData);
                MyController.uiHelper.post2MainThread(
                        new AbstractRunnable() {
                            @Override
                            public void execute() {

                                if (shareRewardData != null && !TextUtils.isEmpty(shareRewardData.getBtnMessage()) && shareRewardData.isRewardAble()) {
                                    shareButtonText = shareRewardData.getBtnMessage();
                                } else {
                                    shareButtonText = ResourceUtil.getString(R.string.share);
                                }
                            }
                        }
                );
            }

            // Failures are only logged, so shareButtonText keeps its previous value.
            @Override
            protected void onFailed(int errorcode, String method, String errorMessage) {
                Logger.debug(logTag, "errorcode" + errorMessage);
            }
        }.connect();


    }

    /**
     * Affects only timed game types: true hides the back button and shows the down-machine text,
     * false does the reverse. Other types keep both views as they are.
     */
    private void updateTimeViews(boolean gameTimeType) {
        if (GlobalType.isTimeGame(arcadeManager.getGameType())) {

            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    if (!gameTimeType) {
                        backButton.setVisibility(View.VISIBLE);
                        downMachineText.setVisibility(View.GONE);
                    } else {
                        backButton.setVisibility(View.GONE);
                        downMachineText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * For TIME-type games, finishing coin insertion or emit restarts the countdown, so the timer
     * starts again from the value of getLastSync.
     */
    @Override
    public void onEvent(EventType eventType) {
        Logger.debug(logTag, "onEvent " + eventType.toString());
        //计时制游戏，开始读秒
        if (eventType == EventType.ARCADE_DONE_INSERTCOINS || eventType == EventType.ARCADE_DONE_EMIT) {
            if (GlobalType.getArcadeGameTimeType(arcadeManager.getGameType())
                    == ArcadeGameTimeType.TIME) {
                startCountDown();
            }
        }
    }

    /**
     * Does nothing unless game type, info and config are all known. The view is reset before each
     * start so a restart does not continue the old count.
     */
    private void startCountDown() {
        ArcadeGameInfo gameInfo = arcadeManager.getGameInfo();
        final Wawaji.GameType gameType = arcadeManager.getGameType();
        //游戏开始倒计时，或者继续游戏上次时间
        if (gameType != null && gameInfo != null && gameInfo.getGameConfig() != null) {
            countDownView.reset();
            if (GlobalType.getArcadeGameTimeType(gameType) == ArcadeGameTimeType.TIME) {
                // TIME-type games start from getLastSync divided by 1000, so 45000 gives 45
                // seconds; other types start from the configured game timeout.
                int count = (int) arcadeManager.getLastSync() / 1000;
                countDownView.start(count);
            } else {
                countDownView.start(gameInfo.getGameConfig().getGameTimeout());
            }

            countDownView.setStringFormat(ResourceUtil.getString(R.string.timeout));
            countDownView.setVisibility(View.VISIBLE);


        }

    }

    /**
     * 游戏结果显示
     *
     * @param gameResults
     */

    public void showGameResult(final Wawaji.GameResults gameResults) {
        // Ends a round. It sums the score, clears the countdown views, then either shows real
        // rewards or hands a score event to the result dialog, and finally starts room music when
        // the manager reports no sound.
        Logger.debug(logTag, "onGameResult 1");


        Wawaji.CurrencyType type = GlobalType.getCurrencyType(arcadeManager.getGameType());
        // Sums every result whose currency matches the game's currency type and whose value is not
        // negative. Values 30, -5 and 20 of that type give 50, and results in another currency are
        // ignored.
        int score = 0;
        if (gameResults != null && gameResults.getGameResultList() != null && gameResults.getGameResultList().size() > 0) {
            List<Wawaji.GameResult> results = gameResults.getGameResultList();
            for (int i = 0; i < results.size(); i++) {
                Wawaji.GameResult currentResult = results.get(i);
                if (currentResult != null && currentResult.getCurrencyType() == type && currentResult.getValue() >= 0) {
                    score = score + currentResult.getValue();
                }
            }
        }

        Logger.debug(logTag, "onGameResult 2" + " " + score + " " + type.toString());
        // A result without the finish field is treated as finished.
        boolean finished = gameResults.hasFinish() ? gameResults.getFinish() : true;
        SoundPlayUtils.play(SoundPlayUtils.MusicType.NEW_GAME_REWARD.getValue());

        // The rate falls back to 1 when game info or config is missing. The reported score is the
        // sum divided by the rate: 50 at rate 10 gives 5, and because of integer division 55 also
        // gives 5.
        final int rate = (arcadeManager.getGameInfo() != null && arcadeManager.getGameInfo().getGameConfig() != null) ?
                arcadeManager.getRate() : 1;

        //计算结果成功后，第一时间更新金币数量
        final User activeUser = MyController.baiscData.getActiveUser();

        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (noTimeAnimView != null) {
                    noTimeAnimView.stopBlink();
                    noTimeAnimView.setVisibility(View.GONE);
                }
                if (countDownView != null) {
                    countDownView.stop();
                    countDownView.setVisibility(View.GONE);
                }
                opGroupView.updateCosts(activeUser.getCoins(), activeUser.getScores());
            }
        });


        Wawaji.GameType gameType = arcadeManager.getGameType();
        // Real rewards are handled only for SPACE_BASKETBALL and SPACE_DIARY when the manager
        // reports one; every other case goes straight to the score dialog.
        if (arcadeManager.hasRealReward() &&
                (   gameType == Wawaji.GameType.SPACE_BASKETBALL ||
                        gameType == Wawaji.GameType.SPACE_DIARY )) {
            List<RealReward> realRewards = new ArrayList<>();
            List<Wawaji.Reward> rewards = gameResults.getRewardsList();
            for (int i = 0; i < rewards.size(); i++) {
                Wawaji.Reward reward = rewards.get(i);
                RealReward realReward = null;
                if (reward != null) {
                    // Each reward case becomes a RealReward with its own numeric type. Coin and
                    // score counts are also added to the active user at once; the other kinds only
                    // record a count, an expiry, or a doll name and pictures. Unlisted cases and
                    // missing payloads add nothing.
                    switch (reward.getRewardTypeCase()) {
                        case REWARD_COIN:
                            if (reward.getRewardCoin() != null) {
                                realReward = new RealReward();
                                realReward.setType(1);
                                long num = reward.getRewardCoin().getCount();
                                // The long count is cast to int before it is added to the user's
                                // coins.
                                activeUser.setCoins(activeUser.getCoins() + (int) num);
                                realReward.setCount(num);
                            }

                            break;
                        case REWARD_SCORE:

                            if (reward.getRewardScore() != null) {
                                realReward = new RealReward();
                                realReward.setType(2);
                                long num = reward.getRewardScore().getCount();
                                activeUser.setScores(activeUser.getScores() + (int) num);
                                realReward.setCount(num);
                            }

                            break;
                        case REWARD_COUPON:
                            if (reward.getRewardCoupon() != null) {
                                realReward = new RealReward();
                                realReward.setType(5);
                                realReward.setCount(reward.getRewardCoupon().getCount());
                            }
                            break;
                        case REWARD_FREE_MAIL_COUPON:
                            if (reward.getRewardFreeMailCoupon() != null) {
                                realReward = new RealReward();
                                realReward.setType(4);
                                realReward.setCount(reward.getRewardFreeMailCoupon().getCount());
                            }
                            break;
                        case REWARD_DOLL:
                            if (reward.getRewardDoll() != null) {
                                realReward = new RealReward();
                                realReward.setType(3);
                                realReward.setDollName(reward.getRewardDoll().getDollName());
                                realReward.setPictures(reward.getRewardDoll().getPicturesList());

                            }

                            break;
                        case REWARD_TARGET_USER:
                            if (reward.getRewardTargetUser() != null) {
                                realReward = new RealReward();
                                realReward.setType(6);
                                realReward.setCount(reward.getRewardTargetUser().getExpire());
                            }
                            break;
                    }
                }

                if (realReward != null) {
                    realRewards.add(realReward);
                }


            }
            opGroupView.updateCosts(activeUser.getCoins(), activeUser.getScores());

            // With no usable rewards, a play-again dialog is shown with a zero reward, no
            // countdown and no cancel button.
            if (realRewards == null || realRewards.size() == 0) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        PlayAgainDialog build = new PlayAgainDialog.Builder()
                                .setDuration(0L)
                                .setCurrencyType(Wawaji.CurrencyType.Score)
                                .setRewardNum(0)
                                .setShowCountdown(false)
                                .setShowCancel(false)
                                .setCallback(null).build();
                        build.show();


                    }
                });


            } else {
                // The rewards are stored on the manager before findDollReward searches them. A
                // doll reward swaps the operation area for the game-over area and the success
                // animation; any other reward falls back to the score dialog.
                arcadeManager.setRealRewards(realRewards);
                RealReward reward = arcadeManager.findDollReward();
                if (reward != null) {
                    MyController.uiHelper.post2MainThread(
                            new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    successPager.showAnim();//显示抓取成功的动画
                                    opGroupView.finishAllUIs();
                                    opGroupView.inflatedView.setVisibility(View.GONE);
                                    gameOverArea.setVisibility(View.VISIBLE);
                                }
                            }
                    );
                } else {
                    // The score event is posted on the EventBus and also handed to HandleActivity
                    // as an extra, together with the share text, before dialog 6 is requested.
                    GameScoreEvent event = new GameScoreEvent(type, score / rate, rate, finished);
                    EventBus singleton = EventBus.getSingleton(EventBus.class);
                    singleton.post(event);
                    HandleActivity.putExtra("GAME_RESULT_SCORE_EVENT", event);
                    HandleActivity.putExtra("GAME_RESULT_SHARE_TEXT", shareButtonText);
                    HandleActivity.showDialogOnMainThread(6);
                }
            }


        } else {

            GameScoreEvent event = new GameScoreEvent(type, score / rate, rate, finished);
            EventBus singleton = EventBus.getSingleton(EventBus.class);
            singleton.post(event);
            HandleActivity.putExtra("GAME_RESULT_SCORE_EVENT", event);
            HandleActivity.putExtra("GAME_RESULT_SHARE_TEXT", shareButtonText);
            HandleActivity.showDialogOnMainThread(6);
        }

        // When the manager reports no sound, MusicPlayer starts music for this room and game type
        // on the top activity.
        if (!arcadeManager.hasSound()) {
            MusicPlayer
                    .getSingleton(MusicPlayer.class)
                    .play(
                            Platform.getInstance().getTopActivity(),
                            RoomManager.getSingleton(RoomManager.class).getRoomId(),
                            arcadeManager.getGameType());

        }
    }

    /**
     * 设置当前用户
     *
     * @param roomStatus
     * @param userInfo
     */
    public void updateCurrentUser(final Wawaji.RoomStatus roomStatus, final Wawaji.UserInfo userInfo) {
        // Posts the room status and player info to the current-player panel on the main thread.
        MyController.uiHelper.post2MainThread(
                new AbstractRunnable() {
                    @Override
                    public void execute() {
                        currentUserView.showUser(roomStatus, userInfo);
                    }
                }
        );
    }

    /**
     * Handles only messages that have no out type; the payload case selects coin, chat or notice
     * handling, and any other case is dropped.
     */
    public void handleOutMessage(final Wawaji.Out out) {
        Wawaji.Out.OutMessageTypeCase outMessageTypeCase = out.getOutMessageTypeCase();
        if (!out.hasOutType()) {
            if (outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.WWJ_GLAB_COIN) {
                Common.WwjGlabCoin wwjglab = out.getWwjGlabCoin();
                long gameId = wwjglab.getGameId();
                // Lottery points count only while PLAYING a type that shows score during play, and
                // only when the message's game id equals the last checked id, so points from an
                // earlier round are not added.
                if (GlobalType.isSupportShowScoreInPlaying(arcadeManager.getGameType())
                        && arcadeManager.getLogicState() == ArcadeLogicState.PLAYING) {
                    if (arcadeManager.getLastCheck() == gameId) {
                        arcadeManager.addPoints(wwjglab.getGlabLottery());
                        currentUserView.showScore(arcadeManager.getAccumulatedPoints(), arcadeManager.getRate());
                    }
                }
            } else if (outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.ROOM_CHAT) {
                Wawaji.RoomChat roomChat = out.getRoomChat();
                if (roomChat == null || roomChat.getChatList() == null) {
                    return;
                }

                List<Wawaji.Chat> message = roomChat.getChatList();
                if (message == null || message.size() < 1) {
                    return;
                }
                // Chat entries are walked from the last index to the first, so they reach
                // addChatMessage, with its growing delays, in reverse list order.
                for (int i = message.size() - 1; i >= 0; i--) {
                    Wawaji.Chat chat = message.get(i);
                    if (chat != null && chat.getUserInfo() != null) {
                        addChatMessage(chat.getUserInfo().getNickName(), chat.getContent());
                    }
                }
            } else if (outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.NOTICE) {
                Wawaji.Notice noti = out.getNotice();
                // A drifting notice is shown only when it belongs to this room and has non-empty
                // content, and it is drawn in the C_FBDA67 colour.
                if (noti != null//判断提示是否在本房间
                        && (noti.getPiaoping() != null && noti.getPiaoping().getRoomId() == arcadeManager.getRoomId())) {
                    if (!TextUtils.isEmpty(noti.getPiaoping().getContent())) {
                        showNotice("NOTICE", noti.getPiaoping().getContent(), ResourceUtil.getColor(R.color.C_FBDA67));
                    }
                }
            }
        }
    }

    /**
     * Any exception while setting up or starting the scroll is printed and reported through
     * VrHelper.onEvent, so it does not propagate out of the main-thread task.
     */
    private void showNotice(final String type, final String content, final int color) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    driftTextView.setType(type);
                    driftTextView.setText(content);
                    driftTextView.setTextColor(color);
                    driftTextView.setWindowManager(Platform.getInstance().getTopActivity().getWindowManager());
                    driftTextView.startScroll();
                } catch (Exception e) {
                    e.printStackTrace();
                    VrHelper.onEvent(e);
                }
            }
        });
    }

    public void onOutIgnored(Wawaji.Out out) {

    }

    /**
     * Returns the current-player panel as its base ShowCurrentUser type.
     */
    public ShowCurrentUser getCurrentUserView() {
        return currentUserView;
    }

    /**
     * A successful share triggers the share-reward request for the last checked game.
     */
    public void onShareSuccess() {
        Logger.debug(logTag, "=====shareSUccess");
        fetchShareReward();

    }

    private void fetchShareReward() {

        Logger.debug(logTag, "=====shareSUccess====gameId=====" + arcadeManager.getLastCheck());

        // A game id of 0 means there is no game to reward, so no request is made.
        if (arcadeManager.getLastCheck() == 0) {
            return;
        }

        new ShareRewardRequest(arcadeManager.getLastCheck(), 1) {

            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);

                Logger.debug(logTag, "result====" + result.getResultJson());

                String str = result.getJsonData().getString("data");
                NewGameShareRewardData configData = JSON.parseObject(str, NewGameShareRewardData.class);
                Logger.debug(logTag, "configData====" + configData);
                PackageContent rewardContent;
                // Only a config with reward content can produce a dialog, and an empty reward list
                // returns without showing anything.
                if (configData != null && configData.getRewardContent() != null) {
                    rewardContent = configData.getRewardContent();

                    List<BuildSignInRewardType> rewards = buildRewardList(rewardContent);
                    if (rewards == null || rewards.size() == 0) {
                        return;
                    }

                    MyController.uiHelper.post2MainThread(
                            new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    if (rewards != null)
                                        showRewardDialog(rewards);
                                }
                            }
                    );
                }

            }

            @Override
            protected void onFailed(int errorcode, String method, String errorMessage) {
                Logger.debug(logTag, "errorMessage" + errorMessage);
            }
        }.connect();
    }

    /**
     * 显示奖励对话框
     *
     * @param rewards
     */
    private void showRewardDialog(List<BuildSignInRewardType> rewards) {
        Logger.debug(logTag, "====dialogShow");

        RewardDialog.RewardDialogBuilder builder = new RewardDialog.RewardDialogBuilder(Platform.getInstance().getTopActivity());

        // All three callbacks are empty, so closing the dialog in any way has no further effect
        // here.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void cancelClick(View view) {

            }

            @Override
            public void confirmClick(View view) {

            }

            @Override
            public void closeClick(View view) {

            }
        };
        builder.setTitle(ResourceUtil.getString(R.string.claw_success_share_reward))
                .setRewards(rewards)
                .setListener(callback).build().show();

    }

    /**
     * Turns reward content into dialog entries in a fixed order, skipping zero values: coins as
     * type 0, score as type 2, summed goods as type 1 and aim-point time as type 3. Coin 100,
     * score 0 and goods of 2 and 3 give two entries, coins 100 and then goods 5.
     */
    private List<BuildSignInRewardType> buildRewardList(PackageContent
                                                                rewardContent) {
        List<BuildSignInRewardType> rewards = new ArrayList<BuildSignInRewardType>();
        //1,首先处理金币的奖励
        if (rewardContent.getCoin() != 0) {
            BuildSignInRewardType rewardType = new BuildSignInRewardType();
            rewardType.setType(0);
            rewardType.setNum(rewardContent.getCoin());
            rewards.add(rewardType);
        }

        //处理积分
        if (rewardContent.getScore() != 0) {
            BuildSignInRewardType rewardType = new BuildSignInRewardType();
            rewardType.setType(2);
            rewardType.setNum(rewardContent.getScore());
            rewards.add(rewardType);
        }
        //计算物品的总数:GoodsNum
        List<PackageContent.PackageGood> goods = rewardContent.getGoods();
        int totalGoodsNum = 0;
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                PackageContent.PackageGood good = goods.get(i);
                // Goods counts are added across all entries, so the dialog shows one combined
                // goods total rather than one line per good.
                totalGoodsNum += good.getGoodsNum();
            }
        }

        if (totalGoodsNum != 0) {
            BuildSignInRewardType rewardType = new BuildSignInRewardType();
            rewardType.setType(1);
            rewardType.setNum(totalGoodsNum);
            rewards.add(rewardType);
        }
        //处理时长的获奖
        if (rewardContent.getAimPointId() != 0) {
            // The entry is added when an aim-point id is present, but the number it carries is the
            // aim-point time, not the id.
            BuildSignInRewardType rewardType = new BuildSignInRewardType();
            rewardType.setType(3);
            //点位时长
            rewardType.setNum(rewardContent.getAimPointTime());
            rewards.add(rewardType);
        }
        return rewards;
    }

    /**
     * 展示扭蛋动画
     */
    public void showDollAnim() {
        // Starts the doll show animation with argument 1 when the view exists; otherwise nothing
        // happens.
        if (dollShowAnimView != null) {

            dollShowAnimView.startAnimation(1);
        }
    }
}
