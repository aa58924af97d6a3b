/*
 * Hosts a vertical three-page pager for browsing rooms, with a RoomDetailFragment in the middle
 * between two QuickGrabHolderFragment pages. When a page selection event arrives, it loads the
 * next or previous room through PageLoader. The load runs at once, or, during a quick double
 * swipe, after an 800 ms delay that replaces any pending load. Load results update whether the
 * pager may scroll down and then tell the RoomMessageListener to refresh or reload. Lifecycle,
 * window focus, message and loading callbacks are forwarded to that listener when one is set, and
 * onDestroy resets shared page state and sends a quit request.
 */
package com.valrotra.wawa.activities.newroom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.newroom.event.PageSelectEvent;
import com.valrotra.wawa.activities.newroom.event.PageStateChangeEvent;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.activities.room.RoomHandlerFragmentActivity;
import com.valrotra.wawa.fragment.QuickGrabHolderFragment;
import com.valrotra.wawa.fragment.RoomDetailFragment;
import com.valrotra.wawa.model.QuickGrabModel;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.widget.FullScreenDialogFragment;
import com.valrotra.wawa.widget.vp.OrientedViewPager;
import com.valrotra.wawa.widget.vp.QuickGrabViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.QuickEntranceQuitRequest;
import unnamed.JsonUtils;
import unnamed.LoadingCallback;
import unnamed.Logger;
import unnamed.MainThreadOnly;
import unnamed.OnTrackerListener;
import unnamed.PageScrollController;
import unnamed.RoomMessageListener;
import unnamed.RoomPageLogic;
import unnamed.PageLoader;
import unnamed.ResultCallback3;
import unnamed.EventBus;
import unnamed.ResultCallback;
import unnamed.TabFragmentAdapter;

public class QuickGrabActivity extends RoomHandlerFragmentActivity implements FullScreenDialogFragment.DismissListener, OnTrackerListener, LoadingCallback, ResultCallback3<MessageData> {

    /**
     * Read from the launching intent's is_from_quickgrab extra and false when there are no extras.
     * It decides whether the pager may scroll and is passed on to the detail fragment.
     */
    private boolean fromQuickGrab;
    private QuickGrabViewPager viewPager;
    private RoomDetailFragment roomDetailFragment;
    /**
     * Set from outside through setPageListener and may stay null. Every forwarding method checks
     * it first, and onDestroy clears it.
     */
    private RoomMessageListener pageListener;
    private RoomPageLogic pageManager;
    private EventBus roomManager;
    private PageScrollController pageChangeListener;
    /**
     * Created in onCreate and cleared in onDestroy. It is only used to delay room loads after a
     * quick double swipe.
     */
    private UiHandler handler;

