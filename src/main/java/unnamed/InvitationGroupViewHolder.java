/*
 * Binds one invitation reward tier and lets the user claim it. bind shows the tier's picture,
 * name, claimed count and worth, and drives the progress bar with level as its maximum and total
 * as its progress. It then chooses among claim button, claimed icon and price, based on whether
 * the bar is full and on the tier's status. A tap on the claim button notifies the optional
 * listener and sends the claim request, while a tap on the picture only notifies. When the claim
 * reply reports the reward as available, the row switches to the claimed icon on the main thread.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GetInvitationGroupRewardData;
import com.valrotra.wawa.model.InvitationProgressData;
import com.valrotra.wawa.widget.RoundCornerImageView;

public class InvitationGroupViewHolder extends RecyclerView.ViewHolder {

	private final RoundCornerImageView picImage;
	private final TextView nameText;
	private final TextView descText;
	private final TextView priceText;
	private final ProgressBar progressBar;
	private final Button rewardButton;
	private final ImageView hasGotImage;
	private final TextView progressText;

	public void setListener(OnRewardClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Optional; when null, a claim tap still sends the request but nobody is notified.
	 */
	private OnRewardClickListener listener;



	public interface OnRewardClickListener {
		void onItemClick(View view, InvitationProgressData data);
	}

	public InvitationGroupViewHolder(View view) {
		super(view);
		picImage = view.findViewById(R.id.iv_invitation_group);
		nameText = view.findViewById(R.id.tv_invitation_group_name);
		descText = view.findViewById(R.id.tv_invitation_group_desc);
		priceText = view.findViewById(R.id.tv_invitation_group_price);
		progressBar = view.findViewById(R.id.pb_invitation_group);
		rewardButton = view.findViewById(R.id.btn_invitation_group_get_reward);
		hasGotImage = view.findViewById(R.id.iv_invitation_group_has_got);
		progressText = view.findViewById(R.id.tv_invitation_group_progress);
	}

	public void bind(final InvitationProgressData progress, int position) {
		GlideUtil.display(progress.getPic(), picImage);
		nameText.setText(progress.getName());
		descText.setText(progress.getCurrCount() + "位已领取到");
		priceText.setText("￥" + progress.getWorth());
		progressBar.setMax(progress.getLevel());
		progressBar.setProgress(progress.getTotal());

		// ProgressBar clamps progress to max, so the integer quotient is 1 only once total has
		// reached level: level 5 with total 7 clamps to 5 and gives 1, while total 3 gives 0. The
		// zero check avoids dividing by zero when level is 0.
		if (progressBar.getMax() != 0 && progressBar.getProgress()/ progressBar.getMax() == 1) {
			// Status 1 shows the claimed icon, 0 shows the claim button, and any other value shows
			// neither.
			if (progress.getStatus() == 1) {//已领取
				rewardButton.setVisibility(View.GONE);
				hasGotImage.setVisibility(View.VISIBLE);
			} else if (progress.getStatus() == 0) {//未领取
				rewardButton.setVisibility(View.VISIBLE);
				hasGotImage.setVisibility(View.GONE);
			} else {
				rewardButton.setVisibility(View.GONE);
				hasGotImage.setVisibility(View.GONE);
			}
			priceText.setVisibility(View.GONE);
			// A full bar always reads level/level, even when total is higher.
			progressText.setText(progress.getLevel() + "/" + progress.getLevel());
		} else {//进度中
			rewardButton.setVisibility(View.GONE);
			hasGotImage.setVisibility(View.GONE);
			priceText.setVisibility(View.VISIBLE);
			progressText.setText(progress.getTotal() + "/" + progress.getLevel());
		}

		// New listeners are set on every bind and capture this row's data, so recycled rows act on
		// the tier they show.
		rewardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(view, progress);
				}
				// The claim is sent whether or not a listener is set.
				requestReward(progress.getLevel());
			}
		});

		picImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(view, progress);
				}
			}
		});
	}

	private void requestReward(final int level) {

		// -1 marks that there is no active user; then no request is sent and the tap has no
		// visible effect.
		User user = MyController.baiscData.getActiveUser();
		int userId = -1;
		if (user != null) {
			userId = user.getUserId();
		}

		String channelStr = Utility.getChannel(Platform.getInstance().getTopActivity());

		if (userId != -1) {
			// The reply is handled in onSuccessRunThread; onSuccess and onFailed do nothing.
			new InvitationRewardRequest(userId, channelStr, level) {
				@Override
				protected void onSuccess(Result result) {
				}

				@Override
				protected void onSuccessRunThread(Result result) {
					super.onSuccessRunThread(result);

					JSONObject jsonData = result.getJsonData();
					GetInvitationGroupRewardData rewardData = null;
					try {
						// A parse failure leaves rewardData null, which leads to the failure
						// toast.
						rewardData = JsonUtils.parseObject(jsonData.getString("data"), GetInvitationGroupRewardData.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					final GetInvitationGroupRewardData finalRewardData = rewardData;
					// View changes and toasts are posted to the main thread.
					MyController.uiHelper.post2MainThread(new AbstractRunnable() {
						@Override
						public void execute() {
							if (finalRewardData != null && finalRewardData.isAvailable()) {
								rewardButton.setVisibility(View.GONE);
								hasGotImage.setVisibility(View.VISIBLE);
								MyController.uiHelper.showToast("领取成功");
							} else {
								MyController.uiHelper.showToast("领取失败");
							}
						}
					});

				}

				@Override
				protected void onFailed(int code, String error, String detail) {
				}
			}.connect();
		}
	}
}
