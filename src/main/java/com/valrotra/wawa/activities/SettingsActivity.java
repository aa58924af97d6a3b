/*
 * Runs the settings screen: account and currency rows, a version check, sound and video switches,
 * A/B test indicators, and logout. onCreate loads the active UserProfile before wiring the views,
 * because initSwitches seeds the switches from it. Each switch change is written back in
 * onCheckedChanged and saved through ConfigsManager. Every onResume asks the server for the latest
 * version, refreshes the A/B labels and row visibility, and shows the first currency. Logout signs
 * out of the chat client if needed, then sends LogoutRequest and, whether it succeeds or fails,
 * goes to login selection and closes activities and the game socket.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.reyun.tracking.sdk.Tracking;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.Version;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ABTestConfig;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserAuthManager;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.net.CheckVersionRequest;
import com.tencent.bugly.beta.Beta;

import unnamed.ConfigUtil;
import unnamed.GameController;
import unnamed.ImageTextCallbacks;
import unnamed.LoginHelper;
import unnamed.LogoutRequest;
import unnamed.Logger;
import unnamed.ResourceUtil;

public class SettingsActivity extends HandleActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * TAG_ALT and TAG hold the same text; TAG_LOGOUT marks the activity-closing log lines in the
	 * logout flow.
	 */
	public static final String TAG_ALT = "SettingsActivity";
	public static final String TAG_LOGOUT = "SettingsActivity1";
	public static final String TAG = "SettingsActivity";


	private ImageText backView;
	private TextView logoutButton;
	private TextView versionCodeText, versionUpdateHint;
	private TextView pullStreamHint;
	private TextView videoPlayerHint;
	private LinearLayout checkVersionLayout;
	private LinearLayout videoPlayerLayout;
	private LinearLayout pullStreamLayout;
	private Switch bgmSwitch;
	private Switch bgsSwitch;
	private Switch playerSwitch;
	private Switch pullStreamSwitch;
	private Switch decodingSwitch;
	/**
	 * Null when there is no active profile; the switches then keep their layout defaults and
	 * changes are not saved.
	 */
	private UserProfile userProfile;

	private View playerSpaceline;
	private View pullStreamSpaceline;
	private TextView firstCurrencyText;

	/**
	 * Counts taps on the version text toward the hidden diagnostics toast; it is reset to zero
	 * each time the toast is shown.
	 */
	private int versionClickCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		userProfile = ConfigsManager.getInstance().getActiveUserProfile();
		initRowClicks();
		initBackButton();
		initVersionViews();
		initSwitches();
		initLogout();
	}
	//设置-账号安全-双币权益开关设置
	private void initRowClicks() {
		findViewById(R.id.layout_settings_account_safety).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.postStartActivity(AccountSafetyActivity.class);
			}
		});
		findViewById(R.id.layout_settings_double_currency).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.postStartActivity(SelectFirstCurrencyActivity.class);
			}
		});
	}

	private void initVersionViews() {
		versionCodeText = (TextView) findViewById(R.id.tv_version_code);
		versionUpdateHint = (TextView) findViewById(R.id.tv_versioncode_update_hint);
		pullStreamHint = (TextView) findViewById(R.id.tv_pull_stream_hint);
		videoPlayerHint = (TextView) findViewById(R.id.tv_video_player_hint);
		String currentVersionCode = MyController.versionName;
		versionCodeText.setText(ResourceUtil.formatString(R.string.current_version_code, new String[] {currentVersionCode}));
		checkVersionLayout = (LinearLayout) findViewById(R.id.layout_check_version);
		videoPlayerLayout = (LinearLayout) findViewById(R.id.layout_video_player);
		pullStreamLayout = (LinearLayout) findViewById(R.id.layout_pull_stream);
		pullStreamSpaceline = findViewById(R.id.switch_pull_stream_spaceline);
		playerSpaceline = findViewById(R.id.switch_player_spaceline);
		firstCurrencyText = (TextView)findViewById(R.id.tv_first_currency);
		// With BETA_UPGRADE_USE, the upgrade library runs its own check; otherwise a
		// CheckVersionRequest is marked as started by the user.
		checkVersionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.BETA_UPGRADE_USE) {
					Beta.checkUpgrade();
				} else {
					CheckVersionRequest request = new CheckVersionRequest(true);
					request.setbUpdateByUser(true);
					request.connect();
				}
			}
		});

		versionCodeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap counts. On reaching GlobalConfig.clickCount (the fifth tap if it is 5),
				// a toast shows the channel and the player, stream and decode flags separated by
				// bars, and the counter restarts.
				versionClickCount += 1;
				if (versionClickCount >= GlobalConfig.clickCount) {
					String channel = MyController.channelId;
					boolean player = ABTestConfig.isNewPlayer();
					boolean stream = ABTestConfig.isCdnLine();
					boolean decode = ABTestConfig.isCdnDouble();
					MyController.uiHelper.showToast("" + channel + "|" + player + "|" + stream + "|" + decode);
					versionClickCount = 0;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Sent on every resume with false, unlike the true used by the manual check; failures
			// are ignored and leave the hint as it was.
			new CheckVersionRequest(false) {
				@Override
				protected void onSuccess(Result result) {
					if (result != null) {

						JSONObject jsonObj = JSONObject.parseObject(result.getResultJson());
						if (jsonObj.containsKey("data")) {

							// A server versionCode above the installed one turns the hint red and
							// names the new version; otherwise the hint shows the grey default
							// check text.
							Version version = JSON.parseObject(result.getJsonData().getJSONObject("data").toString(),
									Version.class);
							if (null != version) {
								if (version.getVersionCode() > MyController.versionCode) {
									versionUpdateHint.setTextColor(ResourceUtil.getColor(R.color.C_FD5F53));
									versionUpdateHint.setText(ResourceUtil.formatString(R.string.versioncode_update_hint, new String[]{version.getVersion()}));
								} else {
									versionUpdateHint.setTextColor(ResourceUtil.getColor(R.color.C_686868));
									versionUpdateHint.setText(ResourceUtil.getString(R.string.bt_check_version_hint));
								}
							}
						}
					}
				}

				@Override
				protected void onFailed(int rCode, String rData, String fReason) {
				}
			}.connect();

			// N1 marks the new player, with C1 or W1 for the stream line depending on isCdnLine.
			// I1 marks the other player, and in that case the stream hint keeps its previous text.
			if (ABTestConfig.isNewPlayer()) {
				videoPlayerHint.setText("N1");
				if (ABTestConfig.isCdnLine()) {
					pullStreamHint.setText("C1");
				} else {
					pullStreamHint.setText("W1");
				}
			} else {
				videoPlayerHint.setText("I1");
			}

			// Recomputed on every resume, which overrides any visibility the switch listener set
			// during initSwitches.
			updateAbVisibility();
			firstCurrencyText.setText(GlobalConfig.getCurrencyTypeName(MyController.baiscData.getActiveUser().getCurrencyType()));
			if (MyController.baiscData != null) {
				UserAuthManager.queryTestUser(MyController.baiscData.getActiveUser());
			}
		} catch (Exception e) {
			// An exception at any step skips the steps after it and is only printed.
			e.printStackTrace();
		}

	}

	private void initSwitches() {
		bgmSwitch = (Switch) findViewById(R.id.switch_bgm);
		bgmSwitch.setOnCheckedChangeListener(this);

		bgsSwitch = (Switch) findViewById(R.id.switch_bgs);
		bgsSwitch.setOnCheckedChangeListener(this);

		decodingSwitch = (Switch) findViewById(R.id.switch_decoding);
		decodingSwitch.setOnCheckedChangeListener(this);

		playerSwitch = (Switch) findViewById(R.id.switch_player);
		playerSwitch.setOnCheckedChangeListener(this);

		pullStreamSwitch = (Switch) findViewById(R.id.switch_pull_stream);
		pullStreamSwitch.setOnCheckedChangeListener(this);

		// Listeners are attached before setChecked, so each call that changes a switch runs
		// onCheckedChanged. That writes the same value back and saves the profile, and turning a
		// switch on here logs no close event.
		if (userProfile != null) {
			bgmSwitch.setChecked(userProfile.isBgMusic());
			bgsSwitch.setChecked(userProfile.isSoundEffect());
			decodingSwitch.setChecked(userProfile.isDecodingModeHard());
			playerSwitch.setChecked(userProfile.isNewPlayer());
			pullStreamSwitch.setChecked(userProfile.isCdnLine());
			// These labels use the same N1 and C1 codes as the A/B hint rows.
			playerSwitch.setText(ResourceUtil.getString(R.string.video_player) + "N1");
			pullStreamSwitch.setText(ResourceUtil.getString(R.string.pull_stream) + "C1");
		}
	}

	private void updateAbVisibility() {
		// Three cases are checked in order. When the config says not-A/B, the read-only A/B rows
		// are hidden and the editable switches shown, with the stream switch and its line only
		// when the profile uses the new player. When it says show-A/B, the player row is shown,
		// and the stream row only if ABTestConfig picks the new player. Otherwise both rows are
		// hidden. In the last two cases the switches and their lines are hidden.
		GlobalConfigData.OtherInfo info = ConfigUtil.getOtherInfo();
		if (info != null && info.isNotAb()) {
			videoPlayerLayout.setVisibility(View.GONE);
			pullStreamLayout.setVisibility(View.GONE);

			playerSwitch.setVisibility(View.VISIBLE);
			pullStreamSwitch.setVisibility(View.VISIBLE);
			playerSpaceline.setVisibility(View.VISIBLE);
			pullStreamSpaceline.setVisibility(View.VISIBLE);

			if (userProfile != null) {
				pullStreamSwitch.setVisibility(userProfile.isNewPlayer() ? View.VISIBLE : View.GONE);
				pullStreamSpaceline.setVisibility(userProfile.isNewPlayer() ? View.VISIBLE : View.GONE);
			}
		} else {
			if (info != null && info.isShowAb()) {
				videoPlayerLayout.setVisibility(View.VISIBLE);
				pullStreamLayout.setVisibility(ABTestConfig.isNewPlayer() ? View.VISIBLE : View.GONE);
			} else {
				videoPlayerLayout.setVisibility(View.GONE);
				pullStreamLayout.setVisibility(View.GONE);
			}

			playerSwitch.setVisibility(View.GONE);
			pullStreamSwitch.setVisibility(View.GONE);
			pullStreamSpaceline.setVisibility(View.GONE);
			playerSpaceline.setVisibility(View.GONE);
		}
	}

	private void initBackButton() {
		backView = (ImageText) findViewById(R.id.cl_setting_back);
		//退出界面
		backView.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
			@Override
			public void onImageClick(View view) {
				toFromActivity();
			}
		});
	}

	private void initLogout() {
		logoutButton = (TextView) findViewById(R.id.tv_logout);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click event is logged first, so it is recorded even if the logout request
				// later fails.
				VrHelper.onEvent(ResourceUtil.formatPattern("2D_$0_$1_$2",
						new String[]{
								ResourceUtil.getString(R.string.personal_settings), ResourceUtil.getString(R.string.personal_logout), TDConstants.CLICK
						}));
				try {
					// The chat client is signed out only if it was logged in. Its callbacks only
					// log, and an exception here is printed so the server logout below still runs.
					if (ChatClient.getInstance().isLoggedInBefore()) {
						ChatClient.getInstance().logout(true, new Callback() {
							@Override
							public void onSuccess() {
								Logger.log(TAG, "onSuccess logout easemob");
							}

							@Override
							public void onError(int i, String s) {
								Logger.log(TAG, "onError logout easemob i " + i + " s " + s);
							}

							@Override
							public void onProgress(int i, String s) {
								Logger.log(TAG, "onProgress logout easemob i " + i + " s " + s);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				new LogoutRequest() {
					@Override
					protected void onSuccess(Result result) {

						// Only success logs the enter event, notifies the user center and, when
						// enabled, exits the tracking SDK; the remaining steps match onFailed.
						VrHelper.onEvent(ResourceUtil.formatPattern("【$0】$1-$2-$3",
								new String[]{TDConstants.MY, ResourceUtil.getString(R.string.personal_settings), ResourceUtil.getString(R.string.personal_logout), TDConstants.ENTER}));

						MyController.userCenter.notifyLogout();
						if (Constants.TRACKINGIO_ENABLE) {
							Tracking.exitSdk();
						}
						// The login selection screen is started before all activities are closed;
						// then the stored login data is cleared and the game socket closed.
						LoginHelper.startSelectLogin();
						Logger.log(TAG_LOGOUT, "SettingsActivity----closeAllActivity 1 --------->");
						Platform.getInstance().closeAllActivity();
						LoginHelper.clearWxLogin();
						GameController.getSingleton(GameController.class).closeSocket();
					}

					@Override
					protected void onFailed(int rCode, String rData, String fReason) {
						// A failed request still logs the user out locally, skipping only the
						// logout notification and the tracking exit.
						LoginHelper.startSelectLogin();
						Logger.log(TAG_LOGOUT, "SettingsActivity----closeAllActivity 2 -------->");
						Platform.getInstance().closeAllActivity();
						LoginHelper.clearWxLogin();
						GameController.getSingleton(GameController.class).closeSocket();
					}
				}.connect();

			}
		});
		logoutButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked) {
		// With no profile, nothing is stored. Turning background music or sound effects off logs a
		// close event; turning them on does not. Each call saves the whole profile once, whichever
		// switch changed.
		if (userProfile != null) {
			switch (v.getId()) {
				case R.id.switch_bgm:
					if (!checked) {
						VrHelper.onEvent(ResourceUtil.formatPattern("【$0】$1",new String[]{TDConstants.MY,ResourceUtil.getString(R.string.close_bgm)}));
					}
					userProfile.setBgMusic(checked);
					break;
				case R.id.switch_bgs:
					if (!checked) {
						VrHelper.onEvent(ResourceUtil.formatPattern("【$0】$1",new String[]{TDConstants.MY,ResourceUtil.getString(R.string.close_bgs)}));
					}
					userProfile.setSoundEffect(checked);
					break;
				case R.id.switch_decoding:
					userProfile.setDecodingModeHard(checked);
					break;
				case R.id.switch_player:
					userProfile.setNewPlayer(checked);
					// Matches the not-A/B case of updateAbVisibility: the stream switch and its
					// line appear only while the new player is selected.
					pullStreamSwitch.setVisibility(checked ? View.VISIBLE : View.GONE);
					pullStreamSpaceline.setVisibility(checked ? View.VISIBLE : View.GONE);
					break;
				case R.id.switch_pull_stream:
					userProfile.setCdnLine(checked);
					break;
				default:
					break;
			}

			ConfigsManager.getInstance().saveUserProfile(userProfile);
		}
	}
}
