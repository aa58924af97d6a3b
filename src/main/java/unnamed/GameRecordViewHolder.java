/*
 * Binds one game-record row and routes taps on it. bind fills avatar, name and time, then picks
 * the complaint text and arrow from status and game type. It sets the result text by game kind:
 * circus games from currency bundles, other non-WAWA games from real-reward mode or points, and
 * WAWA or unrecognised types from status. It stores the record and position as tags on the root
 * layout, and onClick reads them back to open doll details, show a toast or open the record detail
 * page. fetchDollDetail requests the doll list for a game and opens the first doll.
 */
package unnamed;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.DollDetailsActivity;
import com.valrotra.wawa.activities.GameRecordDetailActivity;
import com.valrotra.wawa.model.DollListData;
import com.valrotra.wawa.model.GameRecordData;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.List;

public class GameRecordViewHolder extends BaseViewHolder implements View.OnClickListener {

	private final ImageView headImage;
	private final TextView nameText;
	private final TextView timeText;
	private final TextView statusText;
	private final TextView complaintStatusText;
	private final ImageView arrowImage;
	private final ConstraintLayout rootLayout;
	private final TextView assistStatusText;

	public GameRecordViewHolder(View view) {
		super(view);
		complaintStatusText = (TextView) view.findViewById(R.id.tv_complaintStatus);
		headImage = (ImageView) view.findViewById(R.id.img_headimg_gamerecord);
		arrowImage = (ImageView) view.findViewById(R.id.img_arrow);
		statusText = (TextView) view.findViewById(R.id.tv_status_gamerecord);
		nameText = (TextView) view.findViewById(R.id.tv_name_gamerecord);
		timeText = (TextView) view.findViewById(R.id.tv_time_gamerecord);
		rootLayout = view.findViewById(R.id.root_layout);
		assistStatusText = view.findViewById(R.id.tv_status_gamerecord_assist);
	}