    public void setPageListener(RoomMessageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "black QuickGrabActivity onCreate");
        setContentView(R.layout.activity_quickgrab);
        viewPager = (QuickGrabViewPager) findViewById(R.id.vp_quickgrab);
        viewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);
        // The pager gets only a weak reference, so it does not keep this activity reachable. This
        // activity implements OnTrackerListener, whose speed callbacks fill xSpeed and ySpeed.
        viewPager.setOnTrackerListenerWeakReference(new WeakReference<>(this));
        // Must exist before setupPager runs, because setupPager installs it as the pager's page
        // change listener.
        pageChangeListener = new PageScrollController(viewPager);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromQuickGrab = bundle.getBoolean("is_from_quickgrab");
        }
        pageManager = RoomPageLogic.getSingleton(RoomPageLogic.class);
        roomManager = EventBus.getSingleton(EventBus.class);
        roomManager.init();
        setupPager();
        // Only launches flagged as quick grab let the user swipe between rooms.
        if (fromQuickGrab) {
            viewPager.setCanScroll(true);
        } else {
            viewPager.setCanScroll(false);
        }
        // The no-argument Handler constructor binds to the looper of the creating thread, which
        // here is the main thread.
        handler = new UiHandler();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (pageListener != null) {
            pageListener.onRestart();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (pageListener != null) {
            pageListener.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        super.onLocalVoiceInteractionStopped();
        if (pageListener != null) {
            pageListener.onRelease();
        }
    }

    private void setupPager() {
        // Holder pages before and after the detail page give the vertical swipe somewhere to go in
        // both directions.
        Fragment preFragment = new QuickGrabHolderFragment();
        roomDetailFragment = new RoomDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_quickgrab", fromQuickGrab);
        roomDetailFragment.setArguments(bundle);
        QuickGrabHolderFragment suffixFragment = new QuickGrabHolderFragment();

        List<Fragment> list = new ArrayList<>();
        list.add(preFragment);
        list.add(roomDetailFragment);
        list.add(suffixFragment);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit of 2 with the current page at index 1 keeps all three fragments alive, so the
        // detail page is not recreated while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Starts on the middle page so both neighbours can be reached.
        viewPager.setCurrentItem(1);
    }

    @MainThreadOnly
    protected void onPageStateChange(PageStateChangeEvent pageStateChangeEvent) {
        // Any page state change asks the detail fragment to load if it is visible. The event's
        // contents are only logged.
        if (roomDetailFragment != null) {
            roomDetailFragment.loadDataIfVisible();
        }
        Logger.log(TAG, "onEvent QuickGrabActivity " + JsonUtils.toJson(pageStateChangeEvent));
    }


    @MainThreadOnly
    protected void onPageSelect(PageSelectEvent pageSelectEvent) {
        Logger.log(TAG, "onEvent QuickGrabActivity " + JsonUtils.toJson(pageSelectEvent));
        Logger.log("apollo", "ySpeed: =================" + ySpeed);
        // NEXT resets the doll animation before loading, while LAST clears it instead.
        if (pageSelectEvent.getDirection() == PageScrollDirection.NEXT) {
            if (pageListener != null) {
                pageListener.onDollAnimReset();
            }
            if (!viewPager.isDoubleTap()) {
                loadNextRoom();
            } else {
                // On a quick double swipe, pending callbacks are dropped and a single load runs
                // 800 ms later, so a burst of swipes ends in one load. After onDestroy the handler
                // is null, so nothing is scheduled.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("apollo", "getnextRoom==========isSwipeQuickly=======" + viewPager.isDoubleTap());
                            loadNextRoom();
                        }
                    }, 800);
                }
            }

        } else if (pageSelectEvent.getDirection() == PageScrollDirection.LAST) {
            if (pageListener != null) {
                pageListener.onDollAnimClear();
            }
            if (!viewPager.isDoubleTap()) {
                loadLastRoom();
            } else {
                if (handler != null) {
                    // Clearing with null also drops a delayed NEXT load that is still waiting, so
                    // only the latest direction runs.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadLastRoom();
                        }
                    }, 800);
                }
            }
        }


    }


    private void updateCanScrollDown(QuickGrabModel quickGrabModel) {
        // Stays 0 when the model or its data is null, which disables scrolling down.
        int index = 0;
        if (quickGrabModel != null) {
            QuickGrabModel.DataBean dataBean = quickGrabModel.getData();
            if (dataBean != null) {
                index = dataBean.getIndex();
                int currentRoomId = dataBean.getRoomId();
            }
        }
        // Example: index 3 allows a downward swipe, and index 0 blocks it.
        if (index > 0) {
            viewPager.setCanScrollDown(true);
        } else {
            viewPager.setCanScrollDown(false);
        }
    }

    private void notifyScrollDirection(final PageScrollDirection direction) {
        // Runs on the main thread. The listener is read when the runnable executes, so a listener
        // cleared in the meantime receives nothing.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (pageListener != null) {
                    // NEXT maps to onRefreshRoom and LAST to onReloadRoom. NONE or null does
                    // nothing.
                    if (direction == PageScrollDirection.NEXT) {
                        pageListener.onRefreshRoom();
                    } else if (direction == PageScrollDirection.LAST) {
                        pageListener.onReloadRoom();
                    }
                }
            }
        });
    }

    private void loadNextRoom() {
        // The first callback receives the room model and updates the down-scroll flag, and the
        // second only passes the direction on. Failures in either are ignored.
        PageLoader.fetchNextPage(new ResultCallback<QuickGrabModel>() {
            @Override
            public void onSuccess(QuickGrabModel quickGrabModel, PageScrollDirection direction) {
                updateCanScrollDown(quickGrabModel);
            }

            @Override
            public void onFailed(int code, String message, String detail) {
            }
        }, new ResultCallback() {
            @Override
            public void onSuccess(Object o, PageScrollDirection direction) {
                notifyScrollDirection(direction);
            }

            @Override
            public void onFailed(int code, String message, String detail) {
            }
        });
    }

    private void loadLastRoom() {
        // Same two-callback flow as loadNextRoom, but it fetches the previous page.
        PageLoader.fetchLastPage(new ResultCallback<QuickGrabModel>() {
            @Override
            public void onSuccess(QuickGrabModel quickGrabModel, PageScrollDirection direction) {
                updateCanScrollDown(quickGrabModel);
            }

            @Override
            public void onFailed(int code, String message, String detail) {
            }
        }, new ResultCallback() {
            @Override
            public void onSuccess(Object o, PageScrollDirection direction) {
                notifyScrollDirection(direction);
            }

            @Override
            public void onFailed(int code, String message, String detail) {
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(TAG, "black QuickGrabActivity onStart");
        if (roomManager != null) {
            // Registration here is paired with unregister in onStop, so it holds only while the
            // activity is started.
            roomManager.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(TAG, "black QuickGrabActivity onStop");
        if (roomManager != null) {
            roomManager.unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both objects come from getSingleton, so their state is reset here instead of being
        // discarded with the activity.
        pageManager.resetPageStates();
        roomManager.release();
        if (pageListener != null) {
            pageListener = null;
        }
        exitQuickGrab();
        // Drops any delayed room load so it cannot run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Lets the home screen open this activity again.
        HomeActivity.canOpenQuickGrab = true;

    }

    /**
     * 退出快抓
     */
    private void exitQuickGrab() {
        // Nothing is sent when there is no active user. A success is only logged and a failure is
        // ignored.
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            int userId = user.getUserId();
            new QuickEntranceQuitRequest(userId) {
                @Override
                protected void onSuccess(Result result) {
                    Logger.log("apollo", "退出快抓成功");
                }

                @Override
                protected void onFailed(int i, String s, String s1) {

                }
            }.connect();
        }
    }


    @Override
    public void onSuccess2(MessageData response) {
        if (pageListener != null) {
            pageListener.onReceiveMessage(response);
        }
    }

    @Override
    public void onFailed2(String msg, boolean unknow) {

    }

    @Override
    public void onLoadingStart() {
        if (pageListener != null) {
            pageListener.onGameStart();
        }
    }

    @Override
    public void onFinish() {
        if (pageListener != null) {
            pageListener.onGameEnd();
        }
    }

    @Override
    public void onResult(boolean success) {
        if (pageListener != null) {
            pageListener.onGameChange(success);
        }
    }

    @Override
    public void onDismissClicked(View v) {
        if (pageListener != null) {
            pageListener.onDismissDialog(v);
        }
    }

    /**
     * Last swipe speeds reported through OnTrackerListener. ySpeed is only logged, in
     * onPageSelect.
     */
    private float xSpeed;

    private float ySpeed;

    @Override
    public void onXSpeedChanged(float xSpeed) {
        this.xSpeed = xSpeed;
    }

    @Override
    public void onYSpeedChanged(float ySpeed) {
        this.ySpeed = ySpeed;
    }

    /**
     * Static, so it holds no implicit reference to the activity. It handles no messages itself and
     * only runs the runnables posted to it.
     */
    static class UiHandler extends Handler {

        private UiHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
