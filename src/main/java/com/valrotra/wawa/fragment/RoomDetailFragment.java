/*
 * Runs the claw-machine room screen inside QuickGrabActivity. It plays the machine's video stream
 * and shows the player's controls, timers, aim point and chat, and it reacts to room messages
 * delivered through onReceiveMessage. initViews does the setup once a user is signed in, the first
 * window focus does a one-time layout fit and picks the stream, and each resume re-syncs room
 * state. Shared singletons (RoomManager, PlayerController, MusicPlayer, DataManager) hold room,
 * game and playback state; the fragment reads them and pushes results to its views. Callbacks that
 * touch views go through post2MainThread, and room updates apply only while the scene type is
 * ROOM.
 */
package com.valrotra.wawa.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.dalrerio.media.player.CommonVideoView;
import com.dalrerio.media.player.GameInfos;
import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.ping.PBEventType;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.GameRecordActivity;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.ClawSuccessOperationArea;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.model.GameLog;
import com.valrotra.wawa.activities.room.model.GameOperType;
import com.valrotra.wawa.activities.room.model.GamePlayStatus;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.activities.room.model.ResolutionType;
import com.valrotra.wawa.activities.room.viewui.ShowCurrentUser;
import com.valrotra.wawa.activities.room.viewui.WawaOpGroupView;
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
import com.valrotra.wawa.modules.RechargeTagManager;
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

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import unnamed.ShareRewardRequest;
import unnamed.DollCountRequest;
import unnamed.GameController;
import unnamed.CommonUtils;
import unnamed.GlideUtil;
import unnamed.RedPacketManager;
import unnamed.DialogCallback;
import unnamed.PlayAgainDialog;
import unnamed.RewardDialog;
import unnamed.ViewPagerHelper;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.ResponseCallback;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ImageTextCallbacks;
import unnamed.RoomMessageListener;
import unnamed.ClawSuccessOperationAreaCallback;
import unnamed.RoomUiHelper;
import unnamed.RoomManager;
import unnamed.OperationView;
import unnamed.GameOperationUI;
import unnamed.WawaWatchUserView;
import unnamed.FragmentPageAdapter;
import unnamed.GuideStep;
import unnamed.GuideListener;
import unnamed.GuideHelper;
import unnamed.OperationAreaListener;
import unnamed.SimpleCallback;
import unnamed.ShareInfoRequest;

/**
 * 房间详情界面
 */

public class RoomDetailFragment extends Fragment implements View.OnClickListener, RoomMessageListener, ClawSuccessOperationAreaCallback {

    private final String logTag = RoomDetailFragment.class.getSimpleName();

    private View rootView;
    /**
     * Spacer next to the network state view. updateSpaceLayout resizes it each time
     * currentUserView shows or hides.
     */
    private Space networkStateSpace;
    private LinearLayout bottomPager;
    private ImageText titleBar;
    private View videoFrame;
    private CommonVideoView videoView;
    private ShowCurrentUser currentUserView; //显示当前玩家
    private Button changeCameraButton; //切换摄像头按钮
    private TextView feedbackText; //反馈问题按钮
    private TimeCountDown timeoutCountDown; //倒计时文字
    private TimeCountDown roomCountDown;  //个人私有瞄准点倒计时
    private DollShowAnimView dollShowAnim; //娃娃显示动画
    /**
     * Aim point overlay. It is visible only while an aim point has a positive expiry time, and
     * setScreenFit's index listener enables it only while camera index 1 is shown.
     */
    private AimingPoint aimingPoint;
    private ScrollTextView driftText; //飘屏文字
    /**
     * Panel shown when the signed-in user wins a claw. changeRoomData resets it unless a
     * SHARE_RESULT extra is pending.
     */
    private ClawDollSuccessPager successPager;
    private NoStreamDefaultPage noStreamPage; //视频加载默认界面(占位图)
    /**
     * Game controls. Its state changes toggle rechargeImage. After an own win it is hidden in
     * favour of clawSuccessArea, and the play-again button brings it back.
     */
    private WawaOpGroupView operationArea;
    private ClawSuccessOperationArea clawSuccessArea;
    private LottieAnimationView clawResultAnimation; //抓取结果动画区域
    private LottieAnimationView readyAnimation; //准备开始动画区域
    private NotimeAnimationView noTimeAnimation;
    private LottieAnimationView shareGuideAnimation; //分享引导动画
    private RedPacketsLayout redPacketsLayout; //抢红包悬浮动画
    private ImageView rechargeImage;
    private ChatRecy chatList;
    private ViewPager dollDetailsPager;
    /**
     * Filled in onViewCreated in the same order as pageFragments, so title i labels page i in the
     * indicator.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Stays null when no user is signed in, because initViews creates it only on the signed-in
     * path.
     */
    private WawaWatchUserView roomUiHelper;

    /**
     * Pages in the order doll pictures, latest records, master records, matching the PAGE_
     * constants and tabTitles. Stays null unless all three newInstance calls return a page.
     */
    private ClawedFragment[] pageFragments;
    private FragmentPageAdapter pagerAdapter;
    private ClawedLastRecordFragment lastRecordFragment;
    private ClawedMasterRecordFragment masterRecordFragment;
    private DollPicsFragment dollPicsFragment;
    /**
     * Last detail dialog opened by the detail or record button; onDismissDialog dismisses it.
     */
    private FullScreenDialogFragment fullScreenDialog;
    private NetworkStateView networkStateView;

