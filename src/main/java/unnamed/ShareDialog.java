/*
 * Bottom-anchored share sheet offering WeChat, Moments, Weibo, QQ and QZone. Which rows appear
 * depends on config flags and, for QQ and Weibo, on ShareSDK's installed-client check. A click
 * passes a repeat-call throttle, logs an analytics event, and hands a platform name to shareTo.
 * shareTo chooses between an image share that reports back to this dialog and a plain URL share
 * through ShareDispatcher. The ShareSDK listener methods record the outcome as a SHARE_RESULT
 * extra on HandleActivity, and only a completed share calls the optional SimpleCallback.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.widget.NewGameSharePager;
import com.valrotra.wawa.widget.NewInvitationCodeSharePager;
import com.valrotra.wawa.widget.NewWawaSharePager;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    public final static String TAG = "DialogShare";

	/**
	 * onError compares its code argument with this value to decide whether to show the permission
	 * hint toast.
	 */
	public final static int ERROR_PERMISSION = 9;

    private String imageUrl = null;
    private String url = null;
    private TextView wxButton;
	private TextView pyqButton;
	private TextView wbButton;
	private TextView qqButton;
	private TextView qzoneButton;
	private LinearLayout wxLayout;
	private LinearLayout pyqLayout;
	private LinearLayout wbLayout;
	private LinearLayout qqLayout;
	private LinearLayout qzoneLayout;
    private SimpleCallback shareCallback;

    /**
     * Only this constructor stores a share callback. The themed constructor leaves it null, so
     * onComplete then just records the result.
     */
    public ShareDialog(String imgUrl, String url, SimpleCallback shareCallback) {
		super(Platform.getInstance().getTopActivity(), R.style.customDialog2);
        this.shareCallback = shareCallback;
        imageUrl = imgUrl;
        this.url = url;
    }

    public ShareDialog(String imgUrl, String url, @StyleRes int theme) {
        super(Platform.getInstance().getTopActivity(), theme);
        imageUrl = imgUrl;
        this.url = url;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anchors the sheet to the bottom of the screen; both outside touches and back presses
		// close it.
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.share_dlg);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		// Runs before initViews and touches only the window attributes, not the views.
		adjustWindowSize();
		initViews();
	}

	private void initViews() {
		wxButton = (TextView) findViewById(R.id.share_wx);
		pyqButton = (TextView) findViewById(R.id.share_pyq);
		wbButton = (TextView) findViewById(R.id.share_wb);
		qqButton = (TextView) findViewById(R.id.share_qq);
		qzoneButton = (TextView) findViewById(R.id.share_qzone);
		wxLayout = (LinearLayout) findViewById(R.id.share_wx_layout);
		pyqLayout = (LinearLayout) findViewById(R.id.share_pyq_layout);
		wbLayout = (LinearLayout) findViewById(R.id.share_wb_layout);
		qqLayout = (LinearLayout) findViewById(R.id.share_qq_layout);
		qzoneLayout = (LinearLayout) findViewById(R.id.share_qzone_layout);

		wxButton.setOnClickListener(this);
		pyqButton.setOnClickListener(this);
		wbButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);

		// Each platform block has its own try, so a failure in one (a failing platform lookup, for
		// example) does not affect the others and leaves that row as already set.
		try {
			// The Constants check runs last, so QQ and QZone visibility ends up following
			// Constants.QQ_SHARE_ENABLE whatever the client check decided.
			cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
			boolean isQQClientAvilible = qq.isClientValid();
			if (ConfigUtil.isQQEnable() && isQQClientAvilible) {
				qqLayout.setVisibility(View.VISIBLE);
				qzoneLayout.setVisibility(View.VISIBLE);
			} else {
				qqLayout.setVisibility(View.GONE);
				qzoneLayout.setVisibility(View.GONE);
			}

			// 强制关闭QQ分享
			if(Constants.QQ_SHARE_ENABLE){
				qqLayout.setVisibility(View.VISIBLE);
				qzoneLayout.setVisibility(View.VISIBLE);
			}else{
				qqLayout.setVisibility(View.GONE);
				qzoneLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// As with QQ, the later Constants.WEIBO_SHARE_ENABLE check sets the final Weibo
			// visibility.
			cn.sharesdk.framework.Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			boolean isWBClientAvilible = weibo.isClientValid();// 判断是否安装客户端
			if (ConfigUtil.isSinaWeiboEnable() && isWBClientAvilible) {
				wbLayout.setVisibility(View.VISIBLE);
			} else {
				wbLayout.setVisibility(View.GONE);
			}

			// 强制关闭微博分享
			if(Constants.WEIBO_SHARE_ENABLE){
				wbLayout.setVisibility(View.VISIBLE);
			}else{
				wbLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// WeChat and Moments share one config switch and get no installed-client check.
		try {

			// 强制关闭微信分享
			if (!ConfigUtil.isWeChatEnable()) {
				wxLayout.setVisibility(View.GONE);
				pyqLayout.setVisibility(View.GONE);
			} else {
				wxLayout.setVisibility(View.VISIBLE);
				pyqLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void adjustWindowSize() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width becomes the full screen width and height a quarter of the screen height; for
		// example, a 1920-pixel-tall screen gives 480. The values are written into the window's
		// attribute object.
		params.width = MyController.uiHelper.getScreenX();// 全屏
		params.height = MyController.uiHelper.getScreenY() / 4;
	}

	@Override
	public void onClick(View v) {
		// When ActionThrottle reports a repeated call for the same view id, the click is dropped
		// before any event is logged.
		if(ActionThrottle.isRepeatedCall(v.getId())) return;

		switch (v.getId()) {

		case R.id.share_wx:
			// Every case logs its event first and then shares. The event text combines the room
			// label with the button's share label and the invite-code label.
			VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_wx) + ResourceUtil.getString(R.string.invite_code)}));
			shareTo(ResourceUtil.getString(R.string.wechat));
			break;
		case R.id.share_pyq:
			VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_pyq) + ResourceUtil.getString(R.string.invite_code)}));
			shareTo(ResourceUtil.getString(R.string.wechatmoments));
			break;
		case R.id.share_wb:
			VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_wb) + ResourceUtil.getString(R.string.invite_code)}));
			shareTo(ResourceUtil.getString(R.string.sinaweibo));
			break;
		case R.id.share_qq:
			VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_qq) + ResourceUtil.getString(R.string.invite_code)}));
			shareTo(ResourceUtil.getString(R.string.qq));
			break;
		case R.id.share_qzone:
			VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.share_qzone) + ResourceUtil.getString(R.string.invite_code)}));
			shareTo(ResourceUtil.getString(R.string.qzone_en));
			break;
		default:
			break;
		}
	}


    private void shareTo(String platString) {
        // An image share happens only when an image URL exists and one of the share pages has
        // saved its screenshot; only that path reports back to this dialog, so the URL share never reaches
        // onComplete, onError or onCancel.
        if (imageUrl != null && (NewWawaSharePager.lastSaveResult || NewGameSharePager.screenshotSaved || NewInvitationCodeSharePager.screenshotSaved)) {
            ShareDispatcher.shareImage(platString, imageUrl, this);
        } else {
            ShareDispatcher.shareWithConfig(platString, null, url, null);
        }
    }

	@Override
	public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.log(TAG,"--------onComplete--------->" + platform.getName() + "------------>" + i);
        // The result string is left on HandleActivity for later reading, and the callback fires
        // only on completion.
        HandleActivity.putExtra("SHARE_RESULT", "complete");

        if (shareCallback != null) {
            shareCallback.onSuccess();
        }
	}

	@Override
	public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
        Logger.log(TAG,"--------onError--------->" + platform.getName() + "------------>" + i + "------throwable-----" + throwable.getMessage());
		// Only the permission error shows a toast, but every error still records "error".
		if (ERROR_PERMISSION == i) {
			MyController.uiHelper.showToast(ResourceUtil.getString(R.string.permission_hint));
		}
        HandleActivity.putExtra("SHARE_RESULT", "error");
	}

	@Override
	public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
        Logger.log(TAG,"--------onCancel--------->" + platform.getName() + "------------>" + i);
        // Records "cancel" without notifying shareCallback.
        HandleActivity.putExtra("SHARE_RESULT", "cancel");
	}
}
