/*
 * Shows week or month card rewards one after another as reward dialogs, drawing on at most the
 * first two entries of the dialog data list. Each dialog lists the card's coin gift and a hint
 * with the card name, plus its balance days when they are positive. Confirming sends a receive
 * request for that card, and the next entry is shown whether the request succeeds or fails. When
 * no entry is left, or there is no activity or fragment manager, the dialog is closed.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.PayRewardMD;

import java.util.ArrayList;
import java.util.List;

import unnamed.MonthWeekCardReceiveRequest;
import unnamed.DialogCallback;
import unnamed.ResourceUtil;
import unnamed.RewardDialog;

/**
 * The fragment is the callback of every reward dialog it builds; only confirmClick acts.
 */
public class PayRewardFragment extends MainDialogFragment implements DialogCallback {


    public static PayRewardFragment newInstance(ArrayList<MainDialogData> list) {
        PayRewardFragment fragment = new PayRewardFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay_reward, container, false);

        // With no data the dialog closes, yet the inflated view is still returned.
        if (dialogDataList == null || dialogDataList.size() == 0) {
            closeDialog();
        } else {
            showNextReward();
        }
        return view;
    }

    /**
     * Index of the next entry to show. It starts at 0 and advances once for each dialog shown.
     */
    private int rewardIndex;

    private void showNextReward() {
        // Shows at most entries 0 and 1. With three entries, the first call shows entry 0, the
        // second shows entry 1, and the third closes the dialog because rewardIndex is then 2.
        if (rewardIndex <= 1 &&  dialogDataList != null && dialogDataList.size() > rewardIndex) {
            // The entry is cast to PayRewardMD. Because of the post-increment, rewardIndex already
            // points past the entry being shown.
            currentReward = (PayRewardMD) dialogDataList.get(rewardIndex++);
            if (getActivity() != null) {
                FragmentManager f = getActivity().getSupportFragmentManager();
                if (f != null) {
                    FragmentTransaction fragmentTransaction = f.beginTransaction();
                    RewardDialog.RewardDialogBuilder mDialogBuilder = new RewardDialog.RewardDialogBuilder(getActivity());
                    Bundle args = new Bundle();
                    List<BuildSignInRewardType> data = buildRewardList(currentReward);
                    String cardName = "";
                    // Type 2 is treated as a month card and type 1 as a week card. Any other type
                    // leaves the title unset and the card name empty.
                    if (currentReward.getType() == 2) {
                        mDialogBuilder.setTitle(ResourceUtil.getString(R.string.month_card_reward));
                        cardName = ResourceUtil.getString(R.string.mouth_card);
                    } else if (currentReward.getType() == 1) {
                        mDialogBuilder.setTitle(ResourceUtil.getString(R.string.week_card_reward));
                        cardName = ResourceUtil.getString(R.string.week_card);
                    }
                    // The plain hint is used unless balance days are above zero. For example, 5
                    // balance days selects super_card_reward_hint filled with the card name and
                    // "5".
                    String format = ResourceUtil.getFormattedString(R.string.super_card_reward_hint2, new String[]{cardName});
                    if(currentReward.getBalanceDays() > 0){
                        format = ResourceUtil.getFormattedString(R.string.super_card_reward_hint, new String[]{cardName, String.valueOf(currentReward.getBalanceDays())});
                    }
                    mDialogBuilder.setDimBackground(false);
                    mDialogBuilder.setDesc(format);
                    mDialogBuilder.setConfirmText(ResourceUtil.getString(R.string.my_task_done));
                    mDialogBuilder.setRewards(data);
                    mDialogBuilder.setListener(this);
                    RewardDialog dialog = mDialogBuilder.build();
                    dialog.show();
                } else {
                    closeDialog();
                }
            } else {
                closeDialog();
            }
        } else {
            closeDialog();
        }
    }

    /**
     * Always returns a one-item list: a type 0 reward whose count is the entry's give-coin number.
     */
    public List<BuildSignInRewardType> buildRewardList(PayRewardMD data) {
        List<BuildSignInRewardType> rewardList = new ArrayList<>();
        BuildSignInRewardType r = new BuildSignInRewardType();
        r.setType(0);
        r.setNum(data.getGiveCoinNum());
        rewardList.add(r);
        return rewardList;
    }


    @Override
    public void cancelClick(View view) {

    }

    /**
     * The card is claimed only on confirm. The success toast appears only when the response data's
     * status equals "OK", ignoring case. The next reward follows either way, just as it does after
     * a failure toast.
     */
    @Override
    public void confirmClick(View view) {
        if(currentReward == null){
            closeDialog();
        }else{
            new MonthWeekCardReceiveRequest(currentReward.getCardId()) {

                @Override
                protected void onSuccess(Result result) {
                    if (result != null) {
                        JSONObject data = result.getJsonData();
                        if(data != null){
                            if(data.containsKey("status") && "OK".equalsIgnoreCase(data.getString("status"))){
                                MyController.uiHelper.showToast(ResourceUtil.getString(R.string.my_task_gettaskaward_success));
                            }
                        }
                    }
                    showNextReward();
                }

                @Override
                protected void onFailed(int responseCode, String errorMessage, String errorAddtion) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.my_task_gettaskaward_failed));
                    showNextReward();
                }
            }.connect();
        }

    }

    @Override
    public void closeClick(View view) {

    }


    /**
     * The entry shown in the current dialog; confirmClick claims this card by its card id.
     */
    private PayRewardMD currentReward;
}
