/*
 * Shows the rooms for the tag named by the activity extra "tagName" in a paged two-column grid.
 * requestData first prepares an optional free-coupon rule dialog for the free tag, then fetches
 * the current page. On success it stores the total page count, caches the response, sets the data
 * and shows the dialog if it is enabled. Every successful page load and every resume also calls
 * loadList, which fetches user status and, on success, redraws the list. Callbacks arrive off the
 * main thread and are posted back before touching views.
 */
package com.valrotra.wawa.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.adapter.MyGridLayoutManager;
import com.valrotra.wawa.model.CouponRuleNoticeMD;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.DataManager;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.FreeRuleDialog;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.MainDialogListRequest;
import unnamed.ResourceUtil;
import unnamed.ResponseCallback;
import unnamed.RoomListAdapter;
import unnamed.RoomStatusHelper;

/**
 * 按标签显示房间列表的Fragment
 */

public class TagDetailFragment extends BasePagePtrFragment<RoomListParentData.DataBean> {
    /**
     * Used as the log tag and as the event name for rule-dialog errors.
     */
    private static String TAG = "TagDetailFragment";

    public static TagDetailFragment newInstance() {
        TagDetailFragment instance = new TagDetailFragment();
        return instance;
    }

    @Override
    public BaseRecyclerAdapter<RoomListParentData.DataBean> createAdapter() {
        return new RoomListAdapter();
    }


    @Override
    protected void initRecyclerView(RecyclerView recyclerView, final BaseRecyclerAdapter adapter) {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(ResourceUtil.getColor(R.color.C_FFFFFF));
            // View type 0 items span the full row and all others take one cell; with 2 spans, a
            // type 0 header takes 2 and rooms pair up beside each other.
            final GridLayoutManager layoutManager = new MyGridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(layoutManager);
            if (adapter != null) {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (adapter.getItemViewType(position) == 0) ?
                                layoutManager.getSpanCount() : 1;
                    }
                });
            }
            // All three spacings are dimension resources converted to pixels.
            recyclerView.addItemDecoration(new SpaceItemDecoration(false, ResourceUtil.getDimensionPixelSize(R.dimen.x5), ResourceUtil.getDimensionPixelSize(R.dimen.x21), ResourceUtil.getDimensionPixelSize(R.dimen.x3)));
        }
    }

    @Override
    public void requestData() {
        if (!isRequestAllowed()) {
            showError(40, "", getString(R.string.request_loadmore_toofast), false);
        } else {
            // The dialog is built before the request so it is ready when the first page is posted;
            // a null tag throws inside showFreeRuleDialog's try and is reported as an event.
            final String tagName = (String) BaseActivity.getExtra("tagName");
            showFreeRuleDialog(tagName);
            RoomStatusHelper.fetchRoomList(currentPage, tagName, new ResponseCallback<RoomListParentData>() {
                @Override
                public void onSuccess3(final RoomListParentData bean) {
                    if (bean != null && bean.getData() != null) {
                        // Stored in the inherited totalPage field for paging.
                        totalPage = bean.getTotalPage();
                        //缓存到内存
                        DataManager.getInstance().setRoomListParentData(bean);
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                setData(bean.getData());
                                // Shown only when the profile flag was read as true and a rule was
                                // cached to build the dialog.
                                if (showFreeCouponRule && dialog != null) {
                                    dialog.show();
                                }
                                // Refresh user status so the newly set rooms are redrawn with it.
                                loadList();
                            }
                        });
                    } else {
                        // A null bean or null data is reported as CODE_EMPTY_RESULT.
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                onLoadFailed(CODE_EMPTY_RESULT, "", "");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message, final String errorResponse) {
                    // Failures are reported and logged on the main thread.
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            onLoadFailed(code, message, errorResponse);
                            Logger.log(TAG, "----------------->" + code + "-------------" + errorResponse);
                        }
                    });
                }
            });
        }
    }

    /**
     * Written by showFreeRuleDialog and read by the page-load callback.
     */
    private FreeRuleDialog dialog;
    /**
     * A null profile leaves the value from the previous request in place.
     */
    private boolean showFreeCouponRule;

    private void showFreeRuleDialog(String tagName) {
        try {
            // Only the tag that equals the free-tag string resource gets the rule dialog.
            if (tagName.equals(ResourceUtil.getString(R.string.tag_free))) {//如果是免费房则需要展示规则
                UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
                if (profile != null) {
                    showFreeCouponRule = profile.isShowFreeCouponRule();
                }
                if (showFreeCouponRule) {
                    CouponRuleNoticeMD couponRuleNoticeMD = MainDialogListRequest.getCachedCouponRule();
                    if (couponRuleNoticeMD != null) {
                        List<String> list = couponRuleNoticeMD.getContentList();
                        // Lines are joined with a newline between items and none at the end.
                        StringBuilder builder = new StringBuilder();
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                builder.append(list.get(i));
                                if (i != list.size() - 1) {
                                    builder.append("\n");
                                }
                            }
                        }
                        // Literal backslash-n sequences become real newlines; for example, items
                        // "a\nb" (literal) and "c" become three lines: a, b and c.
                        String s = String.valueOf(builder).replace("\\n", "\n");
                        // The single button clears the profile flag and saves the profile, so the
                        // next request reads false and no longer shows the dialog.
                        dialog = new FreeRuleDialog.Builder(getContext()).setTitle(couponRuleNoticeMD.getTitle()).setContent(s).setSingleButton().
                                setRightListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
                                        if (profile != null) {
                                            profile.setShowFreeCouponRule(false);
                                        }
                                        ConfigsManager.getInstance().saveUserProfile(profile);
                                    }
                                }).build();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and reported as a "getFreeRule" event, and the room request
            // still proceeds.
            e.printStackTrace();
            VrHelper.onEvent(TAG, "getFreeRule");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches user status and redraws the current list.
        loadList();
    }

    private void loadList() {
        // The response body is not used; success only calls notifyDataChanged, and failure does
        // nothing.
        RoomStatusHelper.fetchUserStatus(new ResponseCallback() {
            @Override
            public void onSuccess3(Object bean) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        notifyDataChanged();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, String errorResponse) {
            }
        });
    }
}
