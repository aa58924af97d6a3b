/*
 * Shows a ranking of players for the current room or arcade machine: the first three entries fill
 * a podium of avatar, name and score views, and entries from the fourth onward go to the
 * RecyclerView. loadData picks the id source by type, gates the request with shouldRequestData(5 *
 * 1000) and sends ClawedMasterRecordRequest. The response is parsed on the request's worker thread
 * in onSuccessRunThread and the views are updated in a runnable posted to the main thread. Taps on
 * a podium avatar or its background, or on a list item child, open MyDollActivity for that user.
 */
package com.valrotra.wawa.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.model.ClawedUserData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.List;

import unnamed.ArcadeGameManager;
import unnamed.BaseQuickAdapter;
import unnamed.ClawedMasterRecordRequest;
import unnamed.ClawedRankAdapter;
import unnamed.GlideUtil;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.RoomManager;

public class ClawedMasterRecordFragment extends ClawedFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
	private int type;
	private RoundImageView avatarFirst, avatarSecond, avatarThird;
	private TextView nameFirst, nameSecond, nameThird, timesFirst, timesSecond, timesThird;
	/**
	 * Holds up to the first three ranked entries from the last successful load; it stays null
	 * until then, and onClick reads it to find which user a podium tap belongs to.
	 */
	private List<ClawedUserData.DataBean> topRecords;

	/**
	 * A static tag kept apart from the TAG field inherited from ClawedFragment.
	 */
	public static final String TAG2 = "ClawedMasterRecordFragment";

	protected long dollId;
	/**
	 * type is set right after construction, before createAdapter reads it for the adapter mode and
	 * before loadData reads it to choose the id source.
	 */
	public static ClawedMasterRecordFragment newInstance(int type) {
		ClawedMasterRecordFragment fragment = new ClawedMasterRecordFragment();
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
			VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.grasp_doll_expert)}), roomManager.getCurrentRoomName());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dialog_clawed_master;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The podium views are bound here, after onCreateView has inflated the layout and attached
		// the adapter.
		avatarFirst = (RoundImageView) view.findViewById(R.id.iv_master_head_first);
		avatarSecond = (RoundImageView) view.findViewById(R.id.iv_master_head_second);
		avatarThird = (RoundImageView) view.findViewById(R.id.iv_master_head_third);

		nameFirst  = (TextView) view.findViewById(R.id.tv_master__first_name);
		nameSecond = (TextView) view.findViewById(R.id.tv_master__second_name);
		nameThird  = (TextView) view.findViewById(R.id.tv_master__third_name);

		timesFirst  = (TextView) view.findViewById(R.id.tv_master_times_first);
		timesSecond = (TextView) view.findViewById(R.id.tv_master_times_second);
		timesThird  = (TextView) view.findViewById(R.id.tv_master_times_third);

		// Each rank has two tap targets, the avatar and its background, and both go to onClick.
		avatarFirst.setOnClickListener(this);
		avatarSecond.setOnClickListener(this);
		avatarThird.setOnClickListener(this);
		view.findViewById(R.id.iv_bg_first).setOnClickListener(this);
		view.findViewById(R.id.iv_bg_second).setOnClickListener(this);
		view.findViewById(R.id.iv_bg_third).setOnClickListener(this);
	}

	@Override
	public BaseQuickAdapter createAdapter() {
		ClawedRankAdapter clawedRankAdapter =  new ClawedRankAdapter(R.layout.item_recy_gameroom_bottom_vp_frag, null);
		clawedRankAdapter.setMode(type);
		return clawedRankAdapter;
	}


	@Override
	public void loadData() {
		if (shouldRequestData(5 * 1000)) {
			if (type == 0) {
				// If no RoomManager exists, dollId keeps its previous value, which starts at 0,
				// and with 0 no request is sent.
				if (RoomManager.getSingleton(RoomManager.class) != null)
					dollId = RoomManager.getSingleton(RoomManager.class).getRoomId();
			} else {
				dollId = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getRoomId();
			}

			if (dollId > 0) {
				new ClawedMasterRecordRequest(dollId, type){
					// onSuccess is left empty because all handling happens in onSuccessRunThread.
					@Override
					protected void onSuccess(Result result) {
					}

					@Override
					protected void onSuccessRunThread(Result result) {
						// Parsing runs on the request's worker thread; only the view updates are
						// posted to the main thread, since views must be touched there.
						final ClawedUserData userData = JsonUtils.parseObject(result.getResultJson(), ClawedUserData.class);

						MyController.uiHelper.post2MainThread(new AbstractRunnable() {
							@Override
							public void execute() {
								// Any exception in the update is printed and swallowed, so the
								// podium may be left partly filled.
								try {
									if (adapter != null && userData != null && userData.getData() != null) {
										List<ClawedUserData.DataBean> list = userData.getData();
										if (list != null) {
											// the first three records fill the podium, the rest go to the list
											if (list.size() >= 3) {
												// subList returns a view of the parsed list, not a
												// copy. For 5 records topRecords is entries 0 to 2
												// and the list later gets entries 3 and 4; for 2
												// records topRecords holds both and the third slot
												// keeps what it showed before.
												topRecords = list.subList(0, 3);
											} else {
												topRecords = list.subList(0, list.size());
											}
											// One colour span and one bold span are created per
											// load and reused for every slot's text.
											ForegroundColorSpan foregroundColorSpan= new ForegroundColorSpan(Color.parseColor("#FC4568"));
											StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

											if (topRecords.size()  >= 1) {
												GlideUtil.display(topRecords.get(0).getAvatar(), avatarFirst);
                                                nameFirst.setText(topRecords.get(0).getNickName());
												if (type == 0) {
													 // For type 0 the value is the entry's minimum clawed
													 // times and only the colour span is applied,
													 // covering everything but the last character: for a
													 // formatted text of length 4 it covers indices 0 to
													 // 2.
													 SpannableString spannableString  = new SpannableString(ResourceUtil.formatRes(R.string.num, new String[]{String.valueOf(topRecords.get(0).getMinClawedTimes())}));
													 spannableString.setSpan(foregroundColorSpan, 0,spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
													timesFirst.setText(spannableString);
												} else {
                                                    // The one-character suffix is the first literal when
                                                    // the currency type equals the Coin enum's number,
                                                    // and the second for any other value.
                                                    String currency = (topRecords.get(0).getResultCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) ?  "币": "分";
													SpannableString spannableString  = new SpannableString(ResourceUtil.formatRes(R.string.game_record_num, new String[]{String.valueOf(topRecords.get(0).getResult()) , currency}));
													// Bold and colour cover the text up to the suffix:
													// with a formatted length of 6 and a one-character
													// suffix, both spans cover indices 0 to 4.
													spannableString.setSpan(styleSpan, 0,spannableString.length() - currency.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
													spannableString.setSpan(foregroundColorSpan, 0,spannableString.length() - currency.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
													timesFirst.setText(spannableString);
												}
												// Nested inside the first-slot check, so the second
												// slot is filled only when at least two entries
												// exist; its formatting repeats the first slot's.
												if (topRecords.size()  >= 2) {
													GlideUtil.display(topRecords.get(1).getAvatar(), avatarSecond);
                                                    nameSecond.setText(topRecords.get(1).getNickName());
												   if (type == 0) {
                                                       SpannableString spannableString  = new SpannableString(ResourceUtil.formatRes(R.string.num, new String[]{String.valueOf(topRecords.get(1).getMinClawedTimes())}));
                                                       spannableString.setSpan(foregroundColorSpan, 0,spannableString.length() - 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                       timesSecond.setText(spannableString);
												   } else {
                                                       String currency = (topRecords.get(1).getResultCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) ?  "币": "分";
                                                       SpannableString spannableString  = new SpannableString(ResourceUtil.formatRes(R.string.game_record_num, new String[]{String.valueOf(topRecords.get(1).getResult()) , currency}));
                                                       spannableString.setSpan(styleSpan, 0,spannableString.length() - currency.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                       spannableString.setSpan(foregroundColorSpan, 0,spannableString.length() - currency.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                       timesSecond.setText(spannableString);
												   }
												}

												// The third slot is filled the same way, only with
												// three or more entries.
												if (topRecords.size()  >= 3) {
													GlideUtil.display(topRecords.get(2).getAvatar(), avatarThird);
                                                    nameThird.setText(topRecords.get(2).getNickName());
													if (type == 0) {
                                                        SpannableString spannableString  = new SpannableString(ResourceUtil.formatRes(R.string.num, new String[]{String.valueOf(topRecords.get(2).getMinClawedTimes())}));
                                                        spannableString.setSpan(foregroundColorSpan, 0,spannableString.length() - 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        timesThird.setText(spannableString);
													} else {
                                                        String currency = (topRecords.get(2).getResultCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) ?  "币": "分";
                                                        SpannableString spannableString  = new SpannableString(ResourceUtil.formatRes(R.string.game_record_num, new String[]{String.valueOf(topRecords.get(2).getResult()) , currency}));
                                                        spannableString.setSpan(styleSpan, 0,spannableString.length() - currency.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        spannableString.setSpan(foregroundColorSpan, 0,spannableString.length() - currency.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        timesThird.setText(spannableString);
													}
												}
											}

										}

										// With three or fewer entries the adapter is not touched,
										// so it keeps its earlier items and no item click listener
										// is attached.
										if (list.size() > 3) {
											// Entries from index 3 onward are the ranks shown in
											// the list, so list position 0 is the fourth rank.
											list = list.subList(3, list.size());
											adapter.setNewData(list);
											adapter.setOnItemChildClickListener(ClawedMasterRecordFragment.this);
										}


									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

					// Failures are ignored, leaving the podium and the list as they were.
					@Override
					protected void onFailed(int status, String message, String data) {

					}
				}.connect();
			}
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes the adapter's own data, which holds ranks from the fourth onward, not
		// topRecords.
		ClawedUserData.DataBean clawedUserData = (ClawedUserData.DataBean) adapter.getData().get(position);

		if (clawedUserData != null) {
			Logger.log(TAG2,"-------抓取达人点击下方列表头像---------->" + clawedUserData.getUserId());

			VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.look_other_user_info), ResourceUtil.getString(R.string.grasp_doll_expert)}));

			// The user id is staged with putExtra before postStartActivity is called.
			BaseActivity.putExtra("otherUserId", clawedUserData.getUserId());
			BaseActivity.postStartActivity(MyDollActivity.class);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case pair maps a rank's avatar and background to index 0, 1 or 2 of topRecords; the
		// VrHelper event is sent on every tap, but the activity opens only when that rank exists.
		switch (v.getId()) {
			case R.id.iv_master_head_first:
			case R.id.iv_bg_first:
				VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.look_other_user_info), ResourceUtil.getString(R.string.grasp_doll_expert)}));
				// topRecords is null before the first successful load and may hold fewer than
				// three entries; the size check guards index 0 here.
				if (topRecords != null && topRecords.size() > 0) {
					BaseActivity.putExtra("otherUserId", topRecords.get(0).getUserId());
					BaseActivity.postStartActivity(MyDollActivity.class);
				}
				break;

			case R.id.iv_master_head_second:
			case R.id.iv_bg_second:
				VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.look_other_user_info), ResourceUtil.getString(R.string.grasp_doll_expert)}));
				if (topRecords != null && topRecords.size() > 1) {
					BaseActivity.putExtra("otherUserId", topRecords.get(1).getUserId());
					BaseActivity.postStartActivity(MyDollActivity.class);
				}
				break;
			case R.id.iv_master_head_third:
			case R.id.iv_bg_third:
				VrHelper.onEvent(ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.look_other_user_info), ResourceUtil.getString(R.string.grasp_doll_expert)}));
				if (topRecords != null && topRecords.size() > 2) {
					BaseActivity.putExtra("otherUserId", topRecords.get(2).getUserId());
					BaseActivity.postStartActivity(MyDollActivity.class);
				}
				break;
		}
	}
}
