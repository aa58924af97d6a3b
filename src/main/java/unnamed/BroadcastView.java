/*
 * Runs a vertical broadcast pager that the user cannot swipe and that advances by auto-scroll; a
 * tap opens a game room or a parent room. The constructor binds the pager, attaches an adapter
 * before any list is loaded, and leaves scrolling stopped. refresh and loadBroadcasts fetch the
 * list with the active user's access token. Parsed data is kept in broadcustDataList, and each
 * view change driven by the response is posted to the main thread. startScroll and stopScroll
 * check getRunning, so repeated calls neither restart nor re-stop the pager.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.SingleDollsMacActivity;
import com.valrotra.wawa.model.BroadcustData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.widget.MyVerticalViewPager;

import java.util.List;

public class BroadcastView {
    private static final String TAG = "BroadcustUI";
    private MyVerticalViewPager viewPager;
    private View rootView;//包含广播条的根布局
    private List<BroadcustData> broadcustDataList;
    /**广播适配器*/
    private BroadcastPagerAdapter adapter;

    public BroadcastView(View view) {
        rootView = view;
        viewPager = (MyVerticalViewPager) rootView.findViewById(R.id.home_vertical_vp);
        // 广播不滑动
        viewPager.setScrollEnable(false);
        // broadcustDataList is still null at this point; the real list reaches the adapter through
        // setBroadcasts after a load.
        adapter=new BroadcastPagerAdapter(rootView.getContext(),broadcustDataList);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ParallaxPageTransformer());
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Scrolling stays off until a load returns at least one broadcast.
        stopScroll();

        adapter.setOnBroadcastClickListener(new BroadcastPagerAdapter.OnBroadcastClickListener() {
            @Override
             public  void onBroadcastClick(int currentPosition, BroadcustData broadcustData) {
                long roomId = broadcustData.getRoomId();
                long parentRoomId = broadcustData.getParentRoomId();
                Logger.debug(TAG, "点击了" + currentPosition + broadcustData.getBroadCastContent());
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.HOME, ResourceUtil.getString(R.string.broadcast)}));
                // Example: roomId 12 with parent 12 joins room 12; roomId 12 with parent 5 opens
                // parent room 5; roomId 12 with parent 0 does nothing.
                if (roomId == parentRoomId) {  //如果房间id等于父房间id
                    // The name is fixed to "WAWA", and the broadcast text is passed as the game
                    // rules.
                    joinRoom(roomId, "WAWA", broadcustData.getBroadCastContent());
                } else if (parentRoomId != 0 && parentRoomId != roomId) { //如果父房间id不为0,并且房间id不等于父房间id
                    enterParentRoom(parentRoomId);
                }

            }
        });

    }

    /**
     * A null user makes this a no-op and the callback is never called; refresh handles that case
     * itself.
     */
    public void loadBroadcasts(User user, final RefreshCallback callback) {
        if (user != null) {
            final String accessToken = user.getAccessToken();
            Logger.debug(TAG, "accessToken present: " + !TextUtils.isEmpty(accessToken));

            new AccessTokenRequest(accessToken) {
                // Left empty; the response is handled in onSuccessRunThread instead.
                @Override
                protected void onSuccess(Result result) {

                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    JSONObject jsonObj = result.getJsonData();
                    // The list is replaced only when data is a non-empty string, so a response
                    // without it keeps and re-shows the previous list.
                    if (jsonObj.containsKey("data")) {
                        String dataStr = jsonObj.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            broadcustDataList = JsonUtils.parseArray(dataStr, BroadcustData.class);
                        }
                    }
                    Logger.debug(TAG, "mBroadcustDataList ===" + (broadcustDataList == null ? 0 : broadcustDataList.size()));
                    if (broadcustDataList != null && broadcustDataList.size() > 0) {
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                viewPager.setVisibility(View.VISIBLE);
                                // The adapter gets the new list and is notified before scrolling
                                // starts, so the pages are rebuilt first.
                                adapter.setBroadcasts(broadcustDataList);
                                adapter.notifyDataSetChanged();
                                startScroll();
                            }
                        });
                    } else {
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                viewPager.setVisibility(View.GONE);
                                stopScroll();
                            }
                        });
                    }
                    // The callback runs directly here, without waiting for the posted view
                    // updates.
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                protected void onFailed(int code, String errorMessage, String resultJsonString) {
                    Logger.debug(TAG, resultJsonString);
                    // On failure the pager is removed from layout (GONE) and its scrolling is
                    // stopped.
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            viewPager.setVisibility(View.GONE);
                            stopScroll();
                        }
                    });
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }.connect();
        }
    }

    public void refresh(final RefreshCallback callback) {
        // With no active user the callback completes at once; if loadBroadcasts throws, the error
        // is printed and the callback is skipped.
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            try {
                loadBroadcasts(user, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            if (callback!=null){
                callback.onComplete();
            }
        }
    }


    public void startScroll() {
        if (viewPager!=null&&!viewPager.getRunning()){
         viewPager.startAutoScroll();
        }
    }

    public void scrollToRoom(long gameId){
        // Acts only while auto-scroll is stopped; gameId is passed straight to
        // postAutoScrollDelayed.
        if (viewPager!=null&&!viewPager.getRunning()){
            viewPager.postAutoScrollDelayed(gameId);
        }
    }

    public void stopScroll() {
        if (viewPager!=null&&viewPager.getRunning()){
            viewPager.stopAutoScroll();
        }

    }


    /**
     * 进入父房间
     */
    private void enterParentRoom(long parentId) {
        try {
            //传入父房间id
            BaseActivity.putExtra("PARENT_ROOM_ID", (int) parentId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        //打开对应的 Activity
        BaseActivity.postStartActivity(SingleDollsMacActivity.class);
    }


    /**
     * 进入房间, gameRules 为广播内容
     */
    private void joinRoom(long gameId, String name, String gameRules) {
        RoomUiHelper.enterRoom(gameId, name, gameRules);
    }
    /**
     * 取消引用,防止内存泄露
     */
    public void release() {
        // Scrolling is stopped before the root view reference is dropped, so the pager stops
        // advancing after release.
        stopScroll();
        rootView = null;
    }
}
