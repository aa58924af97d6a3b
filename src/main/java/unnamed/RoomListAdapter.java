/*
 * Binds parent-room rows in a RecyclerView and routes taps on them. createItemViewHolder gives
 * each ParentRoomViewHolder this adapter as its click listener, and onParentClick sends a room
 * with exactly one child straight into that child and any other room to its parent screen.
 * Entering a child shows a toast instead when the device status is MAINTAIN or REPLENISH; entering
 * a parent stores the room in DataManager and starts SingleDollsMacActivity with its id.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.SingleDollsMacActivity;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.DataManager;

public class RoomListAdapter extends BaseRecyclerAdapter<RoomListParentData.DataBean> implements
        ParentRoomViewHolder.OnParentClickListener, ItemChildClickListener {

    private static String logTag = "TagDetailAdapter";

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, RoomListParentData.DataBean item,
                         int position) {
        ((ParentRoomViewHolder) holder).bind(item, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Activity activity = Platform.getInstance().getTopActivity();
        // Inflated against the top activity with attachToRoot false, so the row gets layout params
        // from parent without being added to it; RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_roomlist_parent, parent,
                false);
        return new ParentRoomViewHolder(view, this);
    }

    @Override
    public void onItemChildClick(View view, int position) {
    }

    @Override
    public void onParentClick(RoomListParentData.DataBean PRoomStatBeans, int position) {
        // A child count of 1 goes to the child room; 0, 2 or more go to the parent room.
        if (PRoomStatBeans.getChildNum() == 1) {
            enterChildRoom(PRoomStatBeans, position);

        } else {
            enterParentRoom(PRoomStatBeans, position);
        }
    }

    /**
     * 进入父房间
     */
    private void enterParentRoom(RoomListParentData.DataBean PRoomStatBeans, int position) {
        Logger.log(logTag, "----------------->" + JsonUtils.toJson(PRoomStatBeans));
        // Returns without navigating when the bean or its parent stats are missing.
        if (PRoomStatBeans == null || PRoomStatBeans.getPRoomStat() == null) {
            return;
        }

        // 房间上下文
        DataManager.getInstance().setCurrentRoomParent(PRoomStatBeans);
        // The room is stored in DataManager and its id put as an extra before the activity start
        // is posted, so both are set before the launch is requested.
        BaseActivity.putExtra("PARENT_ROOM_ID", PRoomStatBeans.getRoomId());
        BaseActivity.postStartActivity(SingleDollsMacActivity.class);
    }

    /**
     * 进入子房间
     */
    private void enterChildRoom(RoomListParentData.DataBean PRoomStatBeans, int position) {
        if (PRoomStatBeans == null || PRoomStatBeans.getSRoomStat() == null) {
            return;
        }

        // The child's status string is turned into a UserRoomStatus; MAINTAIN and REPLENISH only
        // show a toast, and every other status enters the room.
        UserRoomStatus rs = UserRoomStatus.valueOf(PRoomStatBeans.getSRoomStat().getStatus());
        if (rs == UserRoomStatus.MAINTAIN) {
            MyController.uiHelper.showToast(R.string.device_maintain_state);

        } else if (rs == UserRoomStatus.REPLENISH) {
            MyController.uiHelper.showToast(R.string.device_replenish_state);

        } else {
            RoomUiHelper.enterRoom((long) PRoomStatBeans.getRoomId(), PRoomStatBeans
                    .getGameType(), PRoomStatBeans.getRoomName());
        }

    }

}