    /**
     * 1 while a personal aim point is active, 0 while a room aim point is active, 2 with none. The
     * expiry listener sets it, and the camera index listener reads it to choose the switch button
     * background.
     */
    private int aimPointMode = 2;
    /**
     * Attempts made by fetchRoomLatestInfo. Each call adds one, and it goes back to zero only
     * after the retries give up.
     */
    private int fetchCount;
    private RoomManager gameManager;
    private PlayerController playerController;
    /**
     * Room id stored at the end of each refreshRoomState. changeRoomData compares the current room
     * against it and clears chat when they differ.
     */
    private long lastRoomId;
    /**
     * Set true on the player's grasp and false on a claw result or game end. While true it keeps
     * the timeout counter and low-time blink from showing, and updateGameViews uses it to decide
     * whether the result animation stays visible.
     */
    private boolean gameInProgress;
    /**
     * When true, the next refreshRoomState starts room music from scratch instead of resuming it.
     * onRestart sets it again.
     */
    private boolean needPlayMusic = true;
    /**
     * True until the first window focus. While it is set, refreshRoomState skips the room refresh
     * and the latest-info fetch.
     */
    private boolean needFocusInit = true;
    private User activeUser;
    private UserProfile userProfile;
    /**
     * Game id taken from PlayerController game info, intend-play data or claw result messages. A
     * value of zero makes fetchShareConfig and showShareReward send nothing.
     */
    private long gameId;
    /**
     * Time in ms of the last grasp or play-again choice. It keeps the claw result animation from
     * restarting within 1000 ms.
     */
    private long lastSuccessTime;
    /**
     * onRefreshRoom and onReloadRoom reset it to zero. While chat is delayed, it also scales each
     * message's display delay.
     */
    private int chatCount; // 收到消息计数
    private boolean isChatDelayed; // 是否延时
    /**
     * Read from the "is_from_quickgrab" argument in onCreate. It skips the initial aim point
     * lookup and changes which guides applyAimPointGuide shows.
     */
    private boolean isFromQuickGrab;
    /**
     * Index constants for pageFragments and tabTitles, in pager order.
     */
    private static final int PAGE_DOLL_DETAILS = 0;
    private static final int PAGE_RECORD = 1;
    private static final int PAGE_MASTER_RECORD = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a QuickGrabActivity, or the cast throws ClassCastException. Registering
        // this fragment as its page listener lets the activity call the listener methods
        // implemented below.
        QuickGrabActivity activity = (QuickGrabActivity) getActivity();
        if (activity != null) {
            activity.setPageListener(this);
        }
        if (getArguments() != null) {
            isFromQuickGrab = getArguments().getBoolean("is_from_quickgrab");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        rootView = inflater.inflate(R.layout.activity_room_detail, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles are added before initViews so that all three exist when the indicator builds its
        // tab views from tabTitles.
        tabTitles.add(getString(R.string.doll_details));
        tabTitles.add(getString(R.string.lately_grasp_record));
        tabTitles.add(getString(R.string.grasp_doll_expert));
        initViews(view);
    }

    private void initViews(View view) {
        // Looks up every view first. The signed-in branch below then attaches listeners to views
        // that are already bound.
        titleBar = view.findViewById(R.id.titlebar);
        videoView = view.findViewById(R.id.video_view);
        videoFrame = view.findViewById(R.id.video_frame);
        bottomPager = view.findViewById(R.id.bottom_vp);
        feedbackText = view.findViewById(R.id.tv_question_feedback);
        driftText = view.findViewById(R.id.tv_drift);
        currentUserView = view.findViewById(R.id.show_currentuser);
        timeoutCountDown = view.findViewById(R.id.tv_timeout_inprogress);
        chatList = view.findViewById(R.id.chat_recy);
        successPager = view.findViewById(R.id.clawdoll_success_pager);
        noStreamPage = view.findViewById(R.id.nostrean_loading);
        dollShowAnim = view.findViewById(R.id.doll_show_animview);
        operationArea = view.findViewById(R.id.operation_area);
        clawSuccessArea = view.findViewById(R.id.clawsuccess_operation_area);
        aimingPoint = view.findViewById(R.id.aimpoint);
        // Skipped on quick-grab entry. onRefreshRoom and onReloadRoom request the aim point
        // location whatever the entry path.
        if (!isFromQuickGrab) {
            aimingPoint.getAimpointLocation();
        }
        dollDetailsPager = view.findViewById(R.id.vp_gameroom_dolldetails);
        changeCameraButton = view.findViewById(R.id.bt_change_camera);
        redPacketsLayout = view.findViewById(R.id.red_packets_layout);
        roomCountDown = view.findViewById(R.id.tv_room_count_down);
        roomCountDown.setFormatType(222);
        clawResultAnimation = view.findViewById(R.id.animation_get_claw_result);
        // Each Lottie view loads its images from the "images/" asset folder and its animation file
        // named by a string resource. The strong cache keeps the parsed animation in memory for
        // replays.
        clawResultAnimation.setImageAssetsFolder("images/");
        clawResultAnimation.setAnimation(ResourceUtil.getString(R.string.get_claw_result_animation), LottieAnimationView.CacheStrategy.Strong);
        readyAnimation = view.findViewById(R.id.animation_ready);
        readyAnimation.setImageAssetsFolder("images/");
        readyAnimation.setAnimation(ResourceUtil.getString(R.string.ready_go_name), LottieAnimationView.CacheStrategy.Strong);
        shareGuideAnimation = view.findViewById(R.id.animation_share_guide);
        shareGuideAnimation.setImageAssetsFolder("images/");
        shareGuideAnimation.setAnimation(ResourceUtil.getString(R.string.share_guide_animation), LottieAnimationView.CacheStrategy.Strong);
        noTimeAnimation = view.findViewById(R.id.animation_no_time);

        networkStateView = view.findViewById(R.id.network_state_view);
        networkStateSpace = view.findViewById(R.id.network_state_view_space);
        rechargeImage = view.findViewById(R.id.img_recharge);
        // Keeps the spacer's size in step with the current-player badge, whichever way its
        // visibility changes.
        currentUserView.setVisibleListner(new ShowCurrentUser.VisibilityListener() {
            @Override
            public void onShow() {
                updateSpaceLayout();
            }

            @Override
            public void onHide() {
                updateSpaceLayout();
            }
        });
        // lastRoomId starts as the current room, so the first changeRoomData call doesn't clear
        // chat for the room just entered.
        activeUser = MyController.baiscData.getActiveUser();
        gameManager = RoomManager.getSingleton(RoomManager.class);
        lastRoomId = gameManager.getRoomId();
        userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        // With no signed-in user, the login screen is opened and everything else in this method is
        // skipped. The listeners, pages, roomUiHelper and playerController then stay unset.
        if (activeUser == null) {
            BaseActivity.postStartActivity(SelectLoginActivity.class);
        } else {
            DataManager.getInstance().setUserSceneType(UserSceneType.ROOM);
            // Sends a room-entry analytics event named from TDConstants values and tagged with the
            // room name.
            VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, TDConstants.ENTER, TDConstants.ROOM}), gameManager.getCurrentRoomName());
            changeCameraButton.setOnClickListener(this);
            driftText.setWindowManager(getActivity().getWindowManager());
            roomUiHelper = new WawaWatchUserView(view);
            Drawable feedback = ResourceUtil.getDrawable(R.drawable.question_feedback);
            // The icon is sized to 25 by 25 dp and placed above the label. The negative 3 dp
            // padding pulls it 3 dp closer to the text.
            if (feedback != null) {
                feedback.setBounds(0, 0, MyController.uiHelper.dp2px(25), MyController.uiHelper.dp2px(25));
            }
            feedbackText.setCompoundDrawablePadding(-MyController.uiHelper.dp2px(3));
            feedbackText.setCompoundDrawables(null, feedback, null, null);
            feedbackText.setOnClickListener(this);
            clawSuccessArea.setClawSuccessOperationAreaCallback(this);
            titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
                @Override
                public void onImageClick(View view) {
                    // The back image finishes the whole host activity, not only this fragment.
                    getActivity().finish();
                }
            });

            clawSuccessArea.setShareResultListener(new SimpleCallback() {
                @Override
                public void onSuccess() {
                    Logger.debug(logTag, "分享成功");
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_success)}));
                    // A reward is claimed only if the share config last loaded by fetchShareConfig
                    // exists and marks rewards as available. It stays null until that request
                    // succeeds.
                    if (shareRewardConfig != null && shareRewardConfig.isRewardAble()) {
                        showShareReward();
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onCancel() {

                }
            });
            lastRecordFragment = ClawedLastRecordFragment.newInstance(0);
            masterRecordFragment = ClawedMasterRecordFragment.newInstance(0);
            dollPicsFragment = DollPicsFragment.newInstance(0);
            // The array is built only when all three pages were created. The adapter below
            // receives whatever pageFragments holds.
            if (lastRecordFragment != null && masterRecordFragment != null && dollPicsFragment != null) {
                pageFragments = new ClawedFragment[]{
                        dollPicsFragment, //娃娃图鉴
                        lastRecordFragment, //最近抓取
                        masterRecordFragment}; //抓取达人
            }
            // The adapter is created once and reused if initViews runs again on the same instance.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentPageAdapter(getChildFragmentManager(), pageFragments);
            }
            dollDetailsPager.setAdapter(pagerAdapter);
            // A limit of 2 with three pages keeps every page in memory, so switching tabs doesn't
            // recreate any of them.
            dollDetailsPager.setOffscreenPageLimit(2);

            initIndicator(view);
            // Both buttons open a FullScreenDialogFragment with game_type 0. current_select is 0
            // here and 1 for the record button, which are the values of PAGE_DOLL_DETAILS and
            // PAGE_RECORD.
            view.findViewById(R.id.btn_room_doll_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullScreenDialog = new FullScreenDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_select", 0);
                    bundle.putInt("game_type", 0);
                    fullScreenDialog.setArguments(bundle);
                    fullScreenDialog.show(getChildFragmentManager(), "MyDialogFragment");
                }
            });
            view.findViewById(R.id.btn_room_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullScreenDialog = new FullScreenDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_select", 1);
                    bundle.putInt("game_type", 0);
                    fullScreenDialog.setArguments(bundle);
                    fullScreenDialog.show(getChildFragmentManager(), "MyDialogFragment");
                }
            });
            // The countdown listener must be installed before refreshRoomState or onGameStart call
            // start(), or the first ticks would have no visibility handling.
            initTimeCountDown();
            // playerController must be set before startMediaPlayback, which calls init on it.
            playerController = PlayerController.getSingleton(PlayerController.class);
            startMediaPlayback();
            SoundPlayUtils.init(getActivity());
            if (null != playerController) {
                // Uses the game id already known to the player controller, so a game in progress
                // gets its share button text without waiting for onGameStart.
                GameInfos gameInfos = playerController.getGameInfos();
                if (gameInfos != null) {
                    gameId = gameInfos.mGameId;
                    fetchShareConfig(gameId);
                }
            }
            operationArea.setWawaOperateStatusListener(new OperationAreaListener() {
                @Override
                public void onOperationAreaChanged(final OperationAreaViewState state) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            // Hidden while a game is in progress or over, or whenever the
                            // operation area itself isn't visible. Shown in every other state.
                            if (state == OperationAreaViewState.WAWA_GAME_OVER || state == OperationAreaViewState.WAWA_GAME_INPROGRESS || operationArea.getVisibility() != View.VISIBLE) {
                                rechargeImage.setVisibility(View.GONE);
                            } else {
                                rechargeImage.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            aimingPoint.setOnAimPointExpireTimeListener(new AimingPoint.OnAimPointExpireTimeListener() {
                @Override
                public void onAimPointExpireTime(final int type, final long expireTime, final boolean aimpointRefresh) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            // expireTime is in ms. A positive value means an aim point is active,
                            // so the overlay is shown and the mode and button background follow
                            // its type.
                            if (expireTime > 0) {
                                aimingPoint.setVisibility(View.VISIBLE);
                                if (type == AimingPoint.TYPE_PERSONAL) { //私有瞄准点
                                    changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_personal);
                                    aimPointMode = 1;
                                    // A personal aim point runs the guide with mode 1 and its
                                    // refresh flag. A room aim point passes mode 2 and no refresh,
                                    // so none of the branches that need mode 1 fire.
                                    applyAimPointGuide(aimPointMode, aimpointRefresh);
                                } else if (type == AimingPoint.TYPE_ROOM) {
                                    changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_room);//正方形带点的按钮
                                    aimPointMode = 0;
                                    applyAimPointGuide(2, false);
                                }
                                // Example: expireTime 900000 gives 900 seconds. The earlier
                                // countdown is cancelled first so two countdowns never drive the
                                // same view.
                                int timeout = (int) (expireTime / 1000);
                                roomCountDown.cancel();
                                roomCountDown.start(timeout);
                                roomCountDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
                                    @Override
                                    public void onCountDownStart() {
                                    }

                                    @Override
                                    public void onCountDownLoading(int countSecond) {
                                        // The counter stays hidden until fewer than 300 seconds
                                        // are left. With 900 s it first appears at 299.
                                        if (countSecond < 300) {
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
                                        roomCountDown.setVisibility(View.GONE);
                                        changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                                        aimingPoint.setEnabled(false);
                                        aimingPoint.setVisibility(View.GONE);
                                        aimPointMode = 2;
                                        aimingPoint.getPersonalAimpointTime();
                                    }
                                });
                            } else {
                                // A zero or negative expiry means no aim point. This is the same
                                // reset as on expiry, but the guide is run with mode 2 instead of
                                // querying again.
                                roomCountDown.setVisibility(View.GONE);
                                changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                                aimingPoint.setEnabled(false);
                                aimingPoint.setVisibility(View.GONE);
                                aimPointMode = 2;
                                applyAimPointGuide(aimPointMode, aimpointRefresh);
                            }
                        }
                    });
                }
            });
            operationArea.getGameInProgressViewUI().setGraspListener(new GameOperationUI.OnGraspListener() {
                @Override
                public void onGrasp() {
                    // Only the user currently running the machine reacts to the grasp. Watchers
                    // keep their timers and animations.
                    if (RoomUiHelper.isSelfInUsingGame()) {
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                if (timeoutCountDown != null) {
                                    timeoutCountDown.cancel();
                                    timeoutCountDown.setVisibility(View.GONE);
                                }
                                if (noTimeAnimation != null) {
                                    noTimeAnimation.stopBlink();
                                    noTimeAnimation.setVisibility(View.GONE);
                                }
                                if (clawResultAnimation != null) {
                                    // Debounce example: a grasp at t=5000 after one at t=4500 is
                                    // 500 ms apart, so the animation doesn't restart.
                                    // lastSuccessTime is updated on every grasp either way.
                                    if (System.currentTimeMillis() - lastSuccessTime > 1000) {
                                        if (!clawResultAnimation.isAnimating()) {
                                            clawResultAnimation.setVisibility(View.VISIBLE);
                                            clawResultAnimation.playAnimation();
                                        }
                                    }
                                    lastSuccessTime = System.currentTimeMillis();
                                }
                                SoundPlayUtils.play(SoundPlayUtils.MusicType.GO.getValue());
                            }
                        });
                        // Set right away rather than inside the posted block, so the flag is
                        // already true before the UI work runs.
                        gameInProgress = true;
                    }
                }
            });
            // Hands these two views to RedPacketManager. onDestroy resets that manager.
            RedPacketManager.setViews(redPacketsLayout, clawSuccessArea);
            loadRechargeTag();
        }
    }


    private void loadRechargeTag() {
        RechargeTagManager.getInstance().getTagImgUrl(new RechargeTagManager.RequestNetListener() {
            @Override
            public void onSuccess(final String tagImgUrl) {
                // An empty URL leaves the image as it was. Otherwise Glide loads it on the main
                // thread.
                if (!TextUtils.isEmpty(tagImgUrl)) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            GlideUtil.display(tagImgUrl, rechargeImage);
                        }
                    });
                }
            }
        });
    }

    private void applyAimPointGuide(final int mode, boolean aimpointRefresh) {
        // mode is 1 for a personal aim point and 2 otherwise (see the expiry listener).
        // aimpointRefresh comes from that listener unchanged.
        Logger.debug(logTag, "====" + mode + "=====" + isFromQuickGrab + "====" + aimpointRefresh + "====" + userProfile.isFirstQuickEnterRoom());
        if (userProfile.isFirstEnterRoom()) { //进入房间
            // First room entry: the guide runs for any mode. When it finishes, the first-entry
            // flag is cleared and mode 1 records the aim point as seen. A quick-grab entry also
            // clears its own flag and shows the quick hint, unless the guide was dismissed.
            GuideHelper.showGuide(changeCameraButton, mode, isFromQuickGrab, new GuideListener() {
                @Override
                public void onGuideFinish(int type) {
                    if (userProfile != null) {
                        userProfile.setFirstEnterRoom(false);
                        if (mode == 1) {
                            userProfile.setShowAimPoint(true);
                        }
                        if (isFromQuickGrab) {
                            userProfile.setFirstQuickEnterRoom(false);
                            if (type != GuideStep.DISMISSED) {
                                showQuickGuide(true);
                            }
                        }
                    }
                }
            });
        } else { //非首次进入
            // Later quick-grab entries. The aim point guide appears only for a refreshed personal
            // aim point (mode 1) that the user hasn't been shown yet.
            if (isFromQuickGrab) {  //------------快速抓娃娃
                if (userProfile.isFirstQuickEnterRoom()) { //进入快速抓
                    // The first quick-grab visit is consumed right away. Then either the aim point
                    // guide is followed by the quick hint, or showQuickGuide is called with false.
                    userProfile.setFirstQuickEnterRoom(false);
                    if (aimpointRefresh && !userProfile.isShowAimPoint() && mode == 1) {
                        GuideHelper.showGuide(changeCameraButton, mode, isFromQuickGrab, new GuideListener() {
                            @Override
                            public void onGuideFinish(int type) {
                                userProfile.setShowAimPoint(true);
                                showQuickGuide(true);
                            }
                        });
                    } else {
                        showQuickGuide(false);
                    }
                } else {
                    if (aimpointRefresh && !userProfile.isShowAimPoint() && mode == 1) {
                        GuideHelper.showGuide(changeCameraButton, mode, false, new GuideListener() {
                            @Override
                            public void onGuideFinish(int type) {
                                userProfile.setShowAimPoint(true);
                            }
                        });
                    }
                }
            } else {
                // Regular room, not the first entry. Unlike the quick-grab branches, the seen flag
                // is set before the guide shows, so a guide left unfinished is still not repeated.
                if (aimpointRefresh && mode == 1 && !userProfile.isShowAimPoint()) {
                    userProfile.setShowAimPoint(true);
                    GuideHelper.showGuide(changeCameraButton, mode, isFromQuickGrab, new GuideListener() {
                        @Override
                        public void onGuideFinish(int type) {
                        }
                    });
                }
            }
        }
        // The profile is saved after every call, whichever branch ran.
        ConfigsManager.getInstance().saveUserProfile(userProfile);
    }

    private void showQuickGuide(boolean showGuide) {
        // Forwards the flag to GuideHelper.showHint for a fixed view id and ignores the finish
        // callback.
        GuideHelper.showHint(R.id.laaa, showGuide, new GuideListener() {
            @Override
            public void onGuideFinish(int type) {

            }
        });
    }

    private void updateSpaceLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) networkStateSpace.getLayoutParams();
        // A visible current-player badge gives the spacer the x28 by y171 dimensions. A hidden
        // badge shrinks it to x24 by y21.
        if (currentUserView.getVisibility() == View.VISIBLE) {
            layoutParams.width = ResourceUtil.getDimension(R.dimen.x28);
            layoutParams.height = ResourceUtil.getDimension(R.dimen.y171);
        } else {
            layoutParams.width = ResourceUtil.getDimension(R.dimen.x24);
            layoutParams.height = ResourceUtil.getDimension(R.dimen.y21);
        }
        networkStateSpace.setLayoutParams(layoutParams);
    }

    /**
     * Written on the request's worker callback and read on the main thread and in the share
     * success callback. null until the first successful response.
     */
    ShareRewardConfigData shareRewardConfig = null;

    private void fetchShareConfig(long gamID) {
        Logger.debug(logTag, "gamID====" + gamID);
        // A zero game id sends no request, so the share button keeps its current text.
        if (gamID != 0) {
            new ShareInfoRequest(gamID, 0) {
                @Override
                protected void onSuccess(Result result) {
                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    Logger.debug(logTag, "result====" + result.getResultJson());
                    // The "data" field of the response JSON is parsed into the config with
                    // fastjson.
                    String data = result.getJsonData().getString("data");
                    shareRewardConfig = JSON.parseObject(data, ShareRewardConfigData.class);
                    Logger.debug(logTag, "configData====" + shareRewardConfig);
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            // A non-empty button message with rewards available replaces the share
                            // text and shows the tip. Otherwise the button falls back to the plain
                            // share string.
                            if (shareRewardConfig != null && !TextUtils.isEmpty(shareRewardConfig.getBtnMessage()) && shareRewardConfig.isRewardAble()) {
                                clawSuccessArea.setShareText(shareRewardConfig.getBtnMessage());
                                clawSuccessArea.setShareTipShowHide(View.VISIBLE);
                            } else {
                                clawSuccessArea.setShareText(getResources().getString(R.string.share));
                            }
                        }
                    });
                }

                @Override
                protected void onFailed(int errorCode, String errorMessage, String serverMessage) {
                    Logger.debug(logTag, "errorcode" + serverMessage);
                }
            }.connect();
        }
    }

    private void initIndicator(View root) {
        // Builds a tab strip over dollDetailsPager. The tab count comes from pageFragments and the
        // labels from tabTitles at the same index.
        MagicIndicator magicIndicator = root.findViewById(R.id.indicator_dolldetails);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setFollowTouch(true);
        // Adjust mode spreads the tabs evenly over the navigator width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setSmoothScroll(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pageFragments.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles.get(index));
                // The text size is passed as the px value of 13 dp.
                clipPagerTitleView.setTextSize(MyController.uiHelper.dp2px(13));
                clipPagerTitleView.setTextColor(ResourceUtil.getColor(R.color.C_525252));
                clipPagerTitleView.setClipColor(ResourceUtil.getColor(R.color.C_FD5F53));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to that page, and the binding below moves
                        // the indicator line with it.
                        dollDetailsPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ResourceUtil.getColor(R.color.C_FD5F53));
                linePagerIndicator.setLineWidth(MyController.uiHelper.dp2px(30));
                linePagerIndicator.setEndInterpolator(new AccelerateDecelerateInterpolator());
                linePagerIndicator.setRoundRadius(10);
                linePagerIndicator.setXOffset(MyController.uiHelper.dp2px(20));
                return linePagerIndicator;
            }
        });


        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards pager scroll and selection events to the indicator, so swiping and
        // tapping stay in step.
        ViewPagerHelper.bind(magicIndicator, dollDetailsPager);
    }

    private void showShareReward() {
        // Claims the share reward for the current gameId. Nothing is sent while gameId is zero.
        if (gameId != 0) {
            new ShareRewardRequest(gameId, 0) {
                @Override
                protected void onSuccess(Result result) {
                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    Logger.debug(logTag, "result====" + result.getResultJson());
                    String data = result.getJsonData().getString("data");
                    final ShareRewardConfigData configData = JSON.parseObject(data, ShareRewardConfigData.class);
                    Logger.debug(logTag, "configData====" + configData);
                    final List<BuildSignInRewardType> rewards = new ArrayList<>();
                    BuildSignInRewardType reward;
                    if (configData != null) {
                        reward = new BuildSignInRewardType();
                        // A reward type text containing "币" becomes reward type 0 and one
                        // containing "积分" becomes type 2. buildRewardText renders these with
                        // GlobalConfig.coinName and scoreName. Any other type text adds no reward.
                        if (configData.getRewardType().contains("币")) {
                            reward.setType(0);
                            reward.setNum(configData.getRewardNumber());
                            rewards.add(reward);
                        } else if (configData.getRewardType().contains("积分")) {
                            reward.setType(2);
                            reward.setNum(configData.getRewardNumber());
                            rewards.add(reward);
                        }
                    }
                    // With no recognised reward no dialog is shown, so the share tip stays as it
                    // was.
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
                protected void onFailed(int errorCode, String errorMessage, String serverMessage) {
                    Logger.debug(logTag, "errorMessage" + serverMessage);

                }
            }.connect();
        }
    }

    private void showRewardDialog(List<BuildSignInRewardType> rewards) {
        Logger.debug(logTag, "====dialogShow");
        // Confirming resets the share button to its plain text and hides the tip, since the reward
        // has now been claimed. Cancel and close leave it unchanged.
        new RewardDialog.RewardDialogBuilder(getActivity())
                .setTitle(ResourceUtil.getString(R.string.claw_success_share_reward))
                .setRewards(rewards)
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
                }).build().show();
    }

    public String buildRewardText(List<BuildSignInRewardType> rewards) {
        // Null or empty input gives an empty string.
        if (rewards == null || rewards.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("成功抢到红包！获得");
        for (int i = 0; i < rewards.size(); i++) {
            BuildSignInRewardType reward = rewards.get(i);
            // Each reward adds "number + unit," by type: 0 coins, 1 free coupons, 2 scores, 3 a
            // formatted duration of aim time, 4 cash items. Other types add nothing.
            switch (reward.getType()) {
                case 0:
                    builder.append(reward.getNum() + GlobalConfig.coinName + ",");
                    break;
                case 1:
                    builder.append(reward.getNum() + "张" + ResourceUtil.getString(R.string.free_coupon) + ",");
                    break;
                case 2:
                    builder.append(reward.getNum() + GlobalConfig.scoreName + ",");
                    break;
                case 3:
                    builder.append(CommonUtils.formatDuration(reward.getNum()) + ResourceUtil.getString(R.string.aim) + ",");
                    break;
                case 4:
                    builder.append(reward.getNum() + "个" + ResourceUtil.getString(R.string.cash) + "(在消息中查看),");
                    break;
            }
        }
        String result = builder.toString();
        // Replaces the trailing comma with the closing mark. Example: type 0 with 5 and type 2
        // with 10 end as "…5" + coinName + ",10" + scoreName + "！".
        return result.substring(0, result.length() - 1) + "！";
    }

    private void initTimeCountDown() {
        timeoutCountDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onCountDownStart() {
                Logger.debug(logTag, "TimeCountDown onCountDownStart");
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // The counter appears on start only if the player hasn't grasped yet.
                        // After a grasp it stays hidden.
                        if (!gameInProgress) {
                            timeoutCountDown.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onCountDownLoading(final int second) {
                Logger.debug(logTag, "TimeCountDown onCountDownLoading " + second);
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // The no-time blink starts only at exactly
                        // GlobalConfig.secondsBeforeEnding left, only for the current player
                        // (checked through both helper and room info), and only before a grasp.
                        if (second == GlobalConfig.secondsBeforeEnding &&
                                RoomUiHelper.isSelfInUsingGame() &&
                                gameManager.getRoomInfo().getInUsingUserId() == MyController.baiscData.getActiveUser().getUserId() &&
                                !gameInProgress) {
                            if (noTimeAnimation != null) {
                                noTimeAnimation.setVisibility(View.VISIBLE);
                                noTimeAnimation.startBlink();
                            }
                        }
                        // The countdown sound plays once, on the tick where 5 seconds remain, for
                        // the current player.
                        if (second == 5 && RoomUiHelper.isSelfInUsingGame()) {
                            SoundPlayUtils.play(SoundPlayUtils.MusicType.TIME_COUNT_DOWN.getValue());
                        }
                    }
                });
            }

            @Override
            public void onCountDownError() {
                Logger.debug(logTag, "TimeCountDown onCountDownError ");
            }

            @Override
            public void onCountDownFinish() {
                Logger.debug(logTag, "TimeCountDown onCountDownFinish ");
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // On finish the counter is hidden and any blink is stopped, whether or not
                        // it was showing.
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

    private void startMediaPlayback() {
        // Playback is set up only when both room and machine info are known and the machine has at
        // least one media pull address. The media and CDN address lists are passed with the
        // 480x640 resolution type.
        if (gameManager.getRoomInfo() != null && gameManager.getMachineInfo() != null) {
            DollRoom.MachineInfo machine = gameManager.getMachineInfo();
            List<String> machineMediaUrlList = machine.getMediaPullAddress();
            if (machineMediaUrlList != null && machineMediaUrlList.size() > 0) {
                playerController.init(
                        getActivity(),
                        machine.getMediaPullAddress(),
                        machine.getCdnPullAddress(),
                        false,
                        ResolutionType.w480h640
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 切换摄像头
             */
            case R.id.bt_change_camera:
                // The camera switch first plays the operation sound.
                SoundPlayUtils.play(SoundPlayUtils.MusicType.OPER.getValue());
                switchCamera();
                break;
            case R.id.tv_question_feedback://问题反馈
                VrHelper.onEvent(ResourceUtil.format("【$0】$1$2", new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM, ResourceUtil.getString(R.string.question_feedback)}));
                // The feedback text logs an analytics event and opens the game record screen.
                BaseActivity.postStartActivity(GameRecordActivity.class);
                break;
        }
    }

    public void switchCamera() {
        VrHelper.onEvent(ResourceUtil.format("【$0】$1$2", new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM, TDConstants.SWITCHOVER + TDConstants.SCENE}));
        // The camera is toggled only when a player controller exists. The SWITCH operation is
        // reported to the room manager either way.
        if (null != playerController) {
            playerController.toggleCamera();
        }
        gameManager.updateGameOperation(GameOperType.SWITCH.toString());
    }

    //播放飘屏文字
    private void showDriftResult(final String adorableName,
                                 final boolean isSucessful,
                                 final int useridRareDoll) {
        // Runs on the main thread and swallows exceptions. A success reloads the latest-records
        // page; the winner sees the success panel, while watchers trigger a red packet fetch for
        // this room and gameId. The drift banner then shows SUCCESS or FAIL with the player's
        // name.
        Logger.debug(logTag, "======> startDrift " + adorableName + " " + isSucessful);
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    if (isSucessful) {
                        lastRecordFragment.loadRecords();
                        if (useridRareDoll == activeUser.getUserId()) { //成功
                            showSuccessPager();
                        } else {
                            RedPacketManager.fetchRedPacket(gameManager.getRoomId(), gameId);
                        }
                    }
                    if (isSucessful) {
                        showDriftText("SUCCESS", adorableName, ResourceUtil.getColor(R.color.C_FBDA67));
                    } else {
                        showDriftText("FAIL", adorableName, ResourceUtil.getColor(R.color.C_FBDA67));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showDriftText(String type, String content, int color) {
        try {
            // The window manager is set again on each call, as well as in initViews, before the
            // scroll starts. Failures are printed and reported as an analytics event.
            driftText.setType(type);
            driftText.setText(content);
            driftText.setTextColor(color);
            driftText.setWindowManager(getActivity().getWindowManager());
            driftText.startScroll();
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e);
        }
    }

    private void showSuccessPager() {
        // Shows the win panel and refreshes the doll count through DollCountRequest's static
        // helper.
        successPager.show();
        DollCountRequest.refreshDollCount();
    }

    private void hideSuccessPager() {
        successPager.hide();
    }


    @Override
    public void onOperationClick(View view, boolean isClose) {
        // Only the play-again button with isClose false swaps back from the success area to the
        // game controls and shows the recharge image again. The share guide animation is hidden
        // after any operation.
        switch (view.getId()) {
            case R.id.bt_onceagain_room:
                if (!isClose) {
                    hideSuccessPager();
                    //页面操作区--------游戏状态
                    operationArea.setVisibility(View.VISIBLE);
                    clawSuccessArea.setVisibility(View.GONE);
                    if (rechargeImage != null) {
                        rechargeImage.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        if (shareGuideAnimation != null) {
            shareGuideAnimation.setVisibility(View.GONE);
        }
    }

    private void fetchShareTipState() {
        new DollCountRequest(false) {
            @Override
            protected void onSuccess(Result result) {
                // The integer "data" field is the share state. 1 plays the share guide animation
                // and hides the tip; any other value shows the tip.
                final int shareState = result.getJsonData().getIntValue("data");
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        if (shareState == 1) {
                            if (shareGuideAnimation != null) {
                                shareGuideAnimation.playAnimation();
                                clawSuccessArea.setShareTipShowHide(View.INVISIBLE);
                            }
                        } else {
                            clawSuccessArea.setShareTipShowHide(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage, String serverMessage) {
                Logger.debug("devtag", serverMessage);
            }
        }.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-syncs the room through the same path used by onRefreshRoom and
        // onReloadRoom.
        refreshRoomState();
    }

    private void refreshRoomState() {
        try {
            // Shows the no-stream placeholder until the camera index listener in setScreenFit
            // hides it once video arrives.
            if (noStreamPage != null && !noStreamPage.isVisibleState()) {
                noStreamPage.show();
            }
            DataManager.getInstance().setUserSceneType(UserSceneType.ROOM);
            Logger.debug(logTag, Constants.LOG_PREFIX + "onResume " + gameManager.getCurrentWsUrl());
            operationArea.updateUI();
            // On the first pass, or after onRestart, room music starts only if nothing is playing,
            // and the flag is cleared only then. Later passes resume paused music.
            if (needPlayMusic) {
                if (!MusicPlayer.getSingleton(MusicPlayer.class).isPlaying()) {
                    MusicPlayer.getSingleton(MusicPlayer.class).play(getActivity(), gameManager.getRoomId(), Wawaji.GameType.WAWA);
                    needPlayMusic = false;
                }
            } else {
                MusicPlayer.getSingleton(MusicPlayer.class).start();
            }
            // Room data is refreshed only after the first window focus. The latest-info fetch also
            // needs the FECTCH_ROOM_DATA extra to be true.
            if (!needFocusInit) { //刷新房间数据
                onUpdateRoom(true);
                boolean fetchRoomData = BaseActivity.getBooleanExtra("FECTCH_ROOM_DATA", false);
                Logger.debug(logTag, Constants.LOG_PREFIX + "FECTCH_ROOM_DATA " + fetchRoomData);
                if (fetchRoomData) {
                    fetchRoomLatestInfo();
                }
            }
            GameController.getSingleton(GameController.class).sendHeartbeat();
            if (gameManager.getRoomInfo() != null) {
                roomUiHelper.loadUserList(); //房间内用户头像
                Logger.debug(logTag, "--------房间内roomId--------->" + gameManager.getRoomId());
            }
            // The remaining time is recomputed before it is read. The timeout counter starts only
            // when time is left and this user is playing; otherwise it is hidden.
            gameManager.updateRemainingTime();
            long leftGameTimeout = gameManager.getRemainingSeconds();
            Logger.debug(logTag, "=========> onCreate leftGameTimeout " + leftGameTimeout);
            if (leftGameTimeout > 0 && RoomUiHelper.isSelfInUsingGame()) {
                timeoutCountDown.setStringFormat(ResourceUtil.getString(R.string.timeout));
                timeoutCountDown.start((int) leftGameTimeout);
            } else {
                timeoutCountDown.setVisibility(View.GONE);
            }
            if (networkStateView != null) {
                networkStateView.startRefresh();
            }
            // Recorded last, so the changeRoomData call made above still compared against the
            // previous room id.
            lastRoomId = gameManager.getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUpdateRoom(boolean resetPlayUrl) {
        Logger.debug(logTag, Constants.LOG_PREFIX + "onUpdateRoom");
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
        // Ignored unless the user is in the room scene. This guard is shared with onGameChange.
        if (userSceneType != UserSceneType.ROOM) {
            Logger.debug(logTag, Constants.LOG_PREFIX + "onGameChange userSceneType " + userSceneType);
            return;
        }
        changeRoomData(resetPlayUrl, false);
        refreshMachineData(resetPlayUrl);
    }

    public void changeRoomData(boolean resetSomeData, boolean hasInLogs) {
        Logger.debug(logTag, "----------changeRoomData-------> lastRoomId " + lastRoomId + " currentRoomId " + gameManager.getRoomId());
        // Chat is cleared only when the room differs from the one recorded in the last
        // refreshRoomState.
        if (lastRoomId != gameManager.getRoomId()) {
            chatList.clearMessages();
        }
        // A new game log reloads the watcher avatars and asks each existing page to refresh its
        // data.
        if (hasInLogs) {
            roomUiHelper.loadUserList(); //房间内用户头像
            if (pageFragments != null) {
                for (int i = 0; i < pageFragments.length; i++) {
                    if (pageFragments[i] != null) {
                        pageFragments[i].refreshData();
                    }
                }
            }
        }
        if (resetSomeData) {
            // An absent SHARE_RESULT extra resets the success panel. A pending share result keeps
            // the panel as it is.
            String shareResult = (String) HandleActivity.getAndRemoveExtra("SHARE_RESULT");
            Logger.debug(logTag, "shareResult " + shareResult);
            if (shareResult == null) {
                successPager.reset();
            }
        }
    }

    public void refreshMachineData(boolean resetMediaPlay) {
        // Refreshes the current-player badge from room info and the controls' UI. The stream is
        // rebuilt only when resetMediaPlay is true.
        if (currentUserView != null) {
            currentUserView.updateFromRoomInfo(gameManager.getRoomInfo());
        }
        if (playerController != null && resetMediaPlay) {
            // Playback is re-initialised from the machine addresses, any running video is stopped,
            // and it restarts on the stream that getPlayType picks.
            startMediaPlayback();
            if (!playerController.isPaused()) {
                playerController.stopVideo();
            }
            playerController.startVideoWithType(getPlayType());
        }
        if (operationArea != null) {
            operationArea.updateUI();
        }
    }

    private PlayerController.PlayType getPlayType() {
        // The current player watches the WS stream and everyone else the CDN stream.
        return RoomUiHelper.isSelfInUsingGame() ? PlayerController.PlayType.WS : PlayerController.PlayType.CDN;
    }

    private void fetchRoomLatestInfo() {
        Logger.debug(logTag, Constants.LOG_PREFIX + "fetchRoomLatestInfo fetchCount " + fetchCount);
        // Counts attempts from zero: the first call makes it 1, and failures retry at 2, 3 and 4.
        // The fourth failure (count above 3) shows a toast, refreshes with the existing data and
        // resets the count.
        fetchCount++;
        RoomUiHelper.fetchRoomInfo(gameManager.getRoomId(), "WAWA", false, new ResponseCallback<DollRoom>() {
            @Override
            public void onSuccess3(DollRoom dollRoom) {
                if (dollRoom != null) {
                    // The player controller learns the user's game and room ids before the room is
                    // refreshed on the main thread with a stream reset.
                    if (dollRoom.getUserGameInfo() != null) {
                        DollRoom.UserGameInfo userGameInfo = dollRoom.getUserGameInfo();
                        PlayerController.getSingleton(PlayerController.class).updateGameInfo(userGameInfo.getGameId(), userGameInfo.getRoomId(), gameManager.getCurrentMachineId());
                    }
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            onUpdateRoom(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String serverMessage) {
                if (fetchCount > 3) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reenter_room_tip));
                    onUpdateRoom(false);
                    fetchCount = 0;
                } else {
                    fetchRoomLatestInfo();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only pauses music and video. The success area's countdown mode is switched off
        // until it is set again.
        MusicPlayer.getSingleton(MusicPlayer.class).pause();
        if (null != playerController) {
            playerController.pauseVideo();
        }
        if (clawSuccessArea != null) {
            clawSuccessArea.setCountDownMode(false);
        }
    }

    @Override
    public void onStop() {
        // Stopping releases playback, sounds and operation views, cancels the game timer, and lets
        // the watcher and success helpers handle the pause.
        super.onStop();
        if (null != playerController) {
            playerController.stopVideo();
        }
        MusicPlayer.getSingleton(MusicPlayer.class).stop();
        SoundPlayUtils.stop();
        OperationView.finishAll();
        if (timeoutCountDown != null) {
            timeoutCountDown.cancel();
        }
        if (roomUiHelper != null) {
            roomUiHelper.onActivityPaused(getActivity());
        }
        if (clawSuccessArea != null) {
            clawSuccessArea.onActivityPaused(getActivity());
        }
        if (networkStateView != null) {
            networkStateView.stopRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The aim point countdown and red packet state are cleared when the fragment is destroyed.
        roomCountDown.cancel();
        RedPacketManager.reset();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.debug(logTag, "--------hasFocus--------->" + hasFocus);
        handleWindowFocus(hasFocus);
    }

    private void handleWindowFocus(boolean hasFocus) {
        // Runs once, on the first gain of focus. setScreenFit reads measured view sizes, which are
        // still zero before the first layout.
        if (hasFocus && needFocusInit) {
            needFocusInit = false;
            if ((gameManager.getCurrentRoom() != null) && (gameManager.getRoomInfo() != null)) {
                DollRoom.UserGameInfo userInfo = gameManager.getUserGameInfo();
                // An ongoing game for this user is passed to the player controller before the
                // stream type is chosen. resetPlayType then picks WS or CDN.
                if (userInfo != null && userInfo.isPlaying()) {
                    playerController.updateGameInfo(userInfo.getGameId(), gameManager.getRoomId(), gameManager.getCurrentMachineId());
                }
                resetPlayType();
                currentUserView.updateFromRoomInfo(gameManager.getCurrentRoom().getRoomInfo());
                Logger.info("devtag", gameManager.getRoomId() + "");
            }
            try {
                setScreenFit();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        // Called on the listener after the host restarts. It makes the next resume start room
        // music again instead of resuming.
        needPlayMusic = true;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReceiveMessage(final MessageData message) {
        // Null messages and a missing signed-in user are ignored before the type is read.
        if (message == null) {
            return;
        }
        User activeUser = MyController.baiscData.getActiveUser();
        if (activeUser == null) {
            return;
        }
        final RoomManager gameManager = RoomManager.getSingleton(RoomManager.class);
        GameLog gameLog = gameManager.getCurrentGameLog();
        MessageType type = MessageType.valueOf(message.getOp());
        // Marks the claw as finished in the room manager and stores the elapsed time since the
        // game log's timestamp.
        if (type == MessageType.CLAW_FINISH) {
            ClawFinishMessageData clawFinishMessageData = (ClawFinishMessageData) message;
            gameManager.updateGameOperation(GameOperType.CLAW_FINISH.toString());
            if (gameLog != null) {
                gameLog.setClawFinish(System.currentTimeMillis() - gameLog.getTstamp());
            }
            gameManager.updatePlayStatus(GamePlayStatus.CLAW_FINISH);
        } else if (type == MessageType.USER_CLAW_SUCCESS || type == MessageType.USER_CLAW_FAILURE) {
            //------------------此时游戏已结束--------------------------------------------
            gameInProgress = false;
            // A result ends the round. The grasp animation is cancelled, and gameId is taken from
            // the message for later share requests.
            if (clawResultAnimation != null) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        clawResultAnimation.cancelAnimation();
                        clawResultAnimation.setVisibility(View.GONE);
                    }
                });
            }
            Logger.debug(logTag, "========> USER_CLAW_SUCCESS ");
            final ClawMessageData clawMessageData = (ClawMessageData) message;
            gameId = clawMessageData.getData().getGameId();
            // Success and failure each log an event, start the drift banner and set the play
            // status. handleClawResult then applies the result for the winner's own client, and
            // the game timer stops.
            if (type == MessageType.USER_CLAW_SUCCESS) {
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, " 抓娃娃成功"}),
                        gameManager.getCurrentRoomName());
                showDriftResult(clawMessageData.getData().getNickName(), true, clawMessageData.getData().getUserId());
                gameManager.updatePlayStatus(GamePlayStatus.CLAW_SUCCESS);

            } else {
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, " 抓娃娃失败"}),
                        gameManager.getCurrentRoomName());
                showDriftResult(clawMessageData.getData().getNickName(), false, clawMessageData.getData().getUserId());
                gameManager.updatePlayStatus(GamePlayStatus.CLAW_FAIL);
            }
            handleClawResult(message);
            timeoutCountDown.stop();
        } else if (type == MessageType.USER_IN_ROOM) {
            UserInOutRoomMesageData userInOutRoomMesageData = (UserInOutRoomMesageData) message;
            if (userInOutRoomMesageData != null && userInOutRoomMesageData.getData() != null) {
                UserListData.User user = new UserListData.User();
                user.setAvatar(userInOutRoomMesageData.getData().getAvatar());
                user.setNickName(userInOutRoomMesageData.getData().getNickName());
                user.setUserId(userInOutRoomMesageData.getData().getUserId());
                // The watcher count is updated only when the manager reports that the user list
                // changed. This avoids recounting duplicate enter or leave messages.
                if (gameManager.getWatchUserManager().enterUser(user)) {
                    roomUiHelper.updateWatchNumber(false); //接收消息刷新
                }
            }
        } else if (type == MessageType.USER_OUT_ROOM) {//用户退出该房间
            UserInOutRoomMesageData userInOutRoomMesageData = (UserInOutRoomMesageData) message;
            if (userInOutRoomMesageData != null && userInOutRoomMesageData.getData() != null) {
                UserListData.User user = new UserListData.User();
                user.setAvatar(userInOutRoomMesageData.getData().getAvatar());
                user.setNickName(userInOutRoomMesageData.getData().getNickName());
                user.setUserId(userInOutRoomMesageData.getData().getUserId());
                if (gameManager.getWatchUserManager().outUser(user)) {
                    roomUiHelper.updateWatchNumber(false);
                }
            }
        } else if (type == MessageType.ROOM_INFO_UPDATE) {//房间信息更新
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    final RoomInfoUpdateMessageData roomInfoUpdateMessageData = (RoomInfoUpdateMessageData) message;
                    if (roomInfoUpdateMessageData != null && roomInfoUpdateMessageData.getData() != null) {
                        long roomId = roomInfoUpdateMessageData.getData().getRoomId();
                        // Applied only to a room this user is in. The queue number, the operation
                        // state derived from the user's room status, and the current-player badge
                        // are updated together.
                        if (roomId > 0 && RoomUiHelper.isSelfInRoom(roomId)) {
                            UserRoomStatus userRoomStatus = UserRoomStatus.valueOf(roomInfoUpdateMessageData.getData().getUserRoomStatus());
                            boolean selfInUsingGame = RoomUiHelper.isSelfInUsingGame();
                            operationArea.updateQueuingNumber(roomInfoUpdateMessageData.getData().getMyQueuingNumber());
                            if (userRoomStatus != null) {
                                OperationAreaViewState operationAreaViewState = RoomUiHelper.getOperationViewState(userRoomStatus, selfInUsingGame);
                                Logger.debug(logTag, "CommonViewUI.changeViewShow ROOM_INFO_UPDATE");
                                OperationView.changeState(operationAreaViewState);
                            }
                            currentUserView.updateFromMessage(roomInfoUpdateMessageData);
                        }
                    }
                }
            });
        } else if (type == MessageType.CHAT) {//聊天
            Logger.debug(logTag, "--------CHAT--------->");
            handleChatMessage(message);
        } else if (type == MessageType.USER_INFO_UPDATE) {
            final UserInfoUpdateMessageData userInfoUpdateMessageData = (UserInfoUpdateMessageData) message;
            if (userInfoUpdateMessageData != null && userInfoUpdateMessageData.getData() != null) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        operationArea.updateUserBalance(userInfoUpdateMessageData.getData().getCoins(), userInfoUpdateMessageData.getData().getScores());
                    }
                });
                activeUser.setScores(userInfoUpdateMessageData.getData().getScores());
                activeUser.setCoins(userInfoUpdateMessageData.getData().getCoins());
            }
        } else if (type == MessageType.SYS_NOTICE) {
            // A system notice is shown as a drift banner in its own color.
            final NoticeMessageData noticeMessageData = (NoticeMessageData) message;
            if (noticeMessageData.getData() != null) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        showDriftText("NOTICE", noticeMessageData.getData().getContent(), ResourceUtil.getColor(R.color.C_EF76FD));
                    }
                });
            }
        }
    }

    @Override
    public void onGameStart() {
        // Hides any previous win and, when intend-play data exists, starts the game timer and
        // loads the share config for the new game id. It then switches the stream to WS and
        // restarts red packets if they had stopped.
        Logger.debug(logTag, Constants.LOG_PREFIX + "onGameStart");
        VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, " 成功开始抓娃娃"}), gameManager.getCurrentRoomName());
        hideSuccessPager();
        final IntendPlayData intendPlayData = DataManager.getInstance().getCurrentIntendPlayData();
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (intendPlayData != null && intendPlayData.getData() != null) {
                    timeoutCountDown.setStringFormat(ResourceUtil.getString(R.string.timeout));
                    timeoutCountDown.start(gameManager.getGameTimeout());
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
                if (redPacketsLayout.isStopped()) {
                    redPacketsLayout.start();
                }
            }
        });
        // The start time is recorded when the game starts, not when the posted UI work runs.
        DataManager.getInstance().setGameStartTime(System.currentTimeMillis());
    }

    @Override
    public void onGameEnd() {
        Logger.debug(logTag, Constants.LOG_PREFIX + "onGameEnd");
        // When the game ends the stream returns to CDN and the grasp flag is cleared.
        if (null != playerController) {
            playerController.stopVideo();
            playerController.startVideoWithType(PlayerController.PlayType.CDN);
        }
        gameInProgress = false;
    }

    @Override
    public void onGameChange(boolean sessionChanged) {
        Logger.debug(logTag, Constants.LOG_PREFIX + "onGameChange");
        // Same scene guard as onUpdateRoom. A new game also reloads user lists and pages
        // (hasInLogs true), and sessionChanged decides whether chat and the stream are reset.
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
        if (userSceneType != UserSceneType.ROOM) {
            Logger.debug(logTag, Constants.LOG_PREFIX + "onGameChange userSceneType " + userSceneType);
            return;
        }
        changeRoomData(sessionChanged, true);
        refreshMachineData(sessionChanged);
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (redPacketsLayout.isStopped()) {
                    redPacketsLayout.start();
                }
            }
        });
        DataManager.getInstance().setGameStartTime(System.currentTimeMillis());
    }

    @Override
    public void onDismissDialog(View view) {
        if (fullScreenDialog != null) {
            fullScreenDialog.dismiss();
        }
    }

    @Override
    public void onRefreshRoom() {
        // Refresh and reload do the same thing: a full state refresh, a new aim point location, a
        // chat counter reset and an update of the game views.
        refreshRoomState();
        if (aimingPoint != null) {
            aimingPoint.getAimpointLocation();
        }
        chatCount = 0;
        updateGameViews();
    }

    @Override
    public void onReloadRoom() {
        refreshRoomState();
        if (aimingPoint != null) {
            aimingPoint.getAimpointLocation();
        }
        chatCount = 0;
        updateGameViews();
    }

    @Override
    public void onDollAnimReset() {
        // Stops the doll animation and marks it unplayed so it can start again on the next camera
        // index change.
        if (dollShowAnim != null) {
            dollShowAnim.stopAnimation();
            dollShowAnim.setHasPlayed(false);
        }
    }

    @Override
    public void onDollAnimClear() {
        if (dollShowAnim != null) {
            dollShowAnim.stopAnimation();
            dollShowAnim.setHasPlayed(false);
        }
    }

    private void updateGameViews() {
        // The result animation stays only for the current player after a grasp. Otherwise the
        // timer, sounds and no-time blink are all cleared.
        if (RoomUiHelper.isSelfInUsingGame() && gameInProgress) {
            clawResultAnimation.setVisibility(View.VISIBLE);
        } else {
            clawResultAnimation.setVisibility(View.GONE);
            timeoutCountDown.setVisibility(View.GONE);
            SoundPlayUtils.stop();
            noTimeAnimation.stopBlink();
            noTimeAnimation.setVisibility(View.GONE);
        }
    }

    public void loadDataIfVisible() {
        // Only re-shows the stream placeholder. No data is loaded here.
        if (noStreamPage != null && !noStreamPage.isVisibleState()) {
            noStreamPage.show();
        }
    }

    public void handleClawResult(MessageData messageData) {
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
        ClawMessageData clawMessageData = (ClawMessageData) messageData;
        final User user = MyController.baiscData.getActiveUser();
        DollRoom.RoomInfo roomInfo = gameManager.getRoomInfo();
        int roomType = 0;
        if (roomInfo != null) {
            roomType = roomInfo.getRoomType();
        }
        MessageType type = MessageType.valueOf(messageData.getOp());
        // Only handled in the room scene with data present, and only when the result belongs to
        // this user. Watchers get nothing here.
        if (userSceneType == UserSceneType.ROOM//房间内才处理
                && messageData != null
                && clawMessageData.getData() != null) {
            if (clawMessageData.getData().getUserId() == user.getUserId()) {
                if (type == MessageType.USER_CLAW_FAILURE) {
                    SoundPlayUtils.play(SoundPlayUtils.MusicType.GAME_FAIL.getValue());
                    RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.CLAW_FAIL.toString());
                    // Room type 1 adds the fail reward score. Room type 2 adds the failure reward
                    // to coins (reward type 1) or scores (type 2). Example: type 2, reward type 1,
                    // reward 10, coins 50 gives 60.
                    if (roomType == 1) {
                        user.setScores(roomInfo.getClawFailRewardScore() + user.getScores());
                    } else if (roomType == 2) {
                        int failReward = roomInfo.getFailureRewardType();
                        if (failReward == 1) {
                            user.setCoins(user.getCoins() + roomInfo.getFailureReward());
                        } else if (failReward == 2) {
                            user.setScores(user.getScores() + roomInfo.getFailureReward());
                        }
                    }
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            try {
                                new PlayAgainDialog.Builder()
                                        .setDuration(gameManager.getRoomId())
                                        .setCurrencyType(Wawaji.CurrencyType.Score)
                                        .setRewardNum(gameManager.getRoomInfo().getClawFailRewardScore())
                                        .setShowCountdown(true)
                                        .setShowCancel(true)
                                        .setCallback(new DialogCallback() {
                                            @Override
                                            public void cancelClick(View view) {
                                                VrHelper.onEvent(ResourceUtil.format("【$0】$1",
                                                        new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.not_continue_after_failure)}));
                                                //---------------不再游戏
                                                if (view == null) {
                                                    RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), false, null);
                                                } else {
                                                    RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), true, null);
                                                }
                                                lastSuccessTime = System.currentTimeMillis();
                                            }

                                            @Override
                                            public void confirmClick(View view) {
                                                final RoomManager gameManager = RoomManager.getSingleton(RoomManager.class);
                                                // Continuing needs an active room. The currency
                                                // check chooses the flow: 1 opens the score pay
                                                // dialog, 2 the coin pay dialog, 3 the start-game
                                                // pay dialog, 4 the not-enough-coin dialog, and any
                                                // other value starts play directly.
                                                if (gameManager.hasActiveRoom()) {
                                                    VrHelper.onEvent(ResourceUtil.format("【$0】$1",
                                                            new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.continue_after_failure)}));
                                                    if (gameManager.checkCurrencyForPlay() == 1) {
                                                        RoomUiHelper.showPayDialogScore(new DialogCallback() {
                                                            @Override
                                                            public void cancelClick(View view) {
                                                                BaseActivity.postStartActivity(PaySelectActivity.class);
                                                            }

                                                            @Override
                                                            public void confirmClick(View view) {
                                                                // Choosing to pay stores the currency in the profile
                                                                // and saves it before starting play again.
                                                                UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
                                                                if (userProfile != null) {
                                                                    userProfile.setPayCurrencyType(Wawaji.CurrencyType.Score.getNumber());
                                                                    ConfigsManager.getInstance().saveUserProfile(userProfile);
                                                                    RoomUiHelper.startIntendPlay(true, gameManager.getRoomId(), true, null);
                                                                }
                                                            }

                                                            @Override
                                                            public void closeClick(View view) {
                                                                RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), true, null);
                                                            }
                                                        });
                                                    } else if (gameManager.checkCurrencyForPlay() == 2) {
                                                        RoomUiHelper.showPayDialogCoin(new DialogCallback() {
                                                            @Override
                                                            public void cancelClick(View view) {

                                                            }

                                                            @Override
                                                            public void confirmClick(View view) {
                                                                UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
                                                                if (userProfile != null) {
                                                                    userProfile.setPayCurrencyType(Wawaji.CurrencyType.Coin.getNumber());
                                                                    ConfigsManager.getInstance().saveUserProfile(userProfile);
                                                                    RoomUiHelper.startIntendPlay(true, gameManager.getRoomId(), true, null);
                                                                }
                                                            }

                                                            @Override
                                                            public void closeClick(View view) {
                                                                RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), true, null);
                                                            }
                                                        });
                                                    } else if (gameManager.checkCurrencyForPlay() == 3) {
                                                        RoomUiHelper.showStartGamePayDialog(new DialogCallback() {
                                                            @Override
                                                            public void cancelClick(View view) {

                                                            }

                                                            @Override
                                                            public void confirmClick(View view) {
                                                            }

                                                            @Override
                                                            public void closeClick(View view) {
                                                                RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), true, null);
                                                            }
                                                        });
                                                    } else if (gameManager.checkCurrencyForPlay() == 4) {
                                                        RoomUiHelper.showNotEnoughCoinDialog(new DialogCallback() {
                                                            @Override
                                                            public void cancelClick(View view) {

                                                            }

                                                            @Override
                                                            public void confirmClick(View view) {
                                                                RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), true, null);
                                                            }

                                                            @Override
                                                            public void closeClick(View view) {
                                                                RoomUiHelper.startIntendPlay(false, gameManager.getRoomId(), true, null);
                                                            }
                                                        });
                                                    } else {
                                                        RoomUiHelper.startIntendPlay(true, gameManager.getRoomId(), true, null);
                                                    }
                                                    lastSuccessTime = System.currentTimeMillis();
                                                }
                                            }

                                            @Override
                                            public void closeClick(View view) {

                                            }
                                        }).build().show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    SoundPlayUtils.play(SoundPlayUtils.MusicType.GAME_SUCCESS.getValue());
                    RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.CLAW_SUCCESS.toString());
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            Logger.debug(logTag, "CommonViewUI.changeViewShow " + MessageType.USER_CLAW_SUCCESS.toString());
                            // A win switches the controls to the game-over state, shows the
                            // success area and checks whether to play the share guide.
                            OperationView.changeState(OperationAreaViewState.WAWA_GAME_OVER);
                            //页面操作区--------游戏状态
                            operationArea.setVisibility(View.INVISIBLE);
                            clawSuccessArea.setVisibility(View.VISIBLE);
                            fetchShareTipState();
                        }
                    });
                    // Same reward rules as on failure, with the success fields: type 1 adds the
                    // claw reward score, and type 2 adds the success reward to coins or scores.
                    if (roomType == 1) {
                        user.setScores(user.getScores() + roomInfo.getClawRewardScore());
                    } else if (roomType == 2) {
                        int successReward = roomInfo.getSuccessRewardType();
                        if (successReward == 1) {
                            user.setCoins(user.getCoins() + roomInfo.getSuccessReward());
                        } else if (successReward == 2) {
                            user.setScores(user.getScores() + roomInfo.getSuccessReward());
                        }
                    }
                }
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // The locally adjusted balance is shown in the controls.
                        operationArea.updateUserBalance(user.getCoins(), user.getScores());
                    }
                });
                GameLog gameLog = gameManager.getCurrentGameLog();
                if (gameLog != null) {
                    // The game log records the reconnect count, the result and the time from the
                    // log timestamp to the verdict, then queues it as a stream log event keyed by
                    // game id.
                    gameLog.setCloseRct(PlayerController.getSingleton(PlayerController.class).getReconnectTimes());
                    gameLog.setClawResult(type == MessageType.USER_CLAW_FAILURE ? GameOperType.CLAW_FAIL.toString() : GameOperType.CLAW_SUCCESS.toString());
                    gameLog.setClawJudge(System.currentTimeMillis() - gameLog.getTstamp());
                    MyController.statisticManager.offerEvent(PBEventType.STREAM_LOG, "client/log", JsonUtils.toJson(gameLog), String.valueOf(gameLog.getGameId()));
                }
            }
        }
    }

    //用户发送消息
    public void handleChatMessage(MessageData messageData) {
        // The fifth message clears the delayed flag. onRefreshRoom and onReloadRoom reset the
        // counter.
        chatCount++;
        if (chatCount == 5) {
            isChatDelayed = false;
        }
        ChatMessageData chatMessageData = (ChatMessageData) messageData;
        if (chatMessageData != null) {
            Logger.debug(logTag, "------chatMessageData-----接收到的消息------>" + JsonUtils.toJson(chatMessageData.getData()));
            // fromType is 0 when the sender id equals the signed-in user's id as a string, and 1
            // otherwise.
            int fromType = Integer.toString(MyController.baiscData.getActiveUser().getUserId()).equals(chatMessageData.getData().getFromUserId()) ? 0 : 1;
            final ChatMessage message = new ChatMessage(fromType, chatMessageData.getData().getFromNickName(), chatMessageData.getData().getContent());
            // Delayed mode waits chatCount seconds plus one; for example the third message waits
            // 4000 ms. Otherwise every message is added after 100 ms.
            if (isChatDelayed) {
                MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        chatList.addMessage(message);
                    }
                }, chatCount * 1000 + 1000);
            } else {
                MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        chatList.addMessage(message);
                    }
                }, 100);
            }
        }
    }

    public void resetPlayType() {
        // Restarts the stream with the type matching the user's role, without stopping it first.
        if (playerController != null) {
            playerController.startVideoWithType(getPlayType());
        }
    }

    private void setScreenFit() {
        Logger.debug(logTag, Constants.LOG_PREFIX + "setScreenFit");
        //            设置底部线性布局的高度
        ConstraintLayout.LayoutParams pagerLayoutParam = (ConstraintLayout.LayoutParams) bottomPager.getLayoutParams();
        // The bottom pager is the screen height minus 46 dp. For example, at 1920 px and a density
        // of 3 it becomes 1920 − 138 = 1782 px.
        pagerLayoutParam.height = MyController.uiHelper.getScreenY() - MyController.uiHelper.dp2px(46);
        bottomPager.setLayoutParams(pagerLayoutParam);

        if (null != playerController) {
            playerController.setIndexListener(new PlayerController.IndexListener() {
                @Override
                public void onIndexChanged(final int index) {
                    if (null != noStreamPage) {
                        noStreamPage.hide();
                    }
                    if (dollShowAnim != null) {
                        dollShowAnim.startAnimation(0);
                    }
                    aimingPoint.setEnabled(index == 1);
                    if (index == 0) {
                        if (aimPointMode == 1) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.change_aim_personal)}));
                            changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_personal);
                        } else if (aimPointMode == 0) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.change_aim_room)}));
                            changeCameraButton.setBackgroundResource(R.drawable.change_camera_aimpoint_room);
                        } else {
                            changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                        }
                    } else if (index == 1) {
                        changeCameraButton.setBackgroundResource(R.drawable.change_camera_normal_square);
                    }
                }
            });
        }

        int width = videoView.getWidth();
        int height = videoView.getHeight();
        RelativeLayout.LayoutParams videoFromLayoutParam = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
        // The frame is 20 dp wider and 18 dp taller than the measured video. For example, 1000 by
        // 750 px at a density of 2 becomes 1040 by 786.
        videoFromLayoutParam.width = width + (MyController.uiHelper.dp2px(20));
        videoFromLayoutParam.height = height + MyController.uiHelper.dp2px(18);
        Logger.debug("devtag", videoFromLayoutParam.width + "," + videoFromLayoutParam.height);
        videoFrame.setLayoutParams(videoFromLayoutParam);
        // Deferred with post so the frame's size is read on a later pass of the UI thread rather
        // than straight after setLayoutParams.
        videoFrame.post(new Runnable() {
            @Override
            public void run() {
                //                进行实际宽高测量
                int frameWidth = videoFrame.getWidth();
                int frameHeight = videoFrame.getHeight();

                int buttonWidth = changeCameraButton.getWidth();
                int buttonHeight = changeCameraButton.getHeight();

                // The button is scaled by the ratio of the frame's diagonal to the reference
                // diagonal from the x1080 and y1410 dimensions. A frame whose diagonal is half the
                // reference turns a 120 px wide button into 60 px.
                double screenDiagnol = Math.sqrt(Math.pow(ResourceUtil.getDimension(R.dimen.x1080), 2) + Math.pow(ResourceUtil.getDimension(R.dimen.y1410), 2));
                double currentDiagnol = Math.sqrt(Math.pow(frameWidth, 2) + Math.pow(frameHeight, 2));
                RelativeLayout.LayoutParams changeCameraLayoutParam = (RelativeLayout.LayoutParams) changeCameraButton.getLayoutParams();
                changeCameraLayoutParam.width = (int) (buttonWidth * currentDiagnol / screenDiagnol);
                changeCameraLayoutParam.height = (int) (buttonHeight * currentDiagnol / screenDiagnol);
                changeCameraButton.setLayoutParams(changeCameraLayoutParam);
            }
        });
        // The watcher layout and feedback button are shown only after the screen has been fitted.
        if (roomUiHelper != null) {
            roomUiHelper.showWatcherLayout();
        }
        if (feedbackText != null) {
            feedbackText.setVisibility(View.VISIBLE);
        }
    }
}
