/*
 * Lists the child rooms of one parent room as a two-column pull-to-refresh grid. The parent id
 * comes from the activity extra "PARENT_ROOM_ID". The initial load, pull-to-refresh and adapter
 * callbacks all go through loadChildren. It sends a ChildRoomListRequest, parses and caches the
 * response on the request's thread, and posts the list to the main thread. The adapter's listener
 * is attached in onResume and cleared in onStop, so adapter refresh callbacks reach this fragment
 * only between those two calls.
 */
package com.valrotra.wawa.fragment;

import android.support.v7.widget.RecyclerView;

import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.adapter.MyGridLayoutManager;
import com.valrotra.wawa.model.RoomListChildrenData;
import com.valrotra.wawa.modules.DataManager;

import unnamed.BaseRecyclerAdapter;
import unnamed.ChildRoomListRequest;
import unnamed.FirstItemSpacingDecoration;
import unnamed.JsonUtils;
import unnamed.RefreshListener;
import unnamed.ResourceUtil;
import unnamed.SingleDollsMacAdapter;

/**
 * 单个娃娃机下的子房间列表
 */

public class SingleDollsMacFragment extends BasePtrFragment<RoomListChildrenData.DataBean.ChildInfoBean> implements RefreshListener {
    public String TAG = "SingleDollsMacFragment";
    /**
     * Kept as the concrete adapter type so the lifecycle methods can set its listener.
     */
    private SingleDollsMacAdapter presenter;

    public SingleDollsMacFragment() {
        super(false);
    }

    @Override
    public BaseRecyclerAdapter<RoomListChildrenData.DataBean.ChildInfoBean> createAdapter() {
        // The header is enabled before the adapter is handed to the base class.
        presenter = new SingleDollsMacAdapter();
        presenter.setHeaderEnabled(true);
        return presenter;
    }

    @Override
    public void loadData() {
        loadChildren();
    }

    @Override
    public void refresh() {
        super.refresh();
        loadChildren();
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView, BaseRecyclerAdapter adapter) {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(ResourceUtil.getColor(R.color.C_F6F4F4));
            // Two-column grid; the decoration spacing is 5dp converted to pixels.
            recyclerView.setLayoutManager(new MyGridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new FirstItemSpacingDecoration(MyController.uiHelper.dp2px(5)));
        }
    }


    private void loadChildren() {
        // -1 means the extra is absent, and then nothing is requested and no error is shown.
        int roomId = BaseActivity.getIntExtra("PARENT_ROOM_ID", -1);

        if (roomId != -1) {
            if (!isRequestAllowed()) {
                // When requests come too fast, error code 40 with the load-more-too-fast text is
                // shown instead of a request.
                showError(40, "", getString(R.string.request_loadmore_toofast), false);
            } else {
                ShowSetting setting = Platform.getInstance().getShowSetting();
                boolean debug = setting != null ? setting.isDebug() : true; //默认测试环境
                new ChildRoomListRequest(debug, roomId) {

                    @Override
                    protected void onSuccess(Result result) {

                    }

                    @Override
                    protected void onSuccessRunThread(Result result) {
                        // Parsing runs on the request thread; a null result is still written to
                        // the DataManager cache.
                        final RoomListChildrenData parentBean = JsonUtils.fromJson(result.getResultJson(), RoomListChildrenData.class);
                        //缓存到内存
                        DataManager.getInstance().setRoomListChildrenData(parentBean);
                        // setData touches the adapter, so it is posted to the main thread; a null
                        // bean or data leaves the list unchanged.
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                if (parentBean != null && parentBean.getData() != null) {
                                    setData(parentBean.getData().getChildInfo());
                                }
                            }
                        });

                    }

                    @Override
                    protected void onFailed(int error, String body, String url) {
                        // Failures go to the base class's onLoadFailed unchanged.
                        onLoadFailed(error, body, url);
                    }
                }.connect();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches, so returning to the screen shows current room states.
        refresh();
        if (presenter != null) {
            presenter.setListener(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop so the adapter stops calling onRefresh on a stopped fragment.
        if (presenter != null)
            presenter.setListener(null);
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
