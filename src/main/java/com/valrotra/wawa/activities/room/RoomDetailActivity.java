/*
 * Runs the room screen for a claw-doll machine: it plays the machine's video stream, reacts to
 * room socket messages, and moves the player between watching, playing and after-result views.
 * onCreate inflates the layout and initViews wires views, fragments, timers and listeners. Work
 * that needs measured view sizes waits for the first window focus: restoring a running game,
 * starting the stream and sizing the video frame. Socket messages enter through onMessage and fan
 * out to drift text, handleClawResult, chat and watcher updates, while onLoadingStart, onFinish
 * and onResult switch the stream between the WS and CDN play types. State is shared through the
 * RoomManager and PlayerController singletons and fields such as gameId, gameInProgress, aimMode
 * and redPacketShown. Network and socket results are posted to the main thread before any view is
 * touched.
 */
package com.valrotra.wawa.activities.room;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrerio.media.player.CommonVideoView;
import com.dalrerio.media.player.GameInfos;
import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.ping.PBEventType;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.GameRecordActivity;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.model.GameLog;
import com.valrotra.wawa.activities.room.model.GameOperType;
import com.valrotra.wawa.activities.room.model.GamePlayStatus;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.activities.room.model.ResolutionType;
import com.valrotra.wawa.activities.room.viewui.ShowCurrentUser;
import com.valrotra.wawa.activities.room.viewui.WawaOpGroupView;
import com.valrotra.wawa.fragment.ClawedFragment;
import com.valrotra.wawa.fragment.ClawedLastRecordFragment;
import com.valrotra.wawa.fragment.ClawedMasterRecordFragment;
import com.valrotra.wawa.fragment.DollPicsFragment;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.ChatMessage;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.ShareRewardConfigData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserListData;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.model.socket.ChatMessageData;
import com.valrotra.wawa.model.socket.ClawFinishMessageData;
import com.valrotra.wawa.model.socket.ClawMessageData;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.model.socket.MessageType;
import com.valrotra.wawa.model.socket.NoticeMessageData;
import com.valrotra.wawa.model.socket.RoomInfoUpdateMessageData;
import com.valrotra.wawa.model.socket.UserInOutRoomMesageData;
import com.valrotra.wawa.model.socket.UserInfoUpdateMessageData;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.AimingPoint;
import com.valrotra.wawa.widget.ClawDollSuccessPager;
import com.valrotra.wawa.widget.DollShowAnimView;
import com.valrotra.wawa.widget.FullScreenDialogFragment;
import com.valrotra.wawa.widget.NetworkStateView;
import com.valrotra.wawa.widget.NoStreamDefaultPage;
import com.valrotra.wawa.widget.NotimeAnimationView;
import com.valrotra.wawa.widget.ScrollTextView;
import com.valrotra.wawa.widget.SoundPlayUtils;
import com.valrotra.wawa.widget.TimeCountDown;
import com.valrotra.wawa.widget.chat_recy.ChatRecy;
import com.valrotra.wawa.widget.roomdetail.RedPacketsLayout;
import com.valrotra.wawa.widget.roomdetail.RedpacketView;
import com.valrotra.wawa.widget.solvescrollconflict.ScrollViewSolveRecy;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import unnamed.ShareRewardRequest;
import unnamed.GameController;
import unnamed.CommonUtils;
import unnamed.DialogCallback;
import unnamed.PlayAgainDialog;
import unnamed.MessageToast;
import unnamed.RewardDialog;
import unnamed.ViewPagerHelper;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.ResponseCallback;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.AuthTokenManager;
import unnamed.ImageTextCallbacks;
import unnamed.ClawSuccessOperationAreaCallback;
import unnamed.RoomUiHelper;
import unnamed.RoomManager;
import unnamed.OperationView;
import unnamed.WatchUserView;
import unnamed.GameOperationUI;
import unnamed.WawaWatchUserView;
import unnamed.FragmentPageAdapter;
import unnamed.GuideStep;
import unnamed.GuideListener;
import unnamed.GuideHelper;
import unnamed.SimpleCallback;
import unnamed.LoadingCallback;
import unnamed.MessageListener;
import unnamed.RedPacketListRequest;
import unnamed.RedPacketGrabRequest;
import unnamed.ShareInfoRequest;

/**
 * Hosts the room UI and receives callbacks from several sources: dialog buttons (its own
 * DialogCallback methods are empty), the full-screen dialog's dismiss, the claw-success operation
 * area, game loading and result events, and socket messages through onMessage.
 */
