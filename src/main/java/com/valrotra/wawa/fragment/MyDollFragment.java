/*
 * Shows a two-column grid of dolls, either the signed-in user's own or another user's given by the
 * "otherUserId" extra, in the inherited paged pull-to-refresh list. The constructor resolves
 * targetUserId, which the adapter and every DollListRequest receive. Each response is parsed in
 * onSuccessRunThread and posted to the main thread, where it sets totalPage, shows the doll list
 * and hands the whole data object to the adapter. The list is refreshed on every onResume.
 */
package com.valrotra.wawa.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.adapter.MyGridLayoutManager;
import com.valrotra.wawa.model.DollListData;

import unnamed.BaseRecyclerAdapter;
import unnamed.DollListRequest;
import unnamed.FirstItemSpacingDecoration;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.MyDollAdapter;

/**
 * Description : 个人娃娃列表
 */
public class MyDollFragment extends BasePagePtrFragment<DollListData.Doll> {
    private String TAG = "MyDollFragment";
    private MyDollAdapter dollAdapter;
    private int targetUserId;
    private boolean editMode;

    public MyDollFragment() {
        int activeUserId = -1;
        if (MyController.baiscData != null && MyController.baiscData.getActiveUser() != null) {
            activeUserId = MyController.baiscData.getActiveUser().getUserId();
        }

        // -1 means the own list: e.g. with active user 42, an extra of 42 becomes -1 while 7 stays
        // 7; with no extra it is -1 too.
        targetUserId = BaseActivity.getIntExtra("otherUserId", -1);

        if (targetUserId == activeUserId) {
            targetUserId = -1;
        }
    }

    @Override
    public BaseRecyclerAdapter<DollListData.Doll> createAdapter() {
        // Built once and reused, so later calls return the same adapter with its header turned on.
        if (dollAdapter == null) {
            dollAdapter = new MyDollAdapter(targetUserId);
        }
        dollAdapter.setHeaderEnabled(true);

        return dollAdapter;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView, final BaseRecyclerAdapter adapter) {

        Logger.debug(TAG, "=======>initRecyclerLayout");
        if (recyclerView != null) {
            final MyGridLayoutManager layoutManager = new MyGridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(layoutManager);

            // Without dollAdapter no lookup is set and every item takes one of the two columns;
            // with it, an item of view type 0 or 1 fills both.
            if (dollAdapter != null) {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // view types 0 and 1 span the full row
                        if (adapter.getItemViewType(position) == 0
                                || adapter.getItemViewType(position) == 1) {
                            return layoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
            // Adds a spacing decoration of 5 dp, converted to pixels by dp2px.
            recyclerView.addItemDecoration(new FirstItemSpacingDecoration(MyController.uiHelper
                    .dp2px(5)));
        }
    }

    @Override
    public void getDataFromNet() {
        Logger.debug(TAG, "=======>getDataFromNet----" + currentPage);

        new DollListRequest(currentPage, targetUserId) {

            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                // A null result posts nothing, so neither showData nor showError is called.
                if (result != null) {
                    final DollListData dollListData = JsonUtils.parse(result.getResultJson(), DollListData.class);
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            if (dollListData != null && dollListData.getData() != null
                                    && dollListData.getData().getDollList() != null) {
                                // totalPage is taken from the response before showData runs for
                                // this page.
                                totalPage = dollListData.getTotalPage();
                                showData(dollListData.getData().getDollList());

                                if (dollAdapter != null) {
                                    // The whole data object, not just the list, is given to the
                                    // adapter as its tag.
                                    dollAdapter.setTag(dollListData.getData());
                                }
                            } else {
                                showError(CODE_EMPTY_RESULT, "", "");
                            }
                        }
                    });
                }
            }

            @Override
            protected void onFailed(int errId, String errlog, String extra) {
                showError(errId, errlog, extra);
            }
        }.connect();
    }

    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        if (dollAdapter != null) {
            // Enables or disables the guide to match isEditMode.
            dollAdapter.setGuideEnabled(isEditMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads through the inherited refresh each time the fragment resumes, for example after
        // returning from another screen.
        refresh();
    }
}
