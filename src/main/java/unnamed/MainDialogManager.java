/*
 * Collects main dialogs from several requests into a pending list and hands them out in one batch.
 * The fetch methods start requests only when the main dialog list screen is not on top and nothing
 * is pending. Each request is given this object as its listener, so results arrive through
 * onDialogsLoaded, and drainDialogs later empties the list.
 */
package unnamed;

import com.valrotra.lib.model.Singleton;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.activities.MainDialogListActivity;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;
import java.util.List;

public class MainDialogManager extends Singleton<MainDialogManager> implements MainDialogListener {
    private List<MainDialogData> pendingDialogs = new ArrayList<>();

    /**
     * Returns a copy of the pending dialogs and clears the list, or null (not an empty list) when
     * none are pending.
     */
    public ArrayList<MainDialogData> drainDialogs() {
        ArrayList<MainDialogData> dialogs = null;
        if (pendingDialogs != null && pendingDialogs.size() != 0) {
            dialogs = new ArrayList<>();
            dialogs.addAll(pendingDialogs);
            pendingDialogs.clear();
        }
        return dialogs;
    }

    public void fetchDialogs() {
        if (!(Platform.getInstance().getTopActivity() instanceof MainDialogListActivity)
                && (pendingDialogs == null || pendingDialogs.size() <= 0)) {
            RegisterRewardRequest.requestRegisterReward(this);

        }
    }

    public void fetchDialogsFromAll() {
        if (!(Platform.getInstance().getTopActivity() instanceof MainDialogListActivity)
                && (pendingDialogs == null || pendingDialogs.size() <= 0)) {
            MainDialogListRequest.loadMainDialogs(this);
            MonthWeekCardInfoRequest.fetchRewardInfo(this);
            LongActivityListRequest.fetchLongActivities(this);
            NoticeBoardRequest.fetchNotice(this);
        }
    }

    public void addDialog(MainDialogData mainDialogData) {
        pendingDialogs.add(mainDialogData);
    }

    @Override
    public void onDialogsLoaded(List<MainDialogData> dialogDataList) {
        // Results that arrive while the list screen is on top are dropped.
        if (!(Platform.getInstance().getTopActivity() instanceof MainDialogListActivity)) {
            pendingDialogs.addAll(dialogDataList);
        }
    }

    @Override
    public void onFinished() {

    }
}