public class RoomDetailActivity extends RoomHandlerFragmentActivity
        implements DialogCallback, View.OnClickListener, FullScreenDialogFragment.DismissListener,
        ClawSuccessOperationAreaCallback, LoadingCallback, MessageListener<MessageData> {

    /**
     * Log tag for most Logger calls here; a few layout and red-packet traces log under "apollo"
     * instead.
     */
    private static String TAG = "RoomDetailActivity";
    private CommonVideoView videoView;
    private View videoFrame;
    private ImageText titleBar;
    private NoStreamDefaultPage noStreamPage;
    private ScrollTextView driftText;
    private NotimeAnimationView noTimeAnimation;
    private DollShowAnimView dollShowAnim;
    private ClawDollSuccessPager clawSuccessPager;
    /**
     * Panel shown in place of operationArea after the local player wins; it also carries the share
     * button whose text and tip depend on shareConfig and the red-packet rewards.
     */
    private ClawSuccessOperationArea clawSuccessArea;
    /**
     * Pager pages in tab order: doll pictures, latest records, master records. The order must
     * match tabTitles because the indicator reads titles by page index.
     */
    private ClawedFragment[] fragments;
    private ClawedLastRecordFragment lastRecordFragment;
    private ClawedMasterRecordFragment masterRecordFragment;
    private DollPicsFragment dollPicsFragment;
    private TextView feedbackText;
    private ShowCurrentUser currentUserView;
    private Button changeCameraButton;
    private ViewPager viewPager;
    private LinearLayout bottomContainer;
    private ChatRecy chatRecy;
    private WawaOpGroupView operationArea;
    private ScrollViewSolveRecy scolTextView;
    /**
     * Shared video player obtained in initViews; it is null-checked before most uses because the
     * activity may finish setup without reaching the point where it is assigned.
     */
    private PlayerController playerController;
    /**
     * Countdown for the local player's turn; it is started from onResume and onLoadingStart,
     * cancelled on grasp, and finished when a claw result arrives.
     */
    private TimeCountDown timeoutCountDown;
    private WatchUserView rootController;
    private RedPacketsLayout redPacketsLayout;
    /**
     * Counts down the aiming-point time left, in seconds; it is visible only during the last 300
     * seconds.
     */
    private TimeCountDown roomCountDown;
    private LottieAnimationView resultAnimation;
    private LottieAnimationView readyAnimation;
    private NetworkStateView networkStateView;
    private Space networkStateSpace;
    /**
     * Id of the game used for share and red-packet requests. It is set from the player's
     * GameInfos, the intend-play data and every claw result message. A value of 0 makes
     * fetchShareConfig and grantShareReward send nothing.
     */
    private long gameId;
    private UserProfile userProfile;
    private AimingPoint aimingPoint;
    /**
     * Set once the local player grasps, and cleared when a claw result arrives or the game
     * finishes. While it is set, the near-timeout blink is not started.
     */
    private boolean gameInProgress;
    /**
     * Time in milliseconds of the last grasp or play-again choice; grasps within 1000 ms of it do
     * not replay the result animation.
     */
    private long lastActionTime;
    /**
     * Read by showGuide to pick between the quick-enter and normal guide flows; this class does
     * not assign it, so it keeps the default false unless set elsewhere.
     */
    private boolean isQuickEnter;
    private View rootView;
    private FragmentPageAdapter pagerAdapter;
    /**
     * RoomManager singleton holding the current room, machine, game log and remaining-time data
     * that most methods read.
     */
    private RoomManager roomState;
    private User activeUser;
    /**
     * True until the window first gains focus; onResume uses it to tell first entry from a return
     * to the activity.
     */
    private boolean firstWindowFocus = true;
    /**
     * Counts received chat messages; the first four are shown with a growing delay and later ones
     * at once, see showChatMessage.
     */
    private int chatMessageCount;
    private boolean chatDelayEnabled = true;
    private List<String> tabTitles = new ArrayList<>();
    private FullScreenDialogFragment dialogFragment;
    /**
     * Attempts made by fetchRoomLatestInfo; after the fourth failure it gives up and resets to 0.
     */
    private int fetchCount = 0;
    /**
     * Room id seen at setup; changeRoomData clears the chat list when the room manager reports a
     * different id.
     */
    private long lastRoomId = -1;
    private boolean isLoaded = false;
    /**
     * True while the red-packet success dialog is open. It blocks a second dialog and the
     * not-grabbed toasts, and the dialog's confirm clears it again.
     */
    private boolean redPacketShown;
    /**
     * True on creation and after onRestart, so onResume starts the room music from scratch;
     * otherwise onResume only resumes it.
     */
    private boolean musicNeedsPlay = true;
    /**
     * Share reward settings for the current game. A worker callback in fetchShareConfig assigns
     * it, and the main thread reads it. When it is rewardable, a successful share triggers
     * grantShareReward.
     */
    ShareRewardConfigData shareConfig = null;

    /**
     * Which aiming point is active: AIM_ROOM or AIM_PERSONAL while its countdown runs, AIM_NONE
     * otherwise. It picks the camera button art when the stream shows index 0.
     */
    private int aimMode = AIM_NONE;

    public static final int AIM_ROOM = 0;
    public static final int AIM_PERSONAL = 1;
    public static final int AIM_NONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tab titles are added in the same order as the fragments array: details, latest records,
        // masters. activeUser is read before initViews because initViews branches on it being
        // null.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_room_detail, null);
        setContentView(rootView);
        tabTitles.add(getString(R.string.doll_details));
        tabTitles.add(getString(R.string.lately_grasp_record));
        tabTitles.add(getString(R.string.grasp_doll_expert));
        activeUser = MyController.baiscData.getActiveUser();
        initViews();
    }

    /**
     * Asks the server for the share reward settings of a game; a gameId of 0 sends nothing and
     * leaves shareConfig as it was.
     */
    private void fetchShareConfig(long gameId) {
        Logger.info(TAG, "gamID====" + gameId);
        if (gameId != 0) {
            ShareInfoRequest shareConfigRequest =
                    new ShareInfoRequest(gameId, 0) {
                        @Override
                        protected void onSuccess(Result result) {
                        }

                        @Override
                        protected void onSuccessRunThread(Result result) {
                            super.onSuccessRunThread(result);
                            Logger.info(TAG, "result====" + result.getResultJson());
                            String data = result.getJsonData().getString("data");

                            shareConfig = JSON.parseObject(data, ShareRewardConfigData.class);
                            Logger.info(TAG, "configData====" + String.valueOf(shareConfig));

                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    // A rewardable config with a button message shows that message
                                    // and the share tip. Any other result, including a null parse,
                                    // resets the button to the plain share text and leaves the
                                    // tip's visibility unchanged.
                                    if (shareConfig != null && !TextUtils.isEmpty(shareConfig.getBtnMessage())
                                            && shareConfig.isRewardAble()) {

                                        clawSuccessArea.setShareText(shareConfig.getBtnMessage());
                                        clawSuccessArea.setShareTipShowHide(View.VISIBLE);
                                    } else {
                                        clawSuccessArea.setShareText(getResources().getString(R.string.share));
                                    }
                                }
                            });
                        }

                        @Override
                        protected void onFailed(int code, String errCode, String errorMessage) {
                            Logger.info(TAG, "errorcode" + errorMessage);
                        }
                    };
            shareConfigRequest.connect();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is enabled for this screen.
        return true;
    }

    /**
     * Binds every view, then sets up the rest only when a user is logged in. The order matters:
     * the player singleton must exist before setupMediaStream, and the fragments array before
     * initIndicator.
     */
    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        videoView = findViewById(R.id.video_view);
        videoFrame = findViewById(R.id.video_frame);
        bottomContainer = findViewById(R.id.bottom_vp);
        feedbackText = findViewById(R.id.tv_question_feedback);
        driftText = findViewById(R.id.tv_drift);
        currentUserView = findViewById(R.id.show_currentuser);
        timeoutCountDown = findViewById(R.id.tv_timeout_inprogress);
        chatRecy = findViewById(R.id.chat_recy);
        clawSuccessPager = findViewById(R.id.clawdoll_success_pager);
        noStreamPage = findViewById(R.id.nostrean_loading);
        dollShowAnim = findViewById(R.id.doll_show_animview);
        operationArea = findViewById(R.id.operation_area);
        clawSuccessArea = findViewById(R.id.clawsuccess_operation_area);
        aimingPoint = findViewById(R.id.aimpoint);
        viewPager = findViewById(R.id.vp_gameroom_dolldetails);
        changeCameraButton = findViewById(R.id.bt_change_camera);
        redPacketsLayout = findViewById(R.id.red_packets_layout);
        roomCountDown = findViewById(R.id.tv_room_count_down);
        // Format code passed unchanged to TimeCountDown for the aiming-point timer.
        roomCountDown.setFormatType(222);
        resultAnimation = findViewById(R.id.animation_get_claw_result);
        // Both Lottie animations load images from the "images/" assets folder and cache their
        // compositions strongly, so replays do not reload them.
        resultAnimation.setImageAssetsFolder("images/");
        resultAnimation.setAnimation(ResourceUtil.getString(R.string.get_claw_result_animation), LottieAnimationView.CacheStrategy.Strong);
        readyAnimation = findViewById(R.id.animation_ready);
        readyAnimation.setImageAssetsFolder("images/");
        readyAnimation.setAnimation(ResourceUtil.getString(R.string.ready_go_name), LottieAnimationView.CacheStrategy.Strong);
        noTimeAnimation = findViewById(R.id.animation_no_time);
        networkStateView = findViewById(R.id.network_state_view);
        networkStateSpace = findViewById(R.id.network_state_view_space);
        // The network indicator's spacer is resized whenever the current-user view shows or hides,
        // so the two stay aligned.
        currentUserView.setVisibleListner(new ShowCurrentUser.VisibilityListener() {
            @Override
            public void onShow() {
                adjustNetworkSpace();
            }

            @Override
            public void onHide() {
                adjustNetworkSpace();
            }
        });

        // The room id at setup is kept as lastRoomId so changeRoomData can detect a room switch
        // later.
        roomState = RoomManager.getSingleton(RoomManager.class);
        lastRoomId = roomState.getRoomId();
        userProfile = ConfigsManager.getInstance().getActiveUserProfile();

        // With no active user, the login screen is opened and none of the remaining wiring
        // happens; listeners, fragments and the player stay unset.
        if (activeUser == null) {
            BaseActivity.postStartActivity(SelectLoginActivity.class);
        } else {
            DataManager.getInstance().setUserSceneType(UserSceneType.ROOM);
            VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, TDConstants.ENTER, TDConstants.ROOM}), roomState.getCurrentRoomName());

            // The no-stream cover stays up until the player reports its first camera index in the
            // listener set by setScreenFit.
            noStreamPage.show();
            changeCameraButton.setOnClickListener(this);
            driftText.init(getWindowManager());
            rootController = new WawaWatchUserView(rootView);

            // setCompoundDrawables uses the bounds already set on the drawable, so it is given a
            // 25 dp square first. The negative padding then pulls the label 3 dp closer to the
            // icon.
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.question_feedback);
            if (drawable != null) {
                drawable.setBounds(0, 0, MyController.uiHelper.dp2px(25), MyController.uiHelper.dp2px(25));
            }
            feedbackText.setCompoundDrawablePadding(-MyController.uiHelper.dp2px(3));
            feedbackText.setCompoundDrawables(null, drawable, null, null);
            feedbackText.setOnClickListener(this);
            clawSuccessArea.setClawSuccessOperationAreaCallback(this);
            titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
                @Override
                public void onImageClick(View view) {
                    finish();
                }
            });
            // A reward is requested only when the share succeeds and the loaded config marks it
            // rewardable; failure and cancel do nothing.
            clawSuccessArea.setShareResultListener(new SimpleCallback() {
                @Override
                public void onSuccess() {
                    Logger.info(TAG, "分享成功");
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_success)}));
                    if (shareConfig != null && shareConfig.isRewardAble()) {
                        grantShareReward();
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onCancel() {
                }
            });

            // All three pages are created with argument 0. The array is built only when every
            // instance exists, because the adapter and the indicator both index it.
            lastRecordFragment = ClawedLastRecordFragment.newInstance(0);
            masterRecordFragment = ClawedMasterRecordFragment.newInstance(0);
            dollPicsFragment = DollPicsFragment.newInstance(0);
            if (lastRecordFragment != null && masterRecordFragment != null && dollPicsFragment != null) {
                fragments = new ClawedFragment[]{
                        dollPicsFragment,
                        lastRecordFragment,
                        masterRecordFragment};
            }

            // The adapter is created once and reused if initViews runs again on the same activity.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
            }
            viewPager.setAdapter(pagerAdapter);
            // Keeping two pages offscreen holds all three pages alive, so switching tabs does not
            // reload them.
            viewPager.setOffscreenPageLimit(2);
            initIndicator();
            // Both buttons open the same full-screen dialog on a different tab: 0 for doll
            // details, 1 for records. The instance is kept so onDismissClicked can close it.
            findViewById(R.id.btn_room_doll_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFragment = new FullScreenDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_select", 0);
                    bundle.putInt("game_type", 0);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
                }
            });
            findViewById(R.id.btn_room_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFragment = new FullScreenDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_select", 1);
                    bundle.putInt("game_type", 0);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
                }
            });

            // The timer listener is attached before any game countdown can start. The player
            // singleton must be fetched before setupMediaStream, which calls init on it.
            initTimeCountDown();
            playerController = PlayerController.getSingleton(PlayerController.class);
            setupMediaStream();
            SoundPlayUtils.init(this);
            // If the player already holds a game, its id seeds gameId and the share settings are
            // fetched at once.
            if (playerController != null) {
                GameInfos gameInfos = playerController.getGameInfos();
                if (gameInfos != null) {
                    gameId = gameInfos.mGameId;
                    fetchShareConfig(gameId);
                }
            }

            // Called with the aim type, the remaining time in milliseconds and whether a guide is
            // wanted; all handling is posted to the main thread.
            aimingPoint.setOnAimPointExpireTimeListener(new AimingPoint.OnAimPointExpireTimeListener() {
                @Override
                public void onAimPointExpireTime(final int aimType, final long remaining, final boolean needGuide) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            // A positive remaining time shows the aiming point and sets the camera
                            // button art and aimMode for its type. Only the personal type shows
                            // guide step 1.
                            if (remaining > 0) {
                                aimingPoint.setVisibility(View.VISIBLE);
                                if (aimType == AimingPoint.TYPE_PERSONAL) {
                                    changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_personal);
                                    aimMode = AIM_PERSONAL;
                                    showGuide(1, needGuide);
                                } else if (aimType == AimingPoint.TYPE_ROOM) {
                                    changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_room);
                                    aimMode = AIM_ROOM;
                                }

                                // Milliseconds become whole seconds, for example 90500 ms gives
                                // 90. The countdown is stopped and restarted so a new expiry
                                // replaces the old one.
                                int time = (int) (remaining / 1000);
                                roomCountDown.stop();
                                roomCountDown.start(time);
                                roomCountDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
                                    @Override
                                    public void onCountDownStart() {
                                    }

                                    @Override
                                    public void onCountDownLoading(int second) {
                                        // The timer is hidden while 300 or more seconds remain and
                                        // shown below that; for example 301 is hidden and 299 is
                                        // shown.
                                        if (second < 300) {
                                            roomCountDown.setVisibility(View.VISIBLE);
                                        } else {
                                            roomCountDown.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onCountDownError() {
                                    }

                                    @Override
                                    public void onCountDownFinish() {
                                        // When the aiming time runs out, the aiming point is
                                        // disabled and hidden, and the camera button returns to
                                        // plain art with aimMode set to AIM_NONE.
                                        roomCountDown.setVisibility(View.GONE);
                                        changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                                        aimingPoint.setEnabled(false);
                                        aimingPoint.setVisibility(View.GONE);
                                        aimMode = AIM_NONE;
                                        aimingPoint.getPersonalAimpointTime();
                                    }
                                });
                            } else {
                                // No remaining time gives the same reset as expiry, plus guide
                                // step 2.
                                roomCountDown.setVisibility(View.GONE);
                                changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                                aimingPoint.setEnabled(false);
                                aimingPoint.setVisibility(View.GONE);
                                aimMode = AIM_NONE;
                                showGuide(2, needGuide);
                            }
                        }
                    });
                }
            });

            // Grasps count only when the local user is the one playing. The turn countdown and the
            // no-time blink are stopped because the grasp ends the turn.
            operationArea.getGameInProgressViewUI().setGraspListener(new GameOperationUI.OnGraspListener() {
                @Override
                public void onGrasp() {
                    if (RoomUiHelper.isSelfInUsingGame()) {
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                if (timeoutCountDown != null) {
                                    timeoutCountDown.stop();
                                    timeoutCountDown.setVisibility(View.GONE);
                                }
                                if (noTimeAnimation != null) {
                                    noTimeAnimation.stopBlink();
                                    noTimeAnimation.setVisibility(View.GONE);
                                }

                                if (resultAnimation != null) {
                                    // The result animation replays only if more than 1000 ms
                                    // passed since the last action and it is not already running.
                                    // lastActionTime is updated on every grasp, so taps 500 ms
                                    // apart keep pushing the window forward.
                                    if ((System.currentTimeMillis() - lastActionTime) > 1000 && !resultAnimation.isAnimating()) {
                                        resultAnimation.setVisibility(View.VISIBLE);
                                        resultAnimation.playAnimation();
                                    }
                                    lastActionTime = System.currentTimeMillis();
                                }
                                SoundPlayUtils.play(SoundPlayUtils.MusicType.GO.getValue());
                            }
                        });
                        // Set at once on the calling thread rather than inside the posted block,
                        // so countdown checks see it even before the UI update runs.
                        gameInProgress = true;
                    }
                }
            });
        }
    }

    /**
     * Picks the guide flow for the given step. A first room entry always shows the guide and
     * clears the first-entry flags when it finishes. A first quick entry clears its flag at once
     * and shows the guide or a plain hint. Otherwise the guide appears only when needGuide is set.
     */
    private void showGuide(int step, boolean needGuide) {
        Logger.info(TAG, "====" + step + "=====" + isQuickEnter + "====" + needGuide + "====" + userProfile.isFirstQuickEnterRoom());

        if (userProfile.isFirstEnterRoom()) {
            GuideHelper.showGuide(changeCameraButton, step, isQuickEnter, new GuideListener() {
                @Override
                public void onGuideFinish(int step) {
                    if (userProfile != null) {
                        userProfile.setFirstEnterRoom(false);
                        // After a first-entry guide in quick mode, the camera hint with background
                        // follows unless the finished step was the aiming-point one.
                        if (isQuickEnter) {
                            userProfile.setFirstQuickEnterRoom(false);
                            if (step != GuideStep.AIM_POINT) {
                                showCameraHint(true);
                            }
                        }
                    }
                }
            });
        } else {
            if (isQuickEnter) {
                // The quick-enter flag is cleared before anything is shown, so this branch runs
                // once per profile. With no guide wanted, the hint is shown without background.
                if (userProfile.isFirstQuickEnterRoom()) {
                    userProfile.setFirstQuickEnterRoom(false);
                    if (needGuide) {
                        GuideHelper.showGuide(changeCameraButton, step, isQuickEnter, new GuideListener() {
                            @Override
                            public void onGuideFinish(int step) {
                                showCameraHint(true);
                            }
                        });
                    } else {
                        showCameraHint(false);
                    }
                }
            } else {
                if (needGuide) {
                    GuideHelper.showGuide(changeCameraButton, step, isQuickEnter, new GuideListener() {
                        @Override
                        public void onGuideFinish(int step) {
                        }
                    });
                }
            }
        }
        // The profile is saved on every path; changes made in onGuideFinish are saved here only if
        // that callback has run by this point.
        ConfigsManager.getInstance().saveUserProfile(userProfile);
    }

    private void showCameraHint(final boolean withBackground) {
        // Shows the hint anchored to R.id.laaa, with or without the dimmed background.
        GuideHelper.showHint(R.id.laaa, withBackground, new GuideListener() {
            @Override
            public void onGuideFinish(int step) {
            }
        });
    }

    /**
     * Gives the spacer a taller size when the current-user view is visible and a small one when it
     * is hidden, so the network indicator sits below whichever is shown.
     */
    private void adjustNetworkSpace() {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) networkStateSpace.getLayoutParams();
        if (currentUserView.getVisibility() == View.VISIBLE) {
            layoutParam.width = ResourceUtil.getDimensionPixelSize(R.dimen.x28);
            layoutParam.height = ResourceUtil.getDimensionPixelSize(R.dimen.y171);
        } else {
            layoutParam.width = ResourceUtil.getDimensionPixelSize(R.dimen.x24);
            layoutParam.height = ResourceUtil.getDimensionPixelSize(R.dimen.y21);
        }
        networkStateSpace.setLayoutParams(layoutParam);
    }

    /**
     * Claims the share reward for gameId and shows what was granted; a gameId of 0 sends nothing.
     */
    private void grantShareReward() {
        if (gameId != 0) {
            ShareRewardRequest shareConfigRequest = new ShareRewardRequest(gameId, 0) {
                @Override
                protected void onSuccess(Result result) {
                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    Logger.info(TAG, "result====" + result.getResultJson());
                    String data = result.getJsonData().getString("data");

                    ShareRewardConfigData configData = JSON.parseObject(data, ShareRewardConfigData.class);
                    Logger.info(TAG, "configData====" + String.valueOf(configData));

                    final List<BuildSignInRewardType> rewards = new ArrayList<>();
                    if (configData != null) {
                        BuildSignInRewardType t = new BuildSignInRewardType();
                        // The reward type text is matched by substring: text containing "币"
                        // becomes type 0, the coin type, and text containing "积分" becomes type 2,
                        // the score type. These codes match rewardsToText. Any other text leaves
                        // the list empty.
                        if (configData.getRewardType().contains("币")) {
                            t.setType(0);
                            t.setNum(configData.getRewardNumber());
                            rewards.add(t);
                        } else if (configData.getRewardType().contains("积分")) {
                            t.setType(2);
                            t.setNum(configData.getRewardNumber());
                            rewards.add(t);
                        }
                    }

                    // An empty list ends here, so no dialog appears when the type text matched
                    // neither keyword or the data did not parse.
                    if (rewards == null || rewards.size() == 0) {
                        return;
                    }

                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            if (rewards != null) {
                                showRewardDialog(rewards);
                            }
                        }
                    });
                }

                @Override
                protected void onFailed(int code, String errCode, String errorMessage) {
                    Logger.info(TAG, "errorMessage" + errorMessage);
                }
            };
            shareConfigRequest.connect();
        }
    }

    /**
     * Shows the share reward dialog; confirming it resets the share button to the plain text and
     * hides the tip.
     */
    private void showRewardDialog(List<BuildSignInRewardType> lists) {
        Logger.info(TAG, "====dialogShow");
        new RewardDialog.RewardDialogBuilder(RoomDetailActivity.this)
                //主标题
                .setTitle(ResourceUtil.getString(R.string.claw_success_share_reward))
                .setRewards(lists)
                .setListener(new DialogCallback() {
                    @Override
                    public void cancelClick(View view) {
                    }

                    @Override
                    public void confirmClick(View view) {
                        clawSuccessArea.setShareText(getResources().getString(R.string.share));
                        clawSuccessArea.setShareTipShowHide(View.INVISIBLE);
                    }

                    @Override
                    public void closeClick(View view) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Builds the red-packet message from reward codes: 0 coins, 1 coupons, 2 score, 3 aiming time
     * via formatDuration, 4 cash entries. Each item ends with a comma, and the last comma becomes
     * "！". For example, coin 5 and score 3 give "成功抢到红包！获得5" + coinName + ",3" + scoreName + "！".
     * A null or empty list gives "".
     */
    public String rewardsToText(List<BuildSignInRewardType> rewards) {
        if (rewards == null || rewards.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("成功抢到红包！获得");
        for (int i = 0; i < rewards.size(); i++) {
            BuildSignInRewardType rewardInfo = rewards.get(i);
            switch (rewardInfo.getType()) {
                case 0:
                    sb.append(rewardInfo.getNum() + GlobalConfig.coinName + ",");
                    break;
                case 1:
                    sb.append(rewardInfo.getNum() + "张" + ResourceUtil.getString(R.string.free_coupon) + ",");
                    break;
                case 2:
                    sb.append(rewardInfo.getNum() + GlobalConfig.scoreName + ",");
                    break;
                case 3:
                    sb.append(CommonUtils.formatDuration(rewardInfo.getNum()) + ResourceUtil.getString(R.string.aim) + ",");
                    break;
                case 4:
                    sb.append(rewardInfo.getNum() + "个" + ResourceUtil.getString(R.string.cash) + "(在消息中查看)" + ",");
                    break;
            }
        }
        String text = sb.toString();
        // Drops the trailing comma added after the last item before closing with "！".
        text = text.substring(0, text.length() - 1) + "！";
        return text;
    }


    /**
     * Sets up the player only when both room and machine info are loaded and the machine has at
     * least one media pull address. Both the media and CDN addresses are handed over at the
     * 480x640 resolution type.
     */
    private void setupMediaStream() {
        if (roomState.getRoomInfo() == null || roomState.getMachineInfo() == null) {
            return;
        }

        DollRoom.MachineInfo machineInfo = roomState.getMachineInfo();
        List<String> pullAddrs = machineInfo.getMediaPullAddress();
        if (pullAddrs != null && pullAddrs.size() > 0) {
            playerController.init(this, machineInfo.getMediaPullAddress(), machineInfo.getCdnPullAddress(), false, ResolutionType.w480h640);
        }
    }

    /**
     * The turn countdown listener; its callbacks may come off the main thread, so each UI change
     * is posted.
     */
    private void initTimeCountDown() {
        timeoutCountDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onCountDownStart() {
                Logger.info(TAG, "TimeCountDown onCountDownStart");
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        timeoutCountDown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCountDownLoading(final int second) {
                Logger.info(TAG, "TimeCountDown onCountDownLoading " + second);
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // At GlobalConfig.secondsBeforeEnding, the no-time blink starts only if
                        // the local user is playing, the room's in-use user id matches, and no
                        // grasp has happened yet.
                        if (second == GlobalConfig.secondsBeforeEnding) {
                            boolean inUsedByMe = RoomUiHelper.isSelfInUsingGame();
                            if (inUsedByMe) {
                                DollRoom.RoomInfo dollRoom = roomState.getRoomInfo();
                                if (dollRoom.getInUsingUserId() == MyController.baiscData.getActiveUser().getUserId()) {
                                    if (!gameInProgress) {
                                        if (noTimeAnimation != null) {
                                            noTimeAnimation.setVisibility(View.VISIBLE);
                                            noTimeAnimation.startBlink();
                                        }
                                    }
                                }
                            }
                        }
                        // The countdown sound plays once, when exactly 5 seconds remain.
                        if (second == 5) {
                            SoundPlayUtils.play(SoundPlayUtils.MusicType.TIME_COUNT_DOWN.getValue());
                        }
                    }
                });
            }

            @Override
            public void onCountDownError() {
                Logger.info(TAG, "TimeCountDown onCountDownError ");
            }

            @Override
            public void onCountDownFinish() {
                Logger.info(TAG, "TimeCountDown onCountDownFinish ");
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        timeoutCountDown.setVisibility(View.GONE);
                        if (noTimeAnimation != null) {
                            noTimeAnimation.stopBlink();
                            noTimeAnimation.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the tab strip above the pager. The title count comes from fragments.length, titles
     * are looked up by index in tabTitles, and tapping a title jumps the pager to that page.
     */
    private void initIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.indicator_dolldetails);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.length;

            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ClipPagerTitleView pagerTitleView = new ClipPagerTitleView(context);
                pagerTitleView.setText(tabTitles.get(index));
                pagerTitleView.setTextSize(MyController.uiHelper.dp2px(13));
                pagerTitleView.setTextColor(ResourceUtil.getColor(R.color.C_525252));
                pagerTitleView.setClipColor(ResourceUtil.getColor(R.color.C_FD5F53));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                // A rounded 30 dp line under the selected tab in the highlight colour, offset 20
                // dp horizontally.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ResourceUtil.getColor(R.color.C_FD5F53));
                indicator.setLineWidth(MyController.uiHelper.dp2px(30));
                indicator.setEndInterpolator(new AccelerateDecelerateInterpolator());
                indicator.setRoundRadius(10f);
                indicator.setXOffset(MyController.uiHelper.dp2px(20));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes move the indicator and taps on titles move
        // the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Logger.info(TAG, "--------hasFocus--------->" + hasFocus);
        // Runs once, on the first gain of focus, when views have been laid out and have real
        // sizes.
        if (hasFocus && firstWindowFocus) {
            firstWindowFocus = false;
            if (roomState.getCurrentRoom() != null && roomState.getRoomInfo() != null) {
                // restore play status
                DollRoom.UserGameInfo userGameInfo = roomState.getUserGameInfo();
                // If the server says the user is still playing, the player is pointed back at that
                // game before the stream restarts.
                if (userGameInfo != null) {
                    if (userGameInfo.isPlaying()) {
                        playerController.updateGameInfo(userGameInfo.getGameId(), roomState.getRoomId(), roomState.getCurrentMachineId());
                    }
                }

                // Starts the stream with WS when the local user is playing, CDN otherwise.
                resetPlayStream();

                currentUserView.updateFromRoomInfo(roomState.getCurrentRoom().getRoomInfo());
            }

            // Layout fitting is guarded with a catch-all so a failure there does not stop the
            // screen from working.
            try {
                setScreenFit();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sizes the bottom area and the video frame from measured sizes, and registers the player's
     * camera-index listener that drives the camera button state.
     */
    private void setScreenFit() {
        Logger.info(TAG, Constants.LOG_PREFIX + "setScreenFit");

        ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
        // The bottom container fills the screen height minus 46 dp.
        bottomParams.height = MyController.uiHelper.getScreenY() - MyController.uiHelper.dp2px(46);
        bottomContainer.setLayoutParams(bottomParams);

        if (playerController != null) {
            // The first index change means the stream is showing, so the no-stream cover is hidden
            // and the doll animation starts. The aiming point is enabled only on camera index 1.
            playerController.setIndexListener(new PlayerController.IndexListener() {
                @Override
                public void onIndexChanged(int currentIndex) {
                    if (noStreamPage != null) {
                        noStreamPage.hide();
                    }

                    if (dollShowAnim != null) {
                        dollShowAnim.startAnimation(0);
                    }

                    aimingPoint.setEnabled(currentIndex == 1);

                    // On camera index 0 the button shows the active aim type and logs the switch.
                    // Index 1 always shows the plain art.
                    if (currentIndex == 0) {

                        if (aimMode == AIM_PERSONAL) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1",
                                    new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.change_aim_personal)}));
                            changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_personal);
                        } else if (aimMode == AIM_ROOM) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1",
                                    new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.change_aim_room)}));
                            changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_room);
                        } else {
                            changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                        }

                    } else if (currentIndex == 1) {
                        changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                    }
                }
            });
        }

        int width = videoView.getWidth();
        int height = videoView.getHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
        // The frame is 20 dp wider and 18 dp taller than the video it surrounds.
        layoutParams.width = width + MyController.uiHelper.dp2px(20);
        layoutParams.height = height + MyController.uiHelper.dp2px(18);
        Logger.info("apollo", layoutParams.width + "," + layoutParams.height);
        videoFrame.setLayoutParams(layoutParams);

        // scale the camera button with the ratio of the frame diagonal to the design diagonal
        videoFrame.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the frame relayout so its new size is read. The button is scaled by
                // the frame diagonal over the design diagonal. If the design dimensions resolve to
                // 1080 and 1410 px, that diagonal is about 1776. A 540x705 frame has a diagonal of
                // about 888, so a 120x120 button becomes 60x60.
                int framewidth = videoFrame.getWidth();
                int frameHeight = videoFrame.getHeight();
                int changCameraButtonWidth = changeCameraButton.getWidth();
                int changCameraButtonHeight = changeCameraButton.getHeight();
                double diagonal_dst = Math.sqrt(Math.pow(ResourceUtil.getDimensionPixelSize(R.dimen.x1080), 2) + Math.pow(ResourceUtil.getDimensionPixelSize(R.dimen.y1410), 2));
                double diagonal_src = Math.sqrt(Math.pow(framewidth, 2) + Math.pow(frameHeight, 2));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changeCameraButton.getLayoutParams();
                params.width = (int) (diagonal_src * changCameraButtonWidth / diagonal_dst);
                params.height = (int) (diagonal_src * changCameraButtonHeight / diagonal_dst);
                changeCameraButton.setLayoutParams(params);
            }
        });

        // Watcher list and feedback entry are shown only once layout is fitted.
        if (rootController != null) {
            rootController.showWatcherLayout();
        }

        if (feedbackText != null) {
            feedbackText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the default back handling are caught and reported as events instead of
        // ending the activity.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "RoomDetailActivity onBackPressed");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from stopped means onStop stopped the music, so the next onResume must start
        // it again rather than resume.
        musicNeedsPlay = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Scene type is set back to ROOM because updateRoom and onResult ignore calls in any
            // other scene.
            DataManager.getInstance().setUserSceneType(UserSceneType.ROOM);
            Logger.info(TAG, Constants.LOG_PREFIX + "onResume " + roomState.getCurrentWsUrl());

            operationArea.updateUI();
            // If the music should restart and is not already playing, it plays this room's track
            // and the flag clears. If it is already playing, the flag stays set. Otherwise a
            // paused track resumes.
            if (musicNeedsPlay) {
                if (!MusicPlayer.getSingleton(MusicPlayer.class).isPlaying()) {
                    MusicPlayer.getSingleton(MusicPlayer.class).play(RoomDetailActivity.this, roomState.getRoomId(), Wawaji.GameType.WAWA);
                    musicNeedsPlay = false;
                }
            } else {
                MusicPlayer.getSingleton(MusicPlayer.class).start();
            }

            // 不是第一次返回activity，刷新数据
            if (!firstWindowFocus) {
                updateRoom(true);

                boolean data = BaseActivity.getBooleanExtra("FECTCH_ROOM_DATA", false);
                Logger.info(TAG, Constants.LOG_PREFIX + "FECTCH_ROOM_DATA " + data);
                if (data) {
                    fetchRoomLatestInfo();
                }
            }

            GameController.getSingleton(GameController.class).sendHeartbeat();

            if (roomState.getRoomInfo() != null) {
                // 更新最近观察者记录
                rootController.loadUserList();
                Logger.info(TAG, "--------房间内roomId--------->" + roomState.getRoomId());
            }

            // The remaining turn time is recomputed first. The countdown restarts only when time
            // is left and the local user is playing, for example 12 seconds left gives a 12-second
            // countdown; otherwise the timer is hidden.
            roomState.updateRemainingTime();
            long leftGameTimeout = roomState.getRemainingSeconds();
            Logger.info(TAG, "=========> onCreate leftGameTimeout " + leftGameTimeout);
            if (leftGameTimeout > 0 && RoomUiHelper.isSelfInUsingGame()) {
                timeoutCountDown.setStringFormat(ResourceUtil.getString(R.string.timeout));
                timeoutCountDown.start((int) leftGameTimeout);
            } else {
                timeoutCountDown.setVisibility(View.GONE);
            }

            // The whole resume body is guarded, so one failing step skips the rest without
            // crashing the activity.
            if (networkStateView != null) {
                networkStateView.startRefresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the latest room data and retries on failure. fetchCount goes 1, 2, 3, 4 over the
     * tries, so after the fourth failure (4 > 3) a toast asks the user to re-enter, the room is
     * redrawn from cached data, and the count resets.
     */
    private void fetchRoomLatestInfo() {
        Logger.info(TAG, Constants.LOG_PREFIX + "fetchRoomLatestInfo fetchCount " + fetchCount);
        fetchCount++;

        RoomUiHelper.fetchRoomInfo(roomState.getRoomId(), "WAWA", false, new ResponseCallback<DollRoom>() {

            @Override
            public void onSuccess3(DollRoom room) {
                // On success, the player's game info is updated from the server's user game info,
                // and the room is redrawn on the main thread without reloading the stream.
                if (room != null) {
                    if (room.getUserGameInfo() != null) {
                        DollRoom.UserGameInfo userGameInfo = room.getUserGameInfo();
                        PlayerController.getSingleton(PlayerController.class).updateGameInfo(userGameInfo.getGameId(),
                                userGameInfo.getRoomId(),
                                roomState.getCurrentMachineId());
                    }
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            updateRoom(false);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg, String errCode) {
                if (fetchCount > 3) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reenter_room_tip));

                    updateRoom(false);
                    fetchCount = 0;
                } else {
                    fetchRoomLatestInfo();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Music, video and the success card's countdown animation are paused so nothing plays
        // while the screen is not in front.
        super.onPause();
        // pause music
        MusicPlayer.getSingleton(MusicPlayer.class).pause();
        // pause video
        if (playerController != null) {
            playerController.pauseVideo();
        }
        // pause animation in claw success card
        if (clawSuccessArea != null) {
            clawSuccessArea.setCountDownMode(false);
        }
    }

    @Override
    protected void onStop() {
        // Releases playback and animations. The no-stream cover is shown again so the next start
        // hides it only when the stream reports an index.
        super.onStop();

        // stop video
        if (playerController != null) {
            playerController.stopVideo();
        }
        // stop music
        MusicPlayer.getSingleton(MusicPlayer.class).stop();
        // stop sound effect
        SoundPlayUtils.release();
        // stop animation in all the operation view
        OperationView.finishAll();

        if (timeoutCountDown != null) {
            timeoutCountDown.stop();
        }
        if (noStreamPage != null) {
            noStreamPage.show();
        }

        if (rootController != null) {
            rootController.onActivityPaused(this);
        }

        // finish animation in claw success card
        if (clawSuccessArea != null) {
            clawSuccessArea.onActivityPaused(this);
        }
        if (networkStateView != null) {
            networkStateView.stopRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The aiming-point countdown is stopped so its timer does not outlive the activity.
        super.onDestroy();
        roomCountDown.stop();
    }

    @Override
    public void onClick(View v) {
        // The camera button plays a click sound and switches camera; the feedback entry logs an
        // event and opens the game record screen.
        switch (v.getId()) {
            case R.id.bt_change_camera:
                SoundPlayUtils.play(SoundPlayUtils.MusicType.OPER.getValue());
                switchCamera();
                break;
            case R.id.tv_question_feedback:
                VrHelper.onEvent(ResourceUtil.format("【$0】$1$2",
                        new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM, ResourceUtil.getString(R.string.question_feedback)}));
                BaseActivity.postStartActivity(GameRecordActivity.class);
                break;
        }
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void cancelClick(View view) {

    }

    @Override
    public void confirmClick(View view) {

    }

    @Override
    public void closeClick(View view) {
    }

    /**
     * Restarts the stream with the play type that fits whether the local user is playing.
     */
    public void resetPlayStream() {
        if (playerController != null) {
            playerController.startVideoWithType(getPlayType());
        }
    }

    /**
     * The WS stream is used while the local user holds the machine; watchers get the CDN stream.
     */
    private PlayerController.PlayType getPlayType() {
        return (RoomUiHelper.isSelfInUsingGame()) ? PlayerController.PlayType.WS : PlayerController.PlayType.CDN;
    }

    /**
     * Logs the switch, toggles the player camera, and records a SWITCH operation on the room's
     * game log state.
     */
    public void switchCamera() {
        VrHelper.onEvent(ResourceUtil.format("【$0】$1$2",
                new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM, TDConstants.SWITCHOVER + TDConstants.SCENE}));
        if (playerController != null) {
            playerController.toggleCamera();
        }
        roomState.updateGameOperation(GameOperType.SWITCH.toString());
    }

    /**
     * Shows the result drift text for any player's game on the main thread. A win also reloads the
     * latest records and then either opens the success pager (own win) or asks for red packets
     * (someone else's win).
     */
    private void startDrift(final String nickname, final boolean gameSuccess, final int userid) {

        Logger.info(TAG, "======> startDrift " + nickname + " " + gameSuccess);

        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    if (gameSuccess) {
                        // reload the latest records
                        lastRecordFragment.loadRecords();
                        // 如果抓到
                        if (userid == activeUser.getUserId()) {
                            showClawSuccessPager();
                        } else {
                            requestRedPacket();
                        }
                    }

                    // Wins and losses use the same colour and differ only in drift type.
                    if (gameSuccess) {
                        showDriftText("SUCCESS", nickname, ResourceUtil.getColor(R.color.C_FBDA67));
                    } else {
                        showDriftText("FAIL", nickname, ResourceUtil.getColor(R.color.C_FBDA67));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the red packets for this game and, if any arrive, starts them falling. A missing "ids"
     * key gives no packets, and a missing "allTime" or "interval" leaves the layout defaults in
     * place.
     */
    private void loadRedPackets(final String channelId, final long userid, final long roomId) {
        new RedPacketListRequest(channelId, userid, roomId, gameId) {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                Logger.debug("apollo", result.getResultJson());
                List<String> packetIds = null;
                int allTime = 0;
                int interval = 0;
                JSONObject jsonResult = result.getJsonData();
                // Parsing errors inside "data" are caught, so the UI step sees whatever values
                // were read before the error.
                if (jsonResult.containsKey("data")) {
                    try {
                        JSONObject jsonData = jsonResult.getJSONObject("data");
                        packetIds = jsonData.containsKey("ids") ? JsonUtils.parseArray(jsonData.getJSONArray("ids").toJSONString(), String.class) : null;
                        allTime = jsonData.containsKey("allTime") ? jsonData.getIntValue("allTime") : 0;
                        if (jsonData.containsKey("interval")) {
                            interval = jsonData.getIntValue("interval");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final List<String> redPackets = packetIds;
                final int finalAllTime = allTime;
                final int finalInterval = interval;
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // Duration and speed are applied only when positive. The start is posted
                        // so it runs after the layout shows, and a running batch is stopped first
                        // so the new ids start fresh.
                        if (redPackets != null && redPackets.size() > 0) {
                            Logger.debug("apollo", "红包个数：" + redPackets.size());
                            Logger.debug("apollo", "finalAllTime:" + finalAllTime + ",finalInterval:" + finalInterval);
                            redPacketsLayout.setVisibility(View.VISIBLE);
                            redPacketsLayout.setRedPacketDataList(redPackets);
                            if (finalAllTime > 0) {
                                redPacketsLayout.setDuration(finalAllTime);
                            }
                            if (finalInterval > 0) {
                                redPacketsLayout.setSpeed(finalInterval);
                            }
                            redPacketsLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!redPacketsLayout.isStopped()) {
                                        redPacketsLayout.stop();
                                    }
                                    redPacketsLayout.start();
                                }
                            });
                        }

                        // The click listener is set even when no packets arrived; a packet without
                        // an id is logged and ignored.
                        redPacketsLayout.setListener(new RedPacketsLayout.OnRedpacketClickListener() {
                            @Override
                            public void onRedpacketClick(RedpacketView redpacketView) {
                                if (!TextUtils.isEmpty(redpacketView.getRedPacketId())) {
                                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.on_look_rab_redpackage)}));
                                    grabRedPacket(redpacketView.getRedPacketId());
                                } else {
                                    Logger.info("apollo", "redPacketId is null");
                                }
                            }
                        });
                    }
                });
            }

            @Override
            protected void onFailed(int code, String errCode, String errorMessage) {
                Logger.info(TAG, errorMessage);
            }
        }.connect();
    }

    /**
     * Refreshes the auth token first when it has expired, then loads red packets; if the refresh
     * fails, no packets are loaded.
     */
    private void requestRedPacket() {
        final String channelId = MyController.channelId;
        final long roomId = roomState.getRoomId();
        final int userid = MyController.baiscData.getActiveUser().getUserId();

        Logger.debug("apollo", "currentGameId: " + gameId);
        final AuthTokenManager tokenManager = AuthTokenManager.getSingleton(AuthTokenManager.class);
        if (tokenManager.isTokenExpired()) {
            tokenManager.queryToken(new ResponseCallback() {
                @Override
                public void onSuccess3(Object result) {
                    loadRedPackets(channelId, userid, roomId);
                }

                @Override
                public void onFailure(int code, String msg, String errCode) {
                }
            });
        } else {
            loadRedPackets(channelId, userid, roomId);
        }
    }

    /**
     * Tries to claim one red packet. "receive" 1 means claimed and builds the reward list from
     * "content"; 0 shows the server message; other values do nothing.
     */
    private void grabRedPacket(final String redPacketId) {
        final String channelId = MyController.channelId;
        final int userid = MyController.baiscData.getActiveUser().getUserId();

        new RedPacketGrabRequest(channelId, userid, redPacketId) {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                Logger.debug("apollo", result.getResultJson());
                JSONObject jsonResult = result.getJsonData();
                if (jsonResult.containsKey("data")) {
                    JSONObject jsonData = jsonResult.getJSONObject("data");
                    if (jsonData != null) {
                        int opResult = jsonData.getIntValue("receive");
                        if (opResult == 1) {
                            Logger.debug("apollo", "抢到红包");
                            final List<BuildSignInRewardType> rewards = new ArrayList<>();
                            JSONObject jsonReward = JSONObject.parseObject(jsonData.getString("content"));
                            // Each reward key is kept only with a positive value, using the codes
                            // rewardsToText expects: coin 0, coupon 1, score 2, aim 3, cash 4.
                            // Cash counts the array entries, so {"coin":5,"cash":[a,b]} gives coin
                            // 5 and cash 2.
                            if (jsonReward.containsKey("coin")) {
                                BuildSignInRewardType rewardInfo = new BuildSignInRewardType();
                                rewardInfo.setType(0);
                                int coin = 0;
                                try {
                                    coin = jsonReward.getIntValue("coin");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (coin > 0) {
                                    rewardInfo.setNum(coin);
                                    rewards.add(rewardInfo);
                                }
                            }

                            if (jsonReward.containsKey("score")) {
                                BuildSignInRewardType rewardInfo = new BuildSignInRewardType();
                                rewardInfo.setType(2);
                                int score = 0;
                                try {
                                    score = jsonReward.getIntValue("score");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (score > 0) {
                                    rewardInfo.setNum(score);
                                    rewards.add(rewardInfo);
                                }
                            }

                            if (jsonReward.containsKey("coupon")) {
                                BuildSignInRewardType rewardInfo = new BuildSignInRewardType();
                                rewardInfo.setType(1);
                                int coupon = 0;
                                try {
                                    coupon = jsonReward.getIntValue("coupon");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (coupon > 0) {
                                    rewardInfo.setNum(coupon);
                                    rewards.add(rewardInfo);
                                }
                            }

                            if (jsonReward.containsKey("aim")) {
                                BuildSignInRewardType rewardInfo = new BuildSignInRewardType();
                                rewardInfo.setType(3);
                                long aimTime = 0;
                                try {
                                    aimTime = jsonReward.getLong("aim");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (aimTime > 0) {
                                    rewardInfo.setNum(aimTime);
                                    rewards.add(rewardInfo);
                                }
                            }

                            if (jsonReward.containsKey("cash")) {
                                BuildSignInRewardType rewardInfo = new BuildSignInRewardType();
                                rewardInfo.setType(4);
                                JSONArray jsonCashArray = null;
                                try {
                                    jsonCashArray = jsonReward.getJSONArray("cash");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (jsonCashArray != null && jsonCashArray.size() > 0) {
                                    rewardInfo.setNum(jsonCashArray.size());
                                    rewards.add(rewardInfo);
                                }
                            }
                            // The share tip is shown together with the success dialog.
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    clawSuccessArea.setShareTipShowHide(View.VISIBLE);
                                    showGrabSuccessDialog(rewards);
                                }
                            });
                        } else if (opResult == 0) {
                            final String message = jsonData.getString("msg");
                            Logger.debug("apollo", "未抢到红包: " + message);
                            // The not-grabbed toast is skipped while the success dialog is open,
                            // so it does not cover that dialog.
                            if (!redPacketShown) {
                                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                    @Override
                                    public void execute() {
                                        MessageToast toast = new MessageToast(Platform.getInstance().getTopActivity());
                                        toast.show();
                                        toast.setMessage(message);
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int code, String errCode, String errorMessage) {
                Logger.info(TAG, errorMessage);
                // Network or server failures tell the user someone else took the packet, again
                // unless the success dialog is open.
                if (!redPacketShown) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            MessageToast toast = new MessageToast(Platform.getInstance().getTopActivity());
                            toast.show();
                            toast.setMessage(ResourceUtil.getString(R.string.others_grab_redpacket));
                        }
                    });
                }
            }
        }.connect();
    }

    /**
     * Shows the red-packet success dialog at most once at a time. The flag is set right after
     * showing, and confirm logs the event, resets the share button and clears the flag.
     */
    private void showGrabSuccessDialog(List<BuildSignInRewardType> rewards) {
        if (!redPacketShown) {
            new RewardDialog.RewardDialogBuilder(RoomDetailActivity.this)
                    .setTitle(ResourceUtil.getString(R.string.grab_redpacket_success))
                    .setDesc(rewardsToText(rewards))
                    .setConfirmText(ResourceUtil.getString(R.string.haoda))
                    .setRewards(rewards)
                    .setListener(new DialogCallback() {
                        @Override
                        public void cancelClick(View view) {
                        }

                        @Override
                        public void confirmClick(View view) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.rob_redpackage_success)}));
                            clawSuccessArea.setShareText(getResources().getString(R.string.share));
                            clawSuccessArea.setShareTipShowHide(View.INVISIBLE);
                            redPacketShown = false;
                        }

                        @Override
                        public void closeClick(View view) {
                        }
                    })
                    .build().show();
            redPacketShown = true;
        }
    }

    /**
     * The drift view is re-initialised with the window manager before each scroll; failures are
     * reported as events rather than thrown.
     */
    private void showDriftText(String msgType, String content, int color) {
        try {
            driftText.setType(msgType);
            driftText.setText(content);
            driftText.setTextColor(color);
            driftText.init(getWindowManager());
            driftText.startScroll();
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e);
        }
    }

    private void showClawSuccessPager() {
        clawSuccessPager.show();
    }

    private void hideClawSuccessPager() {
        clawSuccessPager.hide();
    }

    /**
     * Handles room socket messages by type. The local roomState and activeUser shadow the fields,
     * so this method works on the current singletons rather than those captured at setup. Nothing
     * happens when no user is logged in.
     */
    @Override
    public void onMessage(final MessageData message) {
        // when receives message, should check the user whether alive
        if (message != null) {
            User activeUser = MyController.baiscData.getActiveUser();
            if (activeUser == null) {
                return;
            }

            RoomManager roomState = RoomManager.getSingleton(RoomManager.class);
            GameLog log = roomState.getCurrentGameLog();

            MessageType messageType = MessageType.valueOf(message.getOp());
            // Claw finish records the operation, stores the milliseconds since the game log's
            // timestamp, and sets the play status.
            if (messageType == MessageType.CLAW_FINISH) {
                ClawFinishMessageData clawFinishMessage = (ClawFinishMessageData) message;
                roomState.updateGameOperation(GameOperType.CLAW_FINISH.toString());
                if (log != null) {
                    log.setClawFinish(System.currentTimeMillis() - log.getTstamp());
                }
                roomState.updatePlayStatus(GamePlayStatus.CLAW_FINISH);
            } else if (messageType == MessageType.USER_CLAW_SUCCESS || messageType == MessageType.USER_CLAW_FAILURE) {
                // Any result ends the local grasp state and hides the result animation. gameId
                // takes the message's game id so later red-packet requests use this game.
                gameInProgress = false;
                if (resultAnimation != null) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            resultAnimation.cancelAnimation();
                            resultAnimation.setVisibility(View.GONE);
                        }
                    });
                }
                Logger.info(TAG, "========> USER_CLAW_SUCCESS ");
                ClawMessageData clawMessage = (ClawMessageData) message;

                gameId = clawMessage.getData().getGameId();

                if (messageType == MessageType.USER_CLAW_SUCCESS) {
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, " 抓娃娃成功"}), roomState.getCurrentRoomName());
                    // start drift
                    startDrift(clawMessage.getData().getNickName(), true, clawMessage.getData().getUserId());
                    roomState.updatePlayStatus(GamePlayStatus.CLAW_SUCCESS);
                } else {
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, " 抓娃娃失败"}), roomState.getCurrentRoomName());
                    // start drift
                    startDrift(clawMessage.getData().getNickName(), false, clawMessage.getData().getUserId());
                    roomState.updatePlayStatus(GamePlayStatus.CLAW_FAIL);
                }

                // handleClawResult acts only on the local user's own result. The turn countdown is
                // finished for every result.
                handleClawResult(message);
                timeoutCountDown.finish();
            } else if (messageType == MessageType.USER_IN_ROOM) {
                UserInOutRoomMesageData enterData = (UserInOutRoomMesageData) message;
                if (enterData != null && enterData.getData() != null) {
                    UserListData.User userInfo = new UserListData.User();
                    userInfo.setAvatar(enterData.getData().getAvatar());
                    userInfo.setNickName(enterData.getData().getNickName());
                    userInfo.setUserId(enterData.getData().getUserId());
                    // The watcher count is redrawn only when the manager reports a new user;
                    // leaving users refresh it only when one was removed.
                    boolean hasNew = roomState.getWatchUserManager().enterUser(userInfo);
                    if (hasNew) {
                        rootController.updateWatchNumber(false);
                    }
                }
            } else if (messageType == MessageType.USER_OUT_ROOM) {
                UserInOutRoomMesageData outData = (UserInOutRoomMesageData) message;
                if (outData != null && outData.getData() != null) {
                    UserListData.User userInfo = new UserListData.User();
                    userInfo.setAvatar(outData.getData().getAvatar());
                    userInfo.setNickName(outData.getData().getNickName());
                    userInfo.setUserId(outData.getData().getUserId());
                    boolean removed = roomState.getWatchUserManager().outUser(userInfo);
                    if (removed) {
                        rootController.updateWatchNumber(false);
                    }
                }
            } else if (messageType == MessageType.ROOM_INFO_UPDATE) {
                // Room updates apply only to a positive room id that the local user is in. They
                // set the queue number, move the operation area to the state derived from the
                // user's room status, and refresh the current-user view.
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        RoomInfoUpdateMessageData roomInfoMessage = (RoomInfoUpdateMessageData) message;
                        if (roomInfoMessage != null && roomInfoMessage.getData() != null) {
                            long messageRoomId = roomInfoMessage.getData().getRoomId();

                            if (messageRoomId > 0 && RoomUiHelper.isSelfInRoom(messageRoomId)) {
                                UserRoomStatus roomStatus = UserRoomStatus.valueOf(roomInfoMessage.getData().getUserRoomStatus());
                                boolean inUsedByMe = RoomUiHelper.isSelfInUsingGame();
                                // update queueing number
                                operationArea.updateQueuingNumber(roomInfoMessage.getData().getMyQueuingNumber());

                                if (roomStatus != null) {
                                    OperationAreaViewState state = RoomUiHelper.getOperationViewState(roomStatus, inUsedByMe);
                                    Logger.info(TAG, "CommonViewUI.changeViewShow ROOM_INFO_UPDATE");
                                    OperationView.changeState(state);
                                }

                                currentUserView.updateFromMessage(roomInfoMessage);
                            }
                        }
                    }
                });

            } else if (messageType == MessageType.CHAT) {
                Logger.info(TAG, "--------CHAT--------->");

                showChatMessage(message);
            } else if (messageType == MessageType.USER_INFO_UPDATE) {
                // Balances are shown on the main thread and also written to the in-memory user, so
                // later reward arithmetic starts from the server values.
                final UserInfoUpdateMessageData userInfo = (UserInfoUpdateMessageData) message;
                if (userInfo != null && userInfo.getData() != null) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            operationArea.updateUserBalance(userInfo.getData().getCoins(), userInfo.getData().getScores());
                        }
                    });

                    // update the asset value in memory
                    activeUser.setScores(userInfo.getData().getScores());
                    activeUser.setCoins(userInfo.getData().getCoins());
                }
            } else if (messageType == MessageType.SYS_NOTICE) {
                // System notices scroll as drift text in their own colour.
                final NoticeMessageData noticeData = (NoticeMessageData) message;
                if (noticeData.getData() != null) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            showDriftText("NOTICE", noticeData.getData().getContent(), ResourceUtil.getColor(R.color.C_EF76FD));
                        }
                    });
                }
            }
        }
    }

    public void onGameOperation(String content, boolean needSign) {
    }

    /**
     * Called when the local game starts. It hides the success pager, starts the turn countdown,
     * updates gameId and the share config, plays the start animations, switches the stream to WS
     * and stops falling red packets.
     */
    @Override
    public void onLoadingStart() {
        Logger.info(TAG, Constants.LOG_PREFIX + "onGameStart");

        VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, " 成功开始抓娃娃"}), roomState.getCurrentRoomName());

        hideClawSuccessPager();

        final IntendPlayData intendPlayData = DataManager.getInstance().getCurrentIntendPlayData();

        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // The countdown and gameId change only when intend-play data with a body exists;
                // the other start steps run regardless.
                if (intendPlayData != null && intendPlayData.getData() != null) {
                    timeoutCountDown.setStringFormat(ResourceUtil.getString(R.string.timeout));
                    timeoutCountDown.start(roomState.getGameTimeout());
                    gameId = intendPlayData.getData().getGameId();
                    fetchShareConfig(gameId);
                }

                MyController.uiHelper.closeProgressDialog();
                if (readyAnimation != null) {
                    readyAnimation.playAnimation();
                }
                if (operationArea.getGameInProgressViewUI() != null) {
                    operationArea.getGameInProgressViewUI().playStartAnimation();
                }

                if (playerController != null) {
                    playerController.stopVideo();
                    playerController.startVideoWithType(PlayerController.PlayType.WS);
                }

                if (!redPacketsLayout.isStopped()) {
                    redPacketsLayout.stop();
                }
            }
        });

        // The game start time is recorded on the calling thread, before the posted UI block runs.
        DataManager.getInstance().setGameStartTime(System.currentTimeMillis());

    }

    /**
     * When the local game ends, the stream returns to CDN and the grasp state clears.
     */
    @Override
    public void onFinish() {
        Logger.info(TAG, Constants.LOG_PREFIX + "onGameEnd");

        if (playerController != null) {
            playerController.stopVideo();
            playerController.startVideoWithType(PlayerController.PlayType.CDN);
        }

        gameInProgress = false;
    }

    /**
     * Ignored unless the user is in the room scene. isSuccess is passed on both as the share check
     * and as the stream-reload flag, and falling red packets are stopped.
     */
    @Override
    public void onResult(boolean isSuccess) {
        Logger.info(TAG, Constants.LOG_PREFIX + "onGameChange");
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
        if (userSceneType != UserSceneType.ROOM) {
            Logger.info(TAG, Constants.LOG_PREFIX + "onGameChange userSceneType " + userSceneType);
            return;
        }

        changeRoomData(isSuccess, true);
        refreshRoomView(isSuccess);

        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (!redPacketsLayout.isStopped()) {
                    redPacketsLayout.stop();
                }

            }
        });

        DataManager.getInstance().setGameStartTime(System.currentTimeMillis());
    }

    /**
     * Redraws the room in the room scene only; changed reloads the stream, and fragment and
     * watcher data are not refreshed.
     */
    public void updateRoom(final boolean changed) {
        Logger.info(TAG, Constants.LOG_PREFIX + "onUpdateRoom");
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
        if (userSceneType != UserSceneType.ROOM) {
            Logger.info(TAG, Constants.LOG_PREFIX + "onGameChange userSceneType " + userSceneType);
            return;
        }

        changeRoomData(changed, false);
        refreshRoomView(changed);
    }

    /**
     * The current-user view and operation area always refresh. The stream is rebuilt only when
     * changed is set: it is stopped unless paused, then restarted with the current play type.
     */
    public void refreshRoomView(boolean changed) {
        if (currentUserView != null) {
            currentUserView.updateFromRoomInfo(roomState.getRoomInfo());
        }
        if (playerController != null && changed) {
            setupMediaStream();

            if (!playerController.isPaused()) {
                playerController.stopVideo();
            }

            playerController.startVideoWithType(getPlayType());
        }
        if (operationArea != null) {
            operationArea.updateUI();
        }
    }

    /**
     * Clears chat when the room differs from lastRoomId, and reloads watchers and every page when
     * needRefresh is set. With checkShare, the "SHARE_RESULT" extra is read and removed, and the
     * success pager refreshes only when the extra was absent.
     */
    public void changeRoomData(boolean checkShare, boolean needRefresh) {
        Logger.info(TAG, "----------changeRoomData-------> lastRoomId " + lastRoomId + " currentRoomId " + roomState.getRoomId());
        if (lastRoomId != roomState.getRoomId()) {
            chatRecy.clearMessages();
        }

        if (needRefresh) {
            // update some views' data
            rootController.loadUserList();

            if (fragments != null) {
                for (int i = 0; i < fragments.length; i++) {
                    if (fragments[i] != null) {
                        fragments[i].refreshData();
                    }
                }
            }
        }
        // 分享
        if (checkShare) {
            String shareResult = (String) HandleActivity.getAndRemoveExtra("SHARE_RESULT");
            Logger.info(TAG, "shareResult " + shareResult);
            if (shareResult == null) {
                clawSuccessPager.refresh();
            }
        }
    }

    /**
     * The first four messages are delayed by 1000 + count×1000 ms (2, 3, 4 and 5 seconds). From
     * the fifth on they appear at once, because the delay flag turns off at count 5 and stays off.
     */
    public void showChatMessage(MessageData message) {
        chatMessageCount++;
        if (chatMessageCount == 5) {
            chatDelayEnabled = false;
        }

        ChatMessageData chatMessageData = (ChatMessageData) message;
        if (chatMessageData != null) {
            Logger.info(TAG, "------chatMessageData-----接收到的消息------>" + JsonUtils.toJson(chatMessageData.getData()));
            // User ids are compared as strings: the local user's own messages get type 0 and
            // everyone else's type 1.
            int userType = !Integer.toString(MyController.baiscData.getActiveUser().getUserId()).equals(chatMessageData.getData().getFromUserId()) ? 1 : 0;
            final ChatMessage msg = new ChatMessage(userType, chatMessageData.getData().getFromNickName(), chatMessageData.getData().getContent());
            if (chatDelayEnabled) {
                MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        chatRecy.addMessage(msg);
                    }
                }, 1000 + chatMessageCount * 1000);
            } else {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        chatRecy.addMessage(msg);
                    }
                });
            }

        }
    }

    /**
     * Applies the local user's own claw result: sound, operation log, reward added to the
     * in-memory balance, the dialog or success panel, then the balance display and a stream log to
     * the server. Other users' results and other scenes are skipped.
     */
    public void handleClawResult(MessageData message) {
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();

        ClawMessageData clawMessageData = (ClawMessageData) message;
        final User user = MyController.baiscData.getActiveUser();
        DollRoom.RoomInfo roomInfo = roomState.getRoomInfo();
        // roomType falls back to 0 when roomInfo is null, so the reward branches below never read
        // a missing room.
        int roomType = (roomInfo != null) ? roomInfo.getRoomType() : 0;

        MessageType messageType = MessageType.valueOf(message.getOp());
        if (userSceneType == UserSceneType.ROOM && message != null) {
            if (clawMessageData.getData() != null) {
                if (clawMessageData.getData().getUserId() == user.getUserId()) {
                    if (messageType == MessageType.USER_CLAW_FAILURE) {
                        SoundPlayUtils.play(SoundPlayUtils.MusicType.GAME_FAIL.getValue());
                        RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.CLAW_FAIL.toString());

                        // 失败时补充奖励
                        if (roomType == 1) {
                            int scores = user.getScores();
                            user.setScores(scores + roomInfo.getClawFailRewardScore());
                        } else if (roomType == 2) {
                            int reward_type = roomInfo.getFailureRewardType();
                            if (reward_type == 1) {
                                int coin = user.getCoins() + roomInfo.getFailureReward();
                                user.setCoins(coin);
                            } else if (reward_type == 2) {
                                int score = user.getScores() + roomInfo.getFailureReward();
                                user.setScores(score);
                            }
                        }
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                try {
                                    // The play-again dialog receives the room id through
                                    // setDuration as written, shows a score reward of
                                    // clawFailRewardScore, and counts down with a cancel option.
                                    new PlayAgainDialog.Builder()
                                            .setDuration(roomState.getRoomId()) // 房间号
                                            .setCurrencyType(Wawaji.CurrencyType.Score)
                                            .setRewardNum(roomState.getRoomInfo().getClawFailRewardScore())
                                            .setShowCountdown(true)
                                            .setShowCancel(true)
                                            .setCallback(new DialogCallback() {
                                                @Override
                                                public void cancelClick(View view) {
                                                    // 点击了关闭窗口
                                                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.not_continue_after_failure)}));
                                                    // A null view and a clicked view both decline replay
                                                    // through startIntendPlay with false; they differ
                                                    // only in the third argument.
                                                    if (view == null) {
                                                        RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), false, null);
                                                    } else {
                                                        RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), true, null);
                                                    }
                                                    lastActionTime = System.currentTimeMillis();
                                                }

                                                @Override
                                                public void confirmClick(View view) {
                                                    // 点击了再来一次
                                                    final RoomManager roomState = RoomManager.getSingleton(RoomManager.class);
                                                    // Replay is attempted only when a room is active.
                                                    // checkCurrencyForPlay codes 1 to 4 each open a
                                                    // different pay or shortage dialog, and any other
                                                    // code starts the game at once.
                                                    if (roomState.hasActiveRoom()) {
                                                        VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.continue_after_failure)}));
                                                        if (roomState.checkCurrencyForPlay() == 1) {
                                                            RoomUiHelper.showPayDialogScore(new
                                                                    DialogCallback() {
                                                                        @Override
                                                                        public void cancelClick(View view) {
                                                                            BaseActivity.postStartActivity(PaySelectActivity.class);
                                                                        }

                                                                        @Override
                                                                        public void confirmClick(View view) {
                                                                            // 切换为积分支付
                                                                            UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
                                                                            if (profile != null) {
                                                                                profile.setPayCurrencyType(Wawaji.CurrencyType.Score.getNumber());
                                                                                ConfigsManager.getInstance().saveUserProfile(profile);
                                                                                RoomUiHelper.startIntendPlay(true, roomState.getRoomId(), true, null);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void closeClick(View view) {
                                                                            // stop
                                                                            RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), true, null);
                                                                        }
                                                                    });
                                                        } else if (roomState.checkCurrencyForPlay() == 2) {
                                                            RoomUiHelper.showPayDialogCoin(new DialogCallback() {
                                                                @Override
                                                                public void cancelClick(View view) {
                                                                }

                                                                @Override
                                                                public void confirmClick(View view) {
                                                                    // 切换为币支付
                                                                    UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
                                                                    if (profile != null) {
                                                                        profile.setPayCurrencyType(Wawaji.CurrencyType.Coin.getNumber());
                                                                        ConfigsManager.getInstance().saveUserProfile(profile);
                                                                        RoomUiHelper.startIntendPlay(true, roomState.getRoomId(), true, null);
                                                                    }

                                                                }

                                                                @Override
                                                                public void closeClick(View view) {
                                                                    // stop
                                                                    RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), true, null);
                                                                }
                                                            });
                                                        } else if (roomState.checkCurrencyForPlay() == 3) {
                                                            RoomUiHelper.showStartGamePayDialog(new DialogCallback() {
                                                                @Override
                                                                public void cancelClick(View view) {
                                                                }

                                                                @Override
                                                                public void confirmClick(View view) {
                                                                }

                                                                @Override
                                                                public void closeClick(View view) {
                                                                    // stop
                                                                    RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), true, null);
                                                                }
                                                            });
                                                        } else if (roomState.checkCurrencyForPlay() == 4) {
                                                            RoomUiHelper.showNotEnoughCoinDialog(new DialogCallback() {
                                                                @Override
                                                                public void cancelClick(View view) {
                                                                }

                                                                @Override
                                                                public void confirmClick(View view) {
                                                                    // stop
                                                                    RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), true, null);
                                                                }

                                                                @Override
                                                                public void closeClick(View view) {
                                                                    // stop
                                                                    RoomUiHelper.startIntendPlay(false, roomState.getRoomId(), true, null);
                                                                }
                                                            });
                                                        } else {
                                                            RoomUiHelper.startIntendPlay(true, roomState.getRoomId(), true, null);
                                                        }
                                                        lastActionTime = System.currentTimeMillis();
                                                    }
                                                }

                                                @Override
                                                public void closeClick(View view) {
                                                }
                                            })
                                            .build()
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // On a win, the operation area gives way to the success panel after the
                        // view state moves to WAWA_GAME_OVER.
                        SoundPlayUtils.play(SoundPlayUtils.MusicType.GAME_SUCCESS.getValue());
                        RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.CLAW_SUCCESS.toString());

                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                Logger.info(TAG, "CommonViewUI.changeViewShow " + MessageType.USER_CLAW_SUCCESS.toString());
                                OperationView.changeState(OperationAreaViewState.WAWA_GAME_OVER);

                                operationArea.setVisibility(View.INVISIBLE);
                                clawSuccessArea.setVisibility(View.VISIBLE);
                            }
                        });

                        // 补充积分
                        if (roomType == 1) {
                            int scores = user.getScores();
                            user.setScores(scores + roomInfo.getClawRewardScore());
                        } else if (roomType == 2) {
                            int reward_type = roomInfo.getSuccessRewardType();
                            if (reward_type == 1) {
                                int coin = user.getCoins() + roomInfo.getSuccessReward();
                                user.setCoins(coin);
                            } else if (reward_type == 2) {
                                int score = user.getScores() + roomInfo.getSuccessReward();
                                user.setScores(score);
                            }
                        }
                    }

                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            operationArea.updateUserBalance(user.getCoins(), user.getScores());
                        }
                    });

                    // send log to server
                    GameLog log = roomState.getCurrentGameLog();
                    if (log != null) {
                        log.setCloseRct(PlayerController.getSingleton(PlayerController.class).getReconnectTimes());
                        log.setClawResult((messageType == MessageType.USER_CLAW_FAILURE) ? GameOperType.CLAW_FAIL.toString() : GameOperType.CLAW_SUCCESS.toString());
                        log.setClawJudge(System.currentTimeMillis() - log.getTstamp());
                        MyController.statisticManager.offerEvent(PBEventType.STREAM_LOG, "client/log", JsonUtils.toJson(log), String.valueOf(log.getGameId()));
                    }
                }
            }
        }
    }

    @Override
    public void onOperationClick(View view, boolean stillPlaying) {
        // "Once again" on the success panel returns to the operation area only when the player is
        // no longer in a game.
        switch (view.getId()) {
            case R.id.bt_onceagain_room:
                if (!stillPlaying) {
                    hideClawSuccessPager();
                    operationArea.setVisibility(View.VISIBLE);
                    clawSuccessArea.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDismissClicked(View view) {
        // Closes the most recently opened details or records dialog, if one was opened.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
