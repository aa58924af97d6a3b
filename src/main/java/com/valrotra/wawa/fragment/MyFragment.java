/*
 * Builds the personal-centre tab of the home screen and keeps it current, showing the active
 * user's profile, coin and score balances, invitation count, a countdown and unread-message and
 * coupon dots. createContentView inflates the layout once, binds every row to its target screen,
 * logs a tracking event for most taps and sets row visibility from global config. onStart,
 * onResume and onHiddenChanged refresh the data: cached values are shown first, then network
 * requests update the views through callbacks. The host HomeActivity pushes customer-service
 * message hints through the listener registered in onAttach and cleared in onDetach.
 */
package com.valrotra.wawa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.init.InitHelper;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.fragment.XFragment;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageTextImage;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.AccumulatePointsActivity;
import com.valrotra.wawa.activities.AimPointListActivity;
import com.valrotra.wawa.activities.CouponActivity;
import com.valrotra.wawa.activities.EditProfileActivity;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.InvitationGroupActivity;
import com.valrotra.wawa.activities.MessageDetailActivity;
import com.valrotra.wawa.activities.MyInvitationCodeActivity;
import com.valrotra.wawa.activities.SendGiftsActivity;
import com.valrotra.wawa.activities.SettingsActivity;
import com.valrotra.wawa.activities.SuggestActivity;
import com.valrotra.wawa.activities.TestActivity;
import com.valrotra.wawa.activities.inputcode.view.InputCodeActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.pay.RecordCoinListActivity;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.AlreadyInvitationData;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.InviteRemind;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UnReadMsgData;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.widget.TimeCountDown;

import unnamed.ActivityInitRequest;
import unnamed.ConfigPrefs;
import unnamed.ConfigUtil;
import unnamed.DataRefresher;
import unnamed.EasemobAccountRequest;
import unnamed.ExchangeCodeRepository;
import unnamed.ExpireTimeRequest;
import unnamed.ImageTextCallbacks;
import unnamed.InvitationCountRequest;
import unnamed.JsonUtils;
import unnamed.KefuChat;
import unnamed.Logger;
import unnamed.ProfileHelper;
import unnamed.ResourceUtil;
import unnamed.SuccessFailureCallback;
import unnamed.StringUtil;

public class MyFragment extends XFragment implements CompoundButton.OnCheckedChangeListener, HomeActivity.NewMessageHintListener {
    /**
     * Log tag passed to Logger by the lifecycle and refresh methods.
     */
    private static String tag = "MyFragment";
    /**
     * Eagerly created shared instance handed out by getInstance; onDetach sets it to null, so
     * getInstance returns null afterwards unless other code assigns this public field again.
     */
    public static MyFragment instance = new MyFragment();
    /**
     * Static, so the sync throttle in onResume is shared by every instance of this fragment; zero
     * means no sync has run yet and forces the first one.
     */
    private static long lastSyncTime = 0L;
    private RelativeLayout editProfileLayout;
    private RoundImageView headImage;
    private TextView nicknameView;
    private TextView idView;
    private TextView coinView;
    private ImageTextImage accountItem;
    private ImageTextImage aimPointItem;
    private TimeCountDown countDownView;
    private ImageTextImage suggestItem;
    private ImageTextImage integralItem;
    private ImageTextImage serviceCenterItem;
    private ImageTextImage settingItem;
    private ImageTextImage testItem;
    private ImageTextImage consumeRecordsItem;
    private ImageTextImage inviteMakeMoneyItem;
    private ImageTextImage sendGiftsItem;
    private ImageTextImage inputInvitationCodeItem;
    private ImageTextImage exchangeCodeItem;
    private ImageTextImage messageItem;
    private ImageTextImage couponItem;
    private ImageTextImage myInvitationCodeItem;
    private ImageView csNewMessageDot;
    private ImageView newMessageDot;
    private ImageView newCouponDot;
    private TextView invitationNumView;
    private TextView integralView;
    private RelativeLayout invitationCodeLayout;
    private HomeActivity homeActivity;
    /**
     * Filled from the ActivityInitRequest response in onStart and read by the my-invitation-code
     * row; until that response arrives it stays false, so a tap opens the plain invitation-code
     * screen.
     */
    private boolean invitationGroupAvailable;
    /**
     * Passed as an extra to the invitation-group screen together with the activity name below;
     * both stay null until onStart's request succeeds.
     */
    private String invitationDescription;
    private String invitationActivityName;
    /* --------------------------------------------------------------
     * Tapping the profile header repeatedly within a short time
     * reveals the test entry.
     * --------------------------------------------------------------
     */
    private int clickRecordCount = 10;
    /**
     * Length of the window in milliseconds; the tenth tap must land within this span of the oldest
     * tap kept in clickTimestamps.
     */
    private long clickWindowMillis = 3000;
    /**
     * Sliding record of the last clickRecordCount tap times, oldest at index 0; it starts as all
     * zeros, so the test row cannot be revealed until ten real taps have filled it, provided the
     * device has been up longer than the window.
     */
    private long[] clickTimestamps = new long[clickRecordCount];

