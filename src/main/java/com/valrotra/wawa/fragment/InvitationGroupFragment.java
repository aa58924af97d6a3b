/*
 * Lists the invitation-team progress of the signed-in user, requested with the user id and the app
 * channel, in the inherited pull-to-refresh list. The response is parsed and sorted in
 * onSuccessRunThread and then posted to the main thread for showData. The fragment registers
 * itself as the adapter's reward listener, so a tap on a team image arrives in onItemClick, which
 * opens a FullScreenDialogFragment for the team's first type-5 reward.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.view.View;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.InvitationHelpDetailData;
import com.valrotra.wawa.model.InvitationProgressData;
import com.valrotra.wawa.widget.FullScreenDialogFragment;

import java.util.Collections;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.InvitationGroupViewHolder;
import unnamed.InvitationProgressAdapter;
import unnamed.ActivityRewardRequest;
import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * Description :邀请好友的组队
 */
public class InvitationGroupFragment extends BasePagePtrFragment<InvitationProgressData> implements InvitationGroupViewHolder.OnRewardClickListener {

    @Override
    public void getDataFromNet() {
        // -1 means no active user; then no request is sent at all.
        int userId = -1;

        User aUser = MyController.baiscData.getActiveUser();
        if (aUser != null) {
            userId = aUser.getUserId();
        }
        final String channel = Utility.getChannel(getActivity());

        if (userId != -1) {
            new ActivityRewardRequest(userId, channel) {
                // Empty because the response is handled in onSuccessRunThread.
                @Override
                protected void onSuccess(Result result) {

                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    List<InvitationProgressData> parseList = null;
                    try {
                        parseList = JsonUtils.parseList(result.getJsonData().getString("data"), InvitationProgressData.class);
                        // If parsing returns null, size() throws and the catch leaves parseList
                        // null; any parse error ends the same way.
                        Logger.debug("apollo", parseList.size() + "================");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With a null list neither showData nor showError is called.
                    if (parseList != null) {
                        // Sorted off the main thread with an InvitationProgressData instance as
                        // the Comparator, so the order is the one its compare method defines.
                        Collections.sort(parseList, new InvitationProgressData());
                        final List<InvitationProgressData> finalProgressDatas = parseList;

                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                showData(finalProgressDatas);
                            }
                        });
                    }


                }

                @Override
                protected void onFailed(int arg0, String arg1, String arg2) {
                    showError(arg0, arg1, arg2);
                }
            }.connect();
        }

    }

    @Override
    public BaseRecyclerAdapter<InvitationProgressData> createAdapter() {
        InvitationProgressAdapter adapter = new InvitationProgressAdapter();
        // Without this listener, taps on rewards would not reach onItemClick.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(View view, InvitationProgressData data) {
        // Only the iv_invitation_group view is handled; taps on any other view id are ignored.
        switch (view.getId()) {
            case R.id.iv_invitation_group:
                // The full-screen dialog opens only if some reward has type 5; its room_id is
                // taken from that type-5 reward.
                List<InvitationProgressData.RewardsBean> rewardsBeen = data.getRewards();
                boolean type = false;
                int rewardIndex = 0;
                if (rewardsBeen != null && rewardsBeen.size() > 0) {
                    // Example: reward types [3, 5, 5] stop at i = 1, so rewardIndex is 1 and
                    // room_id comes from the second reward; types [3, 4] leave type false and no
                    // dialog opens.
                    for (int i = 0; i < rewardsBeen.size(); i++) {
                        if (rewardsBeen.get(i).getType() == 5) {
                            type = true;
                            rewardIndex = i;
                            break;
                        }
                    }
                }
                if (type) {
                    FullScreenDialogFragment fullscreenDialog = new FullScreenDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_select", 0);
                    bundle.putInt("game_type", 0);
                    bundle.putInt("show_type", 1000);
                    // Always true here, since finding a type-5 reward requires a non-empty list.
                    if (data.getRewards() != null && data.getRewards().size() > 0) {
                        bundle.putInt("room_id", data.getRewards().get(rewardIndex).getId());
                    }
                    fullscreenDialog.setArguments(bundle);
                    fullscreenDialog.show(getChildFragmentManager(), "MyDialogFragment");
                }

                break;
        }
    }

    private void showHelpDetail(InvitationHelpDetailData data) {

    }
}
