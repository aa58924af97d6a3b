package com.valrotra.wawa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrotra.init.InitHelper;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.fragment.AdvertisementFragment;
import com.valrotra.wawa.fragment.CreditShopFragment;
import com.valrotra.wawa.fragment.MainFragment;
import com.valrotra.wawa.fragment.MyFragment;
import com.valrotra.wawa.fragment.TagFragment;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UnReadMsgData;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.model.socket.ParentListUpdateData;
import com.valrotra.wawa.modules.AdManager;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FragmentSwitcher;
import unnamed.GameController;
import unnamed.JsonUtils;
import unnamed.KefuChat;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.MainDialogManager;
import unnamed.PageLoader;
import unnamed.ProfileHelper;
import unnamed.ProtoMessageListener;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.ResultCallback3;

/**
 * 首页：首页、积分商城、我的三个页签，快抓入口和开屏广告
 */
public class HomeActivity extends HandleFragmentActivity implements AdvertisementFragment.DismissListener, ResultCallback3<MessageData>,
        ProtoMessageListener<Wawaji.Out> {
    private static final String TAG = "HomeActivity";

    /**
     * 开屏广告正在显示
     */
    public static boolean isAdShowing = false;
    /**
     * Static, read by onBackPressed and onDismissed. Only showTab sets it; onDestroy clears it.
     */
    public static boolean isHomeTabSelected = false;
    /**
     * 快抓打开后置为false，QuickGrabActivity 关闭时再置为true，防止重复打开
     */
    public static boolean canOpenQuickGrab = true;

    private FragmentSwitcher fragmentSwitcher;
    /**
     * Tab ids in the switcher's order: the position of a tab id is its fragment's index and tag.
     */
    private List<Integer> tabIds = new ArrayList<>();
    private MainFragment mainFragment;
    private ImageText titleBar;
    private RadioGroup tabGroup;
    private TextView quickGrabButton;
    private BackPressHandler backPressHandler;
    private NewMessageHintListener newMessageHintListener;
    /**
     * Per instance: a recreated HomeActivity fetches the dialogs once more.
     */
    private boolean dialogsFetched;

    /**
     * Returns true when it has consumed the back press, so home does not act on it.
     */
    public interface BackPressHandler {
        boolean handleBackPressed();
    }

    /**
     * next is true when KefuChat has unread messages.
     */
    public interface NewMessageHintListener {
        void onNewMessageHint(boolean next);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        titleBar = (ImageText) findViewById(R.id.titlebar);
        tabGroup = (RadioGroup) findViewById(R.id.rg_home_tab);
        quickGrabButton = (TextView) findViewById(R.id.tv_quick_grab);

        initTabs(savedInstanceState);
        initQuickGrab();
        showAdIfReady();

        // The ad shown above was read from the cache; this loads the one for the next start.
        LoginHelper.syncAdvertisement();
        InitHelper.syncABTest();
    }

    private void initTabs(Bundle savedInstanceState) {
        fragmentSwitcher = new FragmentSwitcher(R.id.fl_home_container, this).setSavedState(savedInstanceState);
        // The cast holds because tab 0 is always the MainFragment, whether new or restored.
        mainFragment = (MainFragment) addTab(R.id.rb_home, new MainFragment(), savedInstanceState);

        // The credit shop tab is left out when the config hides it, so "我的" takes its index.
        GlobalConfigData.NewGlobalConfigInfo.DuibaConfigBean duibaConfig = GlobalConfig.duibaConfig;
        TextView shopTab = (TextView) findViewById(R.id.rb_credit_shop);
        if (duibaConfig != null && duibaConfig.isIsHidden()) {
            shopTab.setVisibility(View.GONE);
        } else {
            if (duibaConfig != null && !TextUtils.isEmpty(duibaConfig.getTitle())) {
                shopTab.setText(duibaConfig.getTitle());
            }
            // The title bar takes the shop tab's text, since it is only visible on that tab.
            titleBar.setTitle(shopTab.getText().toString());
            addTab(R.id.rb_credit_shop, new CreditShopFragment(), savedInstanceState);
        }
        addTab(R.id.rb_my, new MyFragment(), savedInstanceState);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // This fires showTab, so home is shown and isHomeTabSelected set. If the layout already
        // marks rb_home as checked, the listener does not fire.
        tabGroup.check(R.id.rb_home);
    }

    /**
     * After recreation the fragment manager still holds the fragment under the tab's tag, and that
     * one is kept instead of the new one.
     */
    private Fragment addTab(int tabId, Fragment fragment, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The tag is the index this tab is about to get. With the shop hidden, "我的" is index 1
            // and its tag is "1".
            Fragment restored = getSupportFragmentManager().findFragmentByTag(Integer.toString(tabIds.size()));
            if (restored != null) {
                fragment = restored;
            }
        }
        // size() was read above before this add, so it named this tab's own index.
        tabIds.add(tabId);
        fragmentSwitcher.addFragment(fragment);
        return fragment;
    }

    private void showTab(int tabId) {
        // rb_credit_shop is not in tabIds when the config hides it, and there indexOf gives -1.
        fragmentSwitcher.showFragment(tabIds.indexOf(tabId));
        // Set before onHomeSelected and before the back and ad handlers read it.
        isHomeTabSelected = tabId == R.id.rb_home;
        // Only the credit shop uses the title bar, for its back arrow.
        titleBar.setVisibility(tabId == R.id.rb_credit_shop ? View.VISIBLE : View.GONE);
        if (isHomeTabSelected) {
            mainFragment.onHomeSelected();
        } else if (tabId == R.id.rb_my) {
            notifyNewMessageHint();
        }
    }

    private void initQuickGrab() {
        GlobalConfigData globalConfigData = ConfigsManager.getInstance().getGlobalConfigData();
        // Any missing part of the config hides the quick grab entry.
        boolean show = globalConfigData != null && globalConfigData.getData() != null
                && globalConfigData.getData().getOtherInfo() != null
                && globalConfigData.getData().getOtherInfo().isShowQuickClaw();
        quickGrabButton.setVisibility(show ? View.VISIBLE : View.GONE);
        quickGrabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canOpenQuickGrab) {
                    // Cleared before the request, so taps while it runs start no second one.
                    // Failure sets it back here; after success only QuickGrabActivity sets it
                    // back.
                    canOpenQuickGrab = false;
                    // Quick grab's first room is fetched before its screen opens, as a room card's is.
                    PageLoader.fetchNextPage(null, new ResultCallback() {
                        @Override
                        public void onSuccess(Object room, PageScrollDirection direction) {
                            // The callback may come off the main thread, and starting the activity
                            // is done on it.
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    Intent intent = new Intent(HomeActivity.this, QuickGrabActivity.class);
                                    intent.putExtra("is_from_quickgrab", true);
                                    startActivity(intent);
                                    GameController.getSingleton(GameController.class).checkSocket();
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String s, String message) {
                            canOpenQuickGrab = true;
                        }
                    });
                }
            }
        });
    }

    private void showAdIfReady() {
        if (AdManager.getSingleton(AdManager.class).isAdOk()) {
            // Set before the ad fragment is added; while true, back is ignored and the pop-up
            // dialogs wait until onDismissed.
            isAdShowing = true;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_ad, new AdvertisementFragment());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismissed(String reason) {
        Logger.log(TAG, "ad dismissed " + reason);
        isAdShowing = false;
        // The pop-up dialogs wait while the ad shows; they get their turn now.
        if (isHomeTabSelected) {
            mainFragment.onHomeSelected();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scene goes back to HALL on every return from a room or other screen.
        DataManager.getInstance().setUserSceneType(UserSceneType.HALL);
        GameController.getSingleton(GameController.class).sendHeartbeat();
        // The pop-up dialogs are fetched once, when home first shows; MainFragment shows them after
        // mainDialogDelay. Each fetch is skipped while dialogs wait, so the single request goes
        // first: an answer of the four others could land before it was asked.
        if (!dialogsFetched) {
            dialogsFetched = true;
            MainDialogManager.getSingleton(MainDialogManager.class).fetchDialogs();
            MainDialogManager.getSingleton(MainDialogManager.class).fetchDialogsFromAll();
        }
        // Unread counts and the message dot are refreshed on every resume.
        fetchUnreadMessages();
        notifyNewMessageHint();
    }

    /**
     * Stores the unread count of each message type, ordered platform, campaign, service, for the
     * message dot of "我的" and the message screens.
     */
    private void fetchUnreadMessages() {
        ProfileHelper.fetchUnreadCount(false, new ResponseCallback<Result>() {
            @Override
            public void onSuccess3(Result result) {
                UnReadMsgData unReadMsgData = null;
                try {
                    unReadMsgData = JsonUtils.parseObject(result.getJsonData().getString("data"), UnReadMsgData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (unReadMsgData != null && unReadMsgData.getMessageTypeUnReadCountList() != null) {
                    Collections.sort(unReadMsgData.getMessageTypeUnReadCountList());
                }
                DataManager.getInstance().setUnReadMsgData(unReadMsgData);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc, String errorCodeIn) {
            }
        });
    }

    private void notifyNewMessageHint() {
        if (newMessageHintListener != null) {
            newMessageHintListener.onNewMessageHint(KefuChat.getUnreadCount() > 0);
        }
    }

    /**
     * The room socket has updated a room: the room of that id on each tag's page takes the update.
     */
    @Override
    public void onSuccess2(final MessageData message) {
        // Only room-list updates that carry data are handled; other messages are ignored.
        if (message instanceof ParentListUpdateData && ((ParentListUpdateData) message).getData() != null) {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    // The status 0 is unused here because an update is given.
                    updateListedRoom(((ParentListUpdateData) message).getData().getRoomId(), ((ParentListUpdateData) message).getData(), 0);
                }
            });
        }
    }

    @Override
    public void onFailed2(String message, boolean flag) {
    }

    /**
     * The arcade socket answers the room-info subscription of the listed arcade rooms (TagFragment)
     * with each room's state, which the room takes on each tag's page.
     */
    @Override
    public void onProtoMessage(final Wawaji.Out out) {
        if (out.hasRoomInfo()) {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    // No update is passed, so only the room's status changes.
                    updateListedRoom(out.getRoomInfo().getRoomId(), null,
                            GlobalType.transitRoomStatusToUserRoomStatus(out.getRoomInfo().getRoomStatus()).getValue());
                }
            });
        }
    }

    /**
     * Each tag page's room of that id takes the update (or, with none, that status), and its card
     * is drawn again.
     */
    private void updateListedRoom(long roomId, RoomListParentData.DataBean update, int status) {
        // Before the room list's guide helper exists, nothing is updated.
        PagerAdapter pages = mainFragment.guideHelper == null ? null : mainFragment.guideHelper.viewPager.getAdapter();
        for (int p = 0; pages != null && p < pages.getCount(); p++) {
            // Every page is cast to TagFragment, so the pager must hold only tag pages.
            TagFragment page = (TagFragment) ((FragmentPagerAdapter) pages).getItem(p);
            List<RoomListParentData.DataBean> rooms = page.adapter == null ? null : page.adapter.getData();
            for (int i = 0; rooms != null && i < rooms.size(); i++) {
                // There is no break: if a page lists the same room twice, both entries take the
                // update.
                if (rooms.get(i).getRoomId() != roomId) {
                    continue;
                }
                if (update != null) {
                    rooms.get(i).copy(update);
                } else if (rooms.get(i).getSRoomStat() != null) {
                    rooms.get(i).getSRoomStat().setStatus(status);
                }
                page.refreshItem(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the opening ad shows.
        if (isAdShowing) {
            return;
        }
        // A fragment's handler gets back first, for example to close something of its own.
        if (backPressHandler != null && backPressHandler.handleBackPressed()) {
            return;
        }
        // From another tab, back returns to home instead of leaving the app.
        if (!isHomeTabSelected) {
            backToHome();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 回到首页页签
     */
    public void backToHome() {
        tabGroup.check(R.id.rb_home);
    }

    /**
     * The room list's guide has ended: the list goes back to its top and the tags' guide follows,
     * which hands on to the pop-up dialogs.
     */
    public void resetMainFragment() {
        mainFragment.dismissGuide();
        mainFragment.setupQuickClaw();
    }

    public void refreshMainFragment() {
        mainFragment.onHomeSelected();
    }

    /**
     * 快抓入口的提示动画
     */
    public void playDollSpaceAnimation() {
        if (quickGrabButton.getVisibility() == View.VISIBLE) {
            quickGrabButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.score_anim));
        }
    }

    public ImageText getTitleBar() {
        return titleBar;
    }

    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    public void setNewMessageHintListener(NewMessageHintListener newMessageHintListener) {
        this.newMessageHintListener = newMessageHintListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static flag does not outlive this activity.
        isHomeTabSelected = false;
    }
}