    public static MyFragment getInstance() {
        return instance;
    }

    public static boolean enterVrRoomChecked = false;

    @Override
    protected View createContentView() {
        // Inflated with no parent; every findViewById below must run before any listener or
        // updateUserInfo touches the fields they set.
        View myView = View.inflate(getContext(), R.layout.fragment_my, null);
        aimPointItem = myView.findViewById(R.id.aimpoint);
        countDownView = myView.findViewById(R.id.tv_aimpoint_count_down);
        coinView = myView.findViewById(R.id.tv_mycoin_center);
        integralView = myView.findViewById(R.id.tv_myintegral_center);
        nicknameView = myView.findViewById(R.id.tv_personal_center_nickname);
        idView = myView.findViewById(R.id.tv_personal_center_id);

        accountItem = myView.findViewById(R.id.my_account);
        integralItem = myView.findViewById(R.id.cl_integral);

        settingItem = myView.findViewById(R.id.cl_setting);
        inviteMakeMoneyItem = myView.findViewById(R.id.cl_invite_make_money);
        serviceCenterItem = myView.findViewById(R.id.cl_service_center);
        suggestItem = myView.findViewById(R.id.suggest);
        testItem = myView.findViewById(R.id.cl_test);
        headImage = myView.findViewById(R.id.ri_head);
        consumeRecordsItem = myView.findViewById(R.id.consume_records);
        inputInvitationCodeItem = myView.findViewById(R.id.cl_input_invitation_code);
        sendGiftsItem = myView.findViewById(R.id.cl_send_gifts);

        exchangeCodeItem = myView.findViewById(R.id.cl_input_exchange_code);
        myInvitationCodeItem = myView.findViewById(R.id.cl_my_invitation_code);
        invitationCodeLayout = myView.findViewById(R.id.layout_my_invitation_code);

        couponItem = myView.findViewById(R.id.coupon_my);
        newCouponDot  = myView.findViewById(R.id.iv_new_coupon);

        newMessageDot = myView.findViewById(R.id.iv_new_msg);
        messageItem = myView.findViewById(R.id.cl_mymsg);
        csNewMessageDot = myView.findViewById(R.id.iv_cs_new_msg);

        invitationNumView = myView.findViewById(R.id.tv_invitation_num);
        editProfileLayout = myView.findViewById(R.id.rl_edit_profile);

        // Starts the invitation text at zero; the requests started in onStart overwrite it, and
        // loadInvitationNum leaves it at zero when the server count is not positive.
        invitationNumView.setText(ResourceUtil.getFormattedString(R.string.already_invitation_personnum, new String[]{String.valueOf(0)}));

        // Gift visibility is read from GlobalConfig only here, so a config change after creation
        // does not show or hide the row until the view is rebuilt.
        sendGiftsItem.setVisibility(GlobalConfig.giftSwitch ? View.VISIBLE : View.GONE);

        sendGiftsItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(SendGiftsActivity.class);
                // Tracking event name built from the shared pattern: $0 is filled with the section
                // constant and $1 with the row's label; the other rows follow the same scheme.
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.send_gift)}));
            }
        });

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.postStartActivity(EditProfileActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.head_portrait)}));
            }
        });

        accountItem.setTextContent(GlobalConfig.coinName);
        accountItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                // While payment is banned the tap does nothing at all, neither opening the
                // recharge screen nor logging an event.
                if (!ConfigUtil.isPayBanned()) {
                    BaseActivity.postStartActivity(PaySelectActivity.class);
                    VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getFormattedString(R.string.wawa_coin_recharge, new String[]{GlobalConfig.coinName})}));

                }
            }
        });
        // The row label embeds the configured coin name, and the tracking event below reuses the
        // same formatted text.
        consumeRecordsItem.setTextContent(ResourceUtil.getFormattedString(R.string.my_consume_records, new String[]{GlobalConfig.coinName}));
        consumeRecordsItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(RecordCoinListActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getFormattedString(R.string.my_consume_records, new String[]{GlobalConfig.coinName})}));
            }
        });

        integralItem.setTextContent(GlobalConfig.scoreName);
        integralItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(AccumulatePointsActivity.class);
                // This event pattern joins the section and the score name with an underscore, so
                // its name has a different shape from the other rows' events.
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011_$1", new String[]{TDConstants.MY, GlobalConfig.scoreName}));
            }
        });
        couponItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(CouponActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.free_coupon)}));

            }
        });
        // The whole invitation-code block is shown only when sharing is enabled in GlobalConfig.
        if(!GlobalConfig.shareEnable){
            invitationCodeLayout.setVisibility(View.GONE);
        }else{
            invitationCodeLayout.setVisibility(View.VISIBLE);
        }
        aimPointItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(AimPointListActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.aimpoint)}));
            }
        });
        countDownView.setFormatType(111);
        // Shows a zero reading until startCountDownSync starts the timer; onFinish below puts the
        // same zero text back when the timer runs out.
        countDownView.setText(ResourceUtil.getFormattedString(R.string.timeformat_s, new String[]{String.valueOf(0)}));
        countDownView.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onTick(int delta) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                countDownView.setText(ResourceUtil.getFormattedString(R.string.timeformat_s, new String[]{String.valueOf(0)}));
            }
        });
        inputInvitationCodeItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                // The invitation-code screen opens only after the remind message is loaded,
                // because that message becomes the screen's hint; a failure opens nothing and only
                // shows the error text.
                ExchangeCodeRepository.getInstance().loadInviteRemind(new SuccessFailureCallback() {
                        @Override
                        public void onFailure(Object content) {
                            showError((String)content);
                        }

                        @Override
                        public void onSuccess(Object content) {
                            handleRemind((InviteRemind) content);
                        }

                        // Builds the intent with the server hint, or an empty hint when no remind
                        // object came back; an already-invited user is switched to the disabled
                        // input type with a fixed hint, overriding both extras set before.
                        public void handleRemind(InviteRemind content) {
                            Intent intent = new Intent(getActivity(), InputCodeActivity.class);
                            intent.putExtra("INPUT_TYPE", InputCodeActivity.InputType.INVITATION_CODE);
                            String hint = "";
                            if(content != null) {
                                hint = content.getMessage();
                            }

                            //已经邀请过了
                            if(MyController.baiscData.getActiveUser().isInvited()){
                                intent.putExtra("INPUT_TYPE", InputCodeActivity.InputType.INVITATION_CODE_NOT_ENABLE);
                                hint = ResourceUtil.getString(R.string.already_input_invitationcode_hint);
                            }

                            intent.putExtra("HINT", hint);
                            startActivity(intent);
                        }

                        // Empty or null error text is dropped silently instead of showing a blank
                        // toast.
                        public void showError(String content) {
                            if (StringUtil.isNotEmpty(content)) {
                                MyController.uiHelper.showToast(content);
                            }
                        }
                    }, true);

                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.input_invitaion_code)}));
            }
        });

        // The agent config is captured by the listener, so the web page opened is the one present
        // when the view was built; when the agent is absent or hidden the row is hidden and gets
        // no listener.
        GlobalConfigData.NewGlobalConfigInfo.AgentBean agent = GlobalConfig.agent;
        if (agent != null && !agent.isHidden()) {
            inviteMakeMoneyItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
                @Override
                public void onRelativeLayoutClick(View view) {
                    JsSelfCallAndroid.callWeb(agent.getH5Address(), null);
                }
            });
            inviteMakeMoneyItem.setVisibility(View.VISIBLE);
        } else {
            inviteMakeMoneyItem.setVisibility(View.GONE);
        }

        exchangeCodeItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                // Unlike the invitation row, the exchange-code screen opens at once with a fixed
                // hint and needs no server call first.
                Intent intent = new Intent(getActivity(), InputCodeActivity.class);
                intent.putExtra("INPUT_TYPE", InputCodeActivity.InputType.EXCHANGE_CODE);
                intent.putExtra("HINT", ResourceUtil.getString(R.string.input_exchangecode_title_hint));
                startActivity(intent);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.exchange_code)}));

            }
        });

        myInvitationCodeItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                // Chooses the destination from onStart's last response: the invitation-group
                // screen receives the description and title through BaseActivity extras, which are
                // put before postStartActivity so the started screen can read them.
                if(invitationGroupAvailable){
                    BaseActivity.putExtra("description_bundle",invitationDescription);
                    BaseActivity.putExtra("activity_title_bundle",invitationActivityName);
                    BaseActivity.postStartActivity(InvitationGroupActivity.class);
                    VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.invitation_reward)}));
                }else{
                    BaseActivity.postStartActivity(MyInvitationCodeActivity.class);
                    VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.my_invitation_code)}));
                }

            }
        });

        messageItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(MessageDetailActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.personal_mymsg)}));
            }
        });

        settingItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(SettingsActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.personal_settings)}));
            }
        });
        serviceCenterItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                // The event is logged before the user check, so a tap with no active user is still
                // counted but opens nothing.
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.service_center)}));
                final User activeUser = MyController.baiscData.getActiveUser();
                if (activeUser == null) {
                    return;
                }
                User.EasemobAccountInfo easemobAccountInfo = activeUser.getEasemobAccountInfo();
                // A user whose chat account info is already cached goes straight to customer
                // service; otherwise the account is fetched once and stored on the user, so later
                // taps skip the request.
                if (easemobAccountInfo != null) {
                    openCustomerService();
                } else {
                    new EasemobAccountRequest() {
                        @Override
                        protected void onSuccess(Result result) {
                            // Parsed from the "data" field of the response; a missing field yields
                            // whatever JsonUtils returns for it.
                            String data = result.getJsonData().getString("data");
                            User.EasemobAccountInfo easemobAccountInfo = JsonUtils.parseObject(data, User.EasemobAccountInfo.class);
                            activeUser.setEasemobAccountInfo(easemobAccountInfo);
                            openCustomerService();
                        }

                        @Override
                        protected void onFailed(int i, String s, String error) {
                            // On failure only the error text is toasted and customer service is
                            // not opened.
                            MyController.uiHelper.showToast(error);
                        }
                    }.connect();
                }
            }
        });
        suggestItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(SuggestActivity.class);
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.suggest)}));
            }
        });

        testItem.setOnRelativeLayoutClickListener(new ImageTextCallbacks.OnRelativeLayoutClickListener() {
            @Override
            public void onRelativeLayoutClick(View view) {
                BaseActivity.postStartActivity(TestActivity.class);
            }
        });

        // Feedback and customer-service visibility is applied only when the whole config chain is
        // present; otherwise both rows keep the visibility set in the layout.
        GlobalConfigData globalConfigData = ConfigsManager.getInstance().getGlobalConfigData();
        if(globalConfigData != null && globalConfigData.getData() != null
                && globalConfigData.getData().getOtherInfo() != null){
           GlobalConfigData.OtherInfo otherInfo = globalConfigData.getData().getOtherInfo();
           suggestItem.setVisibility(otherInfo.isFbEnable() ? View.VISIBLE : View.GONE);
           serviceCenterItem.setVisibility(otherInfo.isCsEnable() ? View.VISIBLE : View.GONE);
        }

        ShowSetting showSetting = Platform.getInstance().getShowSetting();
        // The debug setting decides the starting visibility of the test row; the header tap
        // gesture below can reveal it later even when debug is off.
        testItem.setVisibility(showSetting.isDebug() ? View.VISIBLE : View.GONE);

        // Fills the header from cached user data right away; network refreshes in onResume update
        // the coin and score views afterwards.
        updateUserInfo();

        editProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts all times one slot toward index 0, dropping the oldest, and stores the
                // new tap last. Example: taps at 1000, 1200, and so on up to the tenth at 2800
                // leave 1000 in slot 0, and 1000 >= 2800 - 3000, so the test row appears; if the
                // first of those ten taps had come at 0 with the last at 3500, 0 < 500 and nothing
                // happens.
                System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                if (clickTimestamps[0] >= SystemClock.uptimeMillis() - clickWindowMillis) {
                    testItem.setVisibility(View.VISIBLE);
                }

            }
        });
        return myView;
    }

    /**
     * Asks the server for the remaining time; a positive value restarts the countdown from it, and
     * zero or less cancels any running timer and resets the text to zero. The null check covers a
     * callback that arrives before the view is created.
     */
    private void startCountDownSync() {
        ExpireTimeRequest.fetchExpireTime(new ExpireTimeRequest.ExpireTimeCallback() {
            @Override
            public void onExpireTime(int remain) {
                if (countDownView != null) {
                    if (remain > 0) {
                        countDownView.start(remain);
                    } else {
                        countDownView.cancel();
                        countDownView.setText(ResourceUtil.getFormattedString(R.string.timeformat_s, new String[]{String.valueOf(0)}));
                    }
                }
            }
        });
    }

    /**
     * Both customer-service paths end here; the false flag is passed unchanged to the chat login.
     */
    private void openCustomerService() {
        KefuChat.login2(false);
    }

    /**
     * The avatar is requested even when there is no active user, but the text fields keep their
     * previous contents in that case; coins and scores are turned into strings by concatenation.
     */
    private void updateUserInfo() {
        User activeUser = MyController.baiscData.getActiveUser();
        ProfileHelper.loadAvatar(activeUser, headImage);
        if (activeUser != null) {
            nicknameView.setText(activeUser.getNickName());
            idView.setText(ResourceUtil.getFormattedString(R.string.id, new String[]{String.valueOf(activeUser.getUserId())}));
            coinView.setText(activeUser.getCoins() + "");
            integralView.setText(activeUser.getScores() + "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity homeActivity = getActivity();
        if (null != homeActivity && homeActivity instanceof HomeActivity) {
            this.homeActivity = (HomeActivity) homeActivity;
            if (null != this.homeActivity) {
                this.homeActivity.setNewMessageHintListener(this);
            }
        }
    }

    //获取获得邀请个数
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. A response with a data field decides which count is shown: when the
        // invitation group is available its helper total is shown and the flag is copied into
        // GlobalConfig; otherwise loadInvitationNum fetches the plain invitation count. A response
        // without a data field changes nothing.
        new ActivityInitRequest() {
            @Override
            protected void onSuccess(Result result) {
                if(result == null || result.getJsonData() == null){
                    return;
                }

                JSONObject jsonObject = result.getJsonData();
                if (jsonObject != null && jsonObject.containsKey("data")) {
                    try {
                        AlreadyInvitationData alreadyInvitationData = JsonUtils.parseObject(result.getResultJson(), AlreadyInvitationData.class);
                        Integer total = alreadyInvitationData.getData().getTotal();
                        invitationGroupAvailable = alreadyInvitationData.getData().isAvailable();
                        invitationDescription = alreadyInvitationData.getData().getDescription();
                        invitationActivityName = alreadyInvitationData.getData().getActivityName();
                        GlobalConfig.invitationGroupAvailable = invitationGroupAvailable;
                        if(invitationGroupAvailable){
                            invitationNumView.setText(ResourceUtil.getFormattedString(R.string.already_assistance_personnum, new String[]{String.valueOf(total)}));
                        }else{
                            loadInvitationNum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailed(int errno, String error, String url) {
                // A failed request still falls back to the plain invitation count.
                loadInvitationNum();
            }
        }.connect();

    }

    private void loadInvitationNum() {
        new InvitationCountRequest() {
            @Override
            protected void onSuccess(Result result) {
                if(result == null || result.getJsonData() == null){
                    return;
                }

                JSONObject jsonObject = result.getJsonData();
                if (jsonObject != null && jsonObject.containsKey("data")) {
                    try {
                        // A missing or non-positive count leaves the text unchanged; a null value
                        // throws when unboxed for the comparison and is caught below, so the zero
                        // text from createContentView stays.
                        Integer total = jsonObject.getInteger("data");
                        if (total > 0) {
                            invitationNumView.setText(ResourceUtil.getFormattedString(R.string.already_invitation_personnum, new String[]{String.valueOf(total)}));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailed(int errno, String error, String url) {

            }
        }.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Cached data is applied first so the tab updates at once; the whole body shares one
            // try block, so an exception in an early step skips every later step, including the
            // countdown sync.
            Logger.log(tag, "MyFragment...1");
            updateServiceMsg();
            updateCouponDot();
            updateUserInfo();
            getView().requestLayout();
            Activity topActivity = Platform.getInstance().getTopActivity();
            long nowSyncTime = System.currentTimeMillis();
            // Network sync is throttled by GlobalConfig.mySyncInv in milliseconds. Example: with
            // an interval of 60000, a resume 30000 ms after the last sync skips the config, coin
            // and score refresh, while one 61000 ms after runs them and records the new time.
            if (lastSyncTime == 0 || nowSyncTime - lastSyncTime > GlobalConfig.mySyncInv) {
                InitHelper.syncGlobalConfig(topActivity, null, false);
                DataRefresher.loadCoins(coinView, false, false);
                DataRefresher.loadScores(integralView, false, false);
                lastSyncTime = nowSyncTime;
            }
            // The countdown is resynced on every resume, outside the throttle.
            startCountDownSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message dot is shown as soon as any message type reports a positive unread count; for
     * counts of 0 then 3 it turns visible at the second entry and returns. A null or empty list,
     * or no unread data, falls through to INVISIBLE, which keeps the dot's layout space.
     */
    private void updateServiceMsg() {
        Logger.log(tag, "---------updateServiceMsg-------->");
        if (newMessageDot != null) {
            UnReadMsgData unReadMsgData = DataManager.getInstance().getUnReadMsgData();
            if (unReadMsgData != null) {
                if (unReadMsgData.getMessageTypeUnReadCountList() != null && unReadMsgData.getMessageTypeUnReadCountList().size() > 0) {
                    for (int i = 0; i < unReadMsgData.getMessageTypeUnReadCountList().size(); i++) {
                        if (unReadMsgData.getMessageTypeUnReadCountList().get(i).getCount() > 0) {
                            newMessageDot.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
            newMessageDot.setVisibility(View.INVISIBLE);
        }
    }

    private void updateCouponDot(){
        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        // Without a profile the dot keeps its current state rather than being hidden.
        if(userProfile == null){
            return;
        }

        if(newCouponDot != null){
            newCouponDot.setVisibility(userProfile.isHasNewCoupon() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log(tag, "========>onHiddenChanged:" + hidden);
        // Showing the tab again refreshes user info, the coupon dot and the countdown, but not
        // unread messages and not the throttled network sync that onResume runs.
        if (!hidden) {
            // 显示时刷新
            updateUserInfo();
            updateCouponDot();
            startCountDownSync();
        }
    }


    /**
     * The first two keys hold the same strings used as extras when opening the invitation-group
     * screen.
     */
    public static final String descriptionBundleKey = "description_bundle";
    public static final String activityTitleBundleKey = "activity_title_bundle";
    public static final String qrcodeBundleKey = "qrcode_bundle";

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the chosen entry mode and logs 2D when checked and 3D when unchecked.
        ConfigPrefs.putBoolean("enter_vr_room", isChecked);
        VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1", new String[]{TDConstants.SET_ENTER_LIVE_ROOM_MODE, isChecked ? TDConstants.LIVE_ROOM_2D : TDConstants.LIVE_ROOM_3D}));
    }

    @Override
    public void onNewMessageHint(boolean next) {
        if(csNewMessageDot != null){
            csNewMessageDot.setVisibility(next ? View.VISIBLE : View.INVISIBLE
            );
        }
    }

    @Override
    public void onDetach() {
        // Unregisters from the host so it no longer calls back into this fragment, then clears the
        // shared instance.
        super.onDetach();
        if(homeActivity != null){
            homeActivity.setNewMessageHintListener((HomeActivity.NewMessageHintListener) null);
        }
        instance = null;
        System.gc();

    }
}
