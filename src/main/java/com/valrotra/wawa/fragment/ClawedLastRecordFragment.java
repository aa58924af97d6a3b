/*
 * Lists the latest clawed records for the current room or arcade machine and opens a user's doll
 * page when an item child is tapped. The type given to newInstance picks the id source (0 reads
 * RoomManager, any other value ArcadeGameManager) and the adapter mode. loadData passes 5 * 1000
 * to shouldRequestData and, only if allowed, calls loadRecords, which sends
 * LastClawedRecordRequest and replaces the adapter's items with the parsed ClawedUserData.
 */
package com.valrotra.wawa.fragment;

import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.model.ClawedUserData;
import com.valrotra.wawa.model.TDConstants;

import unnamed.ArcadeGameManager;
import unnamed.BaseQuickAdapter;
import unnamed.ClawedLastRecordAdapter;
import unnamed.JsonUtils;
import unnamed.LastClawedRecordRequest;
import unnamed.ResourceUtil;
import unnamed.RoomManager;

public class ClawedLastRecordFragment extends ClawedFragment implements BaseQuickAdapter.OnItemChildClickListener {
	private int type;
	protected long dollId;

	/**
	 * type is set right after construction so it is in place before createAdapter reads it for
	 * setMode.
	 */
	public static ClawedLastRecordFragment newInstance(int type) {
		ClawedLastRecordFragment fragment = new ClawedLastRecordFragment();
		fragment.setType(type);

		return fragment;
	}

	private void setType(int type) {
		this.type = type;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
		if (isVisibleToUser && roomManager != null) {
			// The event name is built from the "【$0】$1" pattern with the room constant and this
			// tab's string, and the current room name is sent with it.
			VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.lately_grasp_record)}), roomManager.getCurrentRoomName());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dialog_clawed_last_record;
	}

	@Override
	public BaseQuickAdapter createAdapter() {
		ClawedLastRecordAdapter clawedLastRecordAdapter =  new ClawedLastRecordAdapter(R.layout.item_recy_gameroom_bottom_vp_frag, null);
		clawedLastRecordAdapter.setMode(type);
		return clawedLastRecordAdapter;
	}


	public void loadRecords() {
		if (type == 0) {
			// If no RoomManager exists, dollId keeps its previous value, which starts at 0.
			if (RoomManager.getSingleton(RoomManager.class) != null)
				dollId = RoomManager.getSingleton(RoomManager.class).getRoomId();
		} else {
			dollId = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getRoomId();
		}

		// An id of 0 or less sends no request.
		if (dollId > 0) {
			new LastClawedRecordRequest(dollId, type){
				@Override
				protected void onSuccess(Result result) {
					ClawedUserData clawedUserData = JsonUtils.parseObject(result.getResultJson(), ClawedUserData.class);
					if (adapter != null && clawedUserData != null && clawedUserData .getData() != null) {
						// setNewData replaces the list rather than appending, and the click
						// listener is attached again on each success.
						adapter.setNewData(clawedUserData.getData());
						adapter.setOnItemChildClickListener(ClawedLastRecordFragment.this);
					}
				}

				// Failures are ignored, so the list keeps its previous contents.
				@Override
				protected void onFailed(int status, String message, String data) {

				}
			}.connect();
		}
	}

	@Override
	public void loadData() {
		if (shouldRequestData(5 * 1000)) {
			loadRecords();
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		ClawedUserData.DataBean clawedUserData = (ClawedUserData.DataBean) adapter.getData().get(position);

		if (clawedUserData != null) {

			VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.look_other_user_info), ResourceUtil.getString(R.string.lately_grasp_record)}));

			// The tapped user's id is staged with putExtra before postStartActivity is called.
			BaseActivity.putExtra("otherUserId", clawedUserData.getUserId());
			BaseActivity.postStartActivity(MyDollActivity.class);
		}
	}
}
