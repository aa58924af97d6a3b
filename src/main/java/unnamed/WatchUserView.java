/*
 * Manages a room screen's spectator strip: a horizontal list of avatars, a watcher count and a
 * room number label. Data lives in the shared WatchUserManager. updateWatchNumber reads it and, on
 * the main thread, showWatchers shows or hides the strip, sets the count, copies the list into the
 * adapter and resizes the list to fit. Subclasses fetch the list in loadUserList. Tapping an
 * avatar opens that user's doll screen, and pausing the activity clears the manager's data.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserListData;
import com.valrotra.wawa.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

/**
 * 观察|视角区域
 */

public abstract class WatchUserView implements ActivityLifecycleListener{

    private static String logTag = "WatchUserViewUI";

    protected RelativeLayout watcherLayout;
    protected TextView watchGameNumText;
    protected TextView roomIdText;
    protected RecyclerView watcherRecyclerView;
    protected UserAvatarAdapter watcherAdapter;

    protected RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
    /**
     * The same manager instance is shared with subclasses and comes from ArcadeGameManager's
     * getGameTimer.
     */
    protected WatchUserManager userListManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getGameTimer();

    /**
     * The parameter named activity is a View, the root the child views are looked up in.
     */
    public WatchUserView(View activity) {

        watcherLayout = (RelativeLayout) activity.findViewById(R.id.watcher_layout);
        // Stays hidden until showWatchers finds a non-zero count or showWatcherLayout is called.
        watcherLayout.setVisibility(View.INVISIBLE);
        watchGameNumText = (TextView) activity.findViewById(R.id.watch_game_num);
        roomIdText = (TextView) activity.findViewById(R.id.tv_single_room_id);

        // 观察者信息（用户列表）
        watcherRecyclerView = (RecyclerView) activity.findViewById(R.id.recy_titlebar_right_gameroom);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(Platform.getInstance().getTopActivity(), OrientationHelper.HORIZONTAL, false);
        watcherRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows appear only after setNewData.
        watcherAdapter = new UserAvatarAdapter(R.layout.item_recy_titlebar_gameroom, null);
        watcherRecyclerView.setAdapter(watcherAdapter);
        watcherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {

                    // The user is read by position from the manager's current list, not from the
                    // adapter's copy; a position out of range throws and is caught below.
                    UserListData currentDatas = userListManager.getUserListData();
                    if (currentDatas != null && currentDatas.getData() != null) {
                        UserListData.User user = currentDatas.getData().get(position);
                        if (user != null) {
                            Logger.info(logTag, "-------点击观看的头像---------->" + user.getUserId());
                            VrHelper.onEvent(ResourceUtil.replacePlaceholders("【$0】$1_$2", TDConstants.ROOM, ResourceUtil.getString(R.string.look_other_user_info), ResourceUtil.getString(R.string.people_weiguan)));

                            // The user id is narrowed to int before it is passed as the
                            // otherUserId extra.
                            BaseActivity.putExtra("otherUserId", (int)user.getUserId());
                            BaseActivity.postStartActivity(MyDollActivity.class);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure is logged and sent as an event instead of reaching the click
                    // dispatcher.
                    ex.printStackTrace();
                    VrHelper.onEvent(ex, "initView mAdapterWatcher onItemClick");
                }
            }
        });

    }

    /**
     * 更新观看人数(从用户列表中获取)
     *
     * @param uiThread
     */
    public void updateWatchNumber(boolean uiThread) {
        try {
            Logger.info(logTag, "updateWatchNumber uiThread " + uiThread);
            final UserListData data = userListManager.getUserListData();
            if (data != null) {
                // True means the caller is already on the main thread. Otherwise showWatchers is
                // posted there because it changes views. When data is null, the views are left as
                // they are.
                if (uiThread) {
                    showWatchers(data);
                } else {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            showWatchers(data);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示观察列表
     *
     * @param currentDatas
     */
    public void showWatchers(UserListData currentDatas) {
        // The count comes from the manager's latest data rather than from the currentDatas
        // argument.
        int totals = getWatcherCount();

        if (totals == 0) {
            watcherLayout.setVisibility(View.INVISIBLE);
        } else {
            watcherLayout.setVisibility(View.VISIBLE);
            watchGameNumText.setText(ResourceUtil.getString(R.string.usernum, String.valueOf(totals)));

            // The manager's list changes on the socket thread: the list shows a copy.
            watcherAdapter.setNewData(new ArrayList<>(currentDatas.getData()));
            // Called after setNewData so the width matches the new item count.
            adjustRecyclerWidth();
        }
    }

    /**
     * Uses the reported total, but never less than 1 and never less than the list size. A total of
     * 0 with 3 users gives 3, a total of 10 with 3 users gives 10, and no data at all gives 0.
     * getData() must be non-null once data exists.
     */
    private int getWatcherCount(){
        int totals = 0;
        UserListData currentDatas = userListManager.getUserListData();
        if (currentDatas != null) {

            totals = currentDatas.getITotalRecords();
            if (totals <= 0) {
                totals = 1;
            }
            if (totals < currentDatas.getData().size()) {
                totals = currentDatas.getData().size();
            }
        }

        return totals;
    }

    /**
     * 重置当前在游戏中的人数
     * @param totalNum
     */
    public void setTotalRecords(int totalNum) {
        try {
            UserListData currentDatas = userListManager.getUserListData();
            // With no data there is nothing to update. The new total shows only on the next
            // showWatchers.
            if (currentDatas != null)
                currentDatas.setITotalRecords(totalNum);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void refreshRoomIndex() {
        int roomIndex = roomManager.getCurrentRoomIndex();
        // An index of 0 or below falls back to the plain label without a number.
        if (roomIndex > 0) {
            roomIdText.setText(ResourceUtil.getString(R.string.on_room_index, String.valueOf(roomIndex)));
        } else {
            roomIdText.setText(ResourceUtil.getString(R.string.on_room));
        }
    }

    protected void adjustRecyclerWidth() {
        try {
            // The cast requires the RecyclerView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watcherRecyclerView.getLayoutParams();
            int w = 0;
            int count = 0;
            if (watcherAdapter != null && watcherAdapter.getData() != null) {
                count = watcherAdapter.getData().size();
            }

            // Widths step with the item count: 1 avatar gives 35 dp, 2 give 70 dp, 3 or more stay
            // at 110 dp, and an empty list gives width 0.
            if (count >= 3) {
                w = MyController.uiHelper.dp2px(110);
            } else if (count == 2) {
                w = MyController.uiHelper.dp2px(70);
            } else if (count == 1) {
                w = MyController.uiHelper.dp2px(35);
            }
            params.width = w;
            watcherRecyclerView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract public void loadUserList();

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.info(logTag, "onActivityStop");
        // Runs on pause, not stop, so the shared manager's data is dropped each time the activity
        // leaves the foreground.
        userListManager.clearAll();
    }

    public void showWatcherLayout(){
        // Shows the strip whatever the count is, unlike showWatchers, which hides it when the
        // count is zero.
        if (watcherLayout != null)
            watcherLayout.setVisibility(View.VISIBLE);
    }
}
