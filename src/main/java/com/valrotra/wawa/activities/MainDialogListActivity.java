package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.CouponFreeFragment;
import com.valrotra.wawa.fragment.DialogSignInFragment;
import com.valrotra.wawa.fragment.HomeNoticeFragment;
import com.valrotra.wawa.fragment.MainDialogFragment;
import com.valrotra.wawa.fragment.NewcomerRewardFragment;
import com.valrotra.wawa.fragment.PayRewardFragment;
import com.valrotra.wawa.fragment.RewardCampaignFragment;
import com.valrotra.wawa.fragment.RewardNoticeFragment;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;

/**
 * 首页弹窗队列：同一类型的弹窗交给一个Fragment，按权重从大到小逐个显示，最后一个关闭后结束
 */
public class MainDialogListActivity extends HandleFragmentActivity {
    private static final String TAG = "MainDialogListActivity";
    private static final String STATE_NEXT_GROUP = "next_group";

    private List<ArrayList<MainDialogData>> dialogGroups = new ArrayList<>();
    private int nextGroup;
    private Fragment currentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dialog_list);
        ArrayList<MainDialogData> dialogList = (ArrayList<MainDialogData>) getIntent().getSerializableExtra(MainDialogFragment.DATA_KEY);
        if (dialogList != null) {
            // Sorted before grouping, so each group's first entry follows MainDialogData's own
            // ordering.
            Collections.sort(dialogList);
            // Groups keep the order of their heaviest dialog.
            Map<Integer, ArrayList<MainDialogData>> groups = new LinkedHashMap<>();
            for (MainDialogData data : dialogList) {
                // Every dialog of one type lands in one list. For example, sorted types A, B, A
                // give groups A:[1st, 3rd] and B:[2nd], shown A then B.
                if (!groups.containsKey(data.getDialogType())) {
                    groups.put(data.getDialogType(), new ArrayList<MainDialogData>());
                }
                groups.get(data.getDialogType()).add(data);
            }
            dialogGroups.addAll(groups.values());
        }
        // The groups are rebuilt from the same intent on every create, so only the position needs
        // saving.
        if (savedInstanceState != null) {
            nextGroup = savedInstanceState.getInt(STATE_NEXT_GROUP);
            currentDialog = getSupportFragmentManager().findFragmentById(R.id.fl_fragmnet_container);
            // The fragment manager has restored the visible dialog, so returning avoids adding a
            // second one over it.
            if (currentDialog != null) {
                return;
            }
        }
        showNextDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_NEXT_GROUP, nextGroup);
    }

    /**
     * 显示下一个弹窗，没有时关闭
     */
    public void showNextDialog() {
        Fragment fragment = null;
        // A group whose type has no fragment is skipped. nextGroup moves past every group tried,
        // so each group is shown at most once.
        while (fragment == null && nextGroup < dialogGroups.size()) {
            fragment = createDialog(dialogGroups.get(nextGroup++));
        }
        if (fragment == null) {
            // This covers a null or empty list and the case where no remaining group yields a
            // fragment.
            finish();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentDialog != null) {
            transaction.remove(currentDialog);
        }
        // commitAllowingStateLoss lets a dialog close after onSaveInstanceState, but that
        // transaction may then be lost on restore.
        transaction.add(R.id.fl_fragmnet_container, fragment).commitAllowingStateLoss();
        currentDialog = fragment;
    }

    /**
     * The coupon rule (type 3) has no dialog of its own: the free tag shows it.
     */
    private Fragment createDialog(ArrayList<MainDialogData> group) {
        // A group is never empty, because each map entry gets its first element when it is
        // created.
        int dialogType = group.get(0).getDialogType();
        Logger.log(TAG, "dialog type " + dialogType + " x" + group.size());
        switch (dialogType) {
            case MainDialogData.REWARD_NOTICE:
                return RewardNoticeFragment.newInstance(group);
            case MainDialogData.REWARD_CAMPAIGN:
                return RewardCampaignFragment.newInstance(group);
            case MainDialogData.COUPON_FREE:
                return CouponFreeFragment.newInstance(group);
            case MainDialogData.SIGN_IN_NOTICE:
                return DialogSignInFragment.newInstance(group);
            case MainDialogData.PAY_REWARD:
                return PayRewardFragment.newInstance(group);
            case MainDialogData.NEWCOMER_REWARD:
                return NewcomerRewardFragment.newInstance(group);
            case MainDialogData.HOME_NOTICE:
                return HomeNoticeFragment.newInstance(group);
            default:
                // For a type with no case, showNextDialog moves on to the next group.
                return null;
        }
    }
}