	public void bind(GameRecordData.DataBean data, int position) {
		GlideUtil.displayWithSize(data.getPic(), ResourceUtil.getDimensionPixelSize(R.dimen.x120), headImage);
		nameText.setText(data.getName());
		timeText.setText(data.getCreateTime());
		// Status 4 or 5 takes precedence over game type: the complaint label shows a fixed text,
		// and the arrow is hidden but keeps its space.
		if (data.getStatus() == 4 || data.getStatus() == 5) {
			complaintStatusText.setVisibility(View.VISIBLE);
			complaintStatusText.setText(ResourceUtil.getString(R.string.tag_free_description0));
			arrowImage.setVisibility(View.INVISIBLE);
		} else if (Wawaji.GameType.WAWA.name().equals(data.getGameType())) {
			arrowImage.setVisibility(View.VISIBLE);
			// Only WAWA records show the arrow here; complaint status 1 and 2 each get their own
			// label, and any other value hides it.
			switch (data.getComplaintStatus()) {
				case 1:
					complaintStatusText.setVisibility(View.VISIBLE);
					complaintStatusText.setText(ResourceUtil.getString(R.string.already_complain));
					break;
				case 2:
					complaintStatusText.setVisibility(View.VISIBLE);
					complaintStatusText.setText(ResourceUtil.getString(R.string.complain_complete));
					break;
				default:
					complaintStatusText.setVisibility(View.GONE);
					break;
			}
		} else {
			arrowImage.setVisibility(View.INVISIBLE);
			complaintStatusText.setVisibility(View.GONE);
		}

		// Hidden by default; only a negative circus bundle below makes it visible again, so a
		// recycled row does not keep an old stake.
		assistStatusText.setVisibility(View.GONE);

		// An unrecognised type string gives null and, like WAWA, falls to the status branch at the
		// end.
		Wawaji.GameType gameType = GlobalType.getGameType(data.getGameType());

		if (gameType != null && gameType != Wawaji.GameType.WAWA) {
			if (GlobalType.isCircusGame(gameType)) {

				List<GameRecordData.DataBean.CurrencyBundle> currencyBundleList = data.getCurrencyBundles();
				if (currencyBundleList != null && currencyBundleList.size() > 0) {
					// Negative bundles show their absolute amount in the stake line, and zero or
					// positive ones write "+value" into the status, so the last non-negative
					// bundle wins; e.g. bundles -5 and 12 give stake 5 and +12.
					for (int i = 0; i < currencyBundleList.size(); i++) {
						GameRecordData.DataBean.CurrencyBundle bundle = currencyBundleList.get(i);
						if (bundle != null) {
							int value = bundle.getValue();
							if (value < 0) {
								assistStatusText.setVisibility(View.VISIBLE);
								assistStatusText.setText(ResourceUtil.getFormattedString(R.string.ante, new String[]{String.valueOf(Math.abs(value))}));
							} else {
								statusText.setTextColor(ResourceUtil.getColor(R.color.C_F57CB9));
								statusText.setText(ResourceUtil.getFormattedString(R.string.plus_sign, new String[]{String.valueOf(value)}));
							}
						}
					}

					// With a single bundle the status is forced to +0 even when that bundle was
					// positive: one bundle of 12 still shows +0, and one bundle of -5 shows stake
					// 5 and +0.
					if (currencyBundleList.size() < 2) {
						statusText.setTextColor(ResourceUtil.getColor(R.color.C_F57CB9));
						statusText.setText(ResourceUtil.getFormattedString(R.string.plus_sign, new String[]{String.valueOf(0)}));
					}
				}
			} else {
				// Real-reward games show only success or failure, whatever their bundles hold.
				if (data.isRealRewardMode()) {
					if (data.isRealRewardSuccess()) {
						statusText.setText(R.string.game_success);
						statusText.setTextColor(Color.GREEN);
					} else {
						statusText.setText(R.string.game_failure);
						statusText.setTextColor(Platform.getInstance().getTopActivity().getResources().getColor(com.valrotra.lib.R.color.C_FD5F53));
					}
				} else {
					List<GameRecordData.DataBean.CurrencyBundle> currencyBundleList = data.getCurrencyBundles();

					if (currencyBundleList != null && currencyBundleList.size() > 0) {
						// The first bundle of currency type 2 with a non-negative value shows its
						// amount and ends the loop; any other bundle before it shows 0.
						for (GameRecordData.DataBean.CurrencyBundle bundle : currencyBundleList) {
							statusText.setTextColor(Platform.getInstance().getTopActivity().getResources().getColor(com.valrotra.lib.R.color.C_FD5F53));
							if (bundle.getCurrencyType() == 2 && bundle.getValue() >= 0) {
								statusText.setText(bundle.getValue() + "积分");
								break;
							} else {
								statusText.setText("0" + "积分");

							}
						}
					}

				}
			}
		} else {
			// Status 2 or 4 counts as success; every other status, including 5, shows the failure
			// text.
			if (data.getStatus() == 2 || data.getStatus() == 4) {
				statusText.setText(R.string.catch_success);
				statusText.setTextColor(Color.GREEN);
			} else {

				statusText.setText(R.string.catch_faild);
				statusText.setTextColor(Platform.getInstance().getTopActivity().getResources().getColor(com.valrotra.lib.R.color.C_FD5F53));
			}
		}

		// Both tags are rewritten on every bind, so a recycled row's click reads the record it
		// currently shows.
		rootLayout.setTag(R.id.tag_first, data);
		rootLayout.setTag(R.id.tag_second, position);
		rootLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the root layout is registered as a click target, so other views are ignored.
		ConstraintLayout layout = v instanceof ConstraintLayout ? (ConstraintLayout) v : null;
		if (layout != null) {
			GameRecordData.DataBean data = null;
			try {
				// A wrong tag type throws, is caught, and leaves data null, so the tap does
				// nothing.
				data = (GameRecordData.DataBean) layout.getTag(R.id.tag_first);
				((Integer) layout.getTag(R.id.tag_second)).intValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (data != null) {
				// The record is stored as an extra before branching, ready for whichever page
				// opens next.
				BaseActivity.putExtra("CURRENT_GAMFAILD_RECORD", data);
				// Taps on non-WAWA records do nothing beyond storing the extra.
				if (Wawaji.GameType.WAWA.name().equals(data.getGameType())) {
					if (data.getStatus() == 2) {//抓中
						fetchDollDetail(data.getGameId());
					} else if (data.getStatus() == 1) {//游戏中
						MyController.uiHelper.showToast(ResourceUtil.getString(R.string.grasp_underway_complain_hint));
					} else if (data.getStatus() == 4 || data.getStatus() == 5) {
						// no detail page for these records
					} else {//其他（抓不中）
						// Any other status logs an analytics event and opens the record detail
						// page after the extra above has been set.
						VrHelper.onEvent(ResourceUtil.formatTemplate("【$0】$1", new String[]{TDConstants.MY_DOLL, ResourceUtil.getString(R.string.look_game_record_detail)}));
						BaseActivity.postStartActivity(GameRecordDetailActivity.class);
					}
				}
			}
		}
	}

	/**
	 * Asynchronous: the request reports back through onSuccess or onFailed, and the error toast
	 * appears on every path except opening a doll page.
	 */
	private void fetchDollDetail(int gameId) {
		new DollsSelectRequest(gameId) {
			@Override
			protected void onSuccess(Result result) {
				if (result == null) {
					MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
					return;
				}

				try {
					JSONObject jsonObject = result.getJsonData();

					// Every miss here (missing key, empty or unparsable list, null first doll)
					// falls through to the toast after the try.
					if (jsonObject.containsKey("dollList")) {
						String dollList = jsonObject.getString("dollList");

						List<DollListData.Doll> dollListData = JsonUtils.parseArray(dollList, DollListData.Doll.class);

						if (dollListData != null && dollListData.size() > 0) {
							// Only the first doll of the list is shown.
							DollListData.Doll doll = dollListData.get(0);
							if (doll != null) {
								VrHelper.onEvent(ResourceUtil.formatTemplate("【$0】$1", new String[]{TDConstants.MY_DOLL, ResourceUtil.getString(R.string.doll_details)}));
								BaseActivity.putExtra("CURRENT_DOLL", doll);
								// The guide is turned off for this entry into the details page.
								BaseActivity.putExtra("SHOW_GUIDE", false);
								BaseActivity.postStartActivity(DollDetailsActivity.class);
								// Returning skips the error toast below.
								return;
							}
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

				MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
			}

			@Override
			protected void onFailed(int code, String error, String detail) {
				MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
			}
		}.connect();
	}

}
