/*
 * Drives a share panel that lives inside an existing layout. The constructor finds the panel, five
 * platform buttons, their rows and a cancel button under rootView, then hides the panel. It also
 * hides the rows whose platform is switched off in config, or, for QQ and Weibo, has no valid
 * client. configure or showShare set the text, link and image mode, then show the panel. A button
 * tap goes through onClick to shareTo, which shares a saved screenshot when image mode is on and
 * the save succeeds, and otherwise shares the link and text. The state set by configure persists
 * across later taps until configure is called again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.NewInvitationCodeSharePager;

/**
 * 分享面板
 */

public class SharePanel implements View.OnClickListener {

    private Context context;
    private TextView wxButton, pyqButton, wbButton, qqButton, qzoneButton;// 分享按钮
    private LinearLayout wxLayout, pyqLayout, wbLayout, qqLayout, qzoneLayout;// 分享布局

    private View overlayView, rootView;// 覆盖层，父组件
    private LinearLayout shareLayout; // 分享面板
    private TextView cancelButton;// 取消按钮
    private String shareUrl, shareText;// 分享链接，分享文本
    /**
     * Set only by configure; when true, shareTo tries the screenshot path first.
     */
    private boolean useImageShare;// 是否是二维码分享
    /**
     * Stays null when the app's external files directory is unavailable, which makes shareTo fall
     * back to link sharing.
     */
    private String imagePath;// 图片路径
    /**
     * Created in configure only when image sharing is requested; a later non-image configure
     * leaves the old instance in place, and shareTo ignores it.
     */
    private NewInvitationCodeSharePager sharePager;// 截图banner

    public SharePanel(Context context, View rootView, String initText, String initUrl) {
        this.context = context;
        this.shareText = initText;
        this.shareUrl = initUrl;
        this.rootView = rootView;
        // Views are found here, before any call to show or configure, because those methods only
        // touch fields that initViews fills.
        initViews();
    }

    private void initViews() {
        // 分享初始化
        try {
            // Any failure while finding views is caught and leaves the later fields null; the
            // platform checks below then fail inside their own try blocks.
            shareLayout = (LinearLayout) rootView.findViewById(R.id.layout_share);
            overlayView = rootView.findViewById(R.id.view_share_overlay);
            // The panel starts hidden until configure, showShare or show reveals it.
            shareLayout.setVisibility(View.GONE);
            wxButton = (TextView) rootView.findViewById(R.id.share_wx);
            pyqButton = (TextView) rootView.findViewById(R.id.share_pyq);
            wbButton = (TextView) rootView.findViewById(R.id.share_wb);
            qqButton = (TextView) rootView.findViewById(R.id.share_qq);
            qzoneButton = (TextView) rootView.findViewById(R.id.share_qzone);

            wxLayout = (LinearLayout) rootView.findViewById(R.id.share_wx_layout);
            pyqLayout = (LinearLayout) rootView.findViewById(R.id.share_pyq_layout);
            wbLayout = (LinearLayout) rootView.findViewById(R.id.share_wb_layout);
            qqLayout = (LinearLayout) rootView.findViewById(R.id.share_qq_layout);
            qzoneLayout = (LinearLayout) rootView.findViewById(R.id.share_qzone_layout);

            cancelButton = (TextView) rootView.findViewById(R.id.tv_share_cancel);

            wxButton.setOnClickListener(this);
            pyqButton.setOnClickListener(this);
            wbButton.setOnClickListener(this);
            qqButton.setOnClickListener(this);
            qzoneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Each platform check has its own try, so a failure for one platform does not stop the
        // others from being set.
        try {
            // QQ分享控制
            Platform qqPlat = ShareSDK.getPlatform(QQ.NAME);
            boolean qqEnabled = qqPlat.isClientValid();
            // The QQ and qzone rows share one decision: both need the config switch on and a valid
            // QQ client.
            if (!ConfigUtil.isQQEnable() || !qqEnabled) {
                // QQ分享禁用
                qqLayout.setVisibility(View.GONE);
                qzoneLayout.setVisibility(View.GONE);
            } else {
                qqLayout.setVisibility(View.VISIBLE);
                qzoneLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 微博分享控制
            Platform weiboPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
            boolean bo = weiboPlat.isClientValid();
            // Weibo needs both its config switch and a valid client to be shown.
            if (!ConfigUtil.isSinaWeiboEnable() || !bo) {
                // 微博分享禁用
                wbLayout.setVisibility(View.GONE);
            } else {
                wbLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 微信分享控制
        try {
            // The WeChat rows depend on the config switch alone; no client check is made for them.
            if (!ConfigUtil.isWeChatEnable()) {
                // 微信分享禁用
                wxLayout.setVisibility(View.GONE);
                pyqLayout.setVisibility(View.GONE);
            } else {
                wxLayout.setVisibility(View.VISIBLE);
                pyqLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 邀请码截图的保存路径
        if(context != null && context.getExternalFilesDir(null) != null){
            // Builds a fixed file path under the app-specific external files directory, and is
            // skipped when that directory is null.
            imagePath = context.getExternalFilesDir(null) + "/screenshot/invitationCode.jpg";
        }

    }

    @Override
    public void onClick(View v) {
        // 分享
        switch (v.getId()) {
            // 微信好友
            case R.id.share_wx:
                // Each platform button passes a platform name string taken from resources to
                // shareTo.
                shareTo(ResourceUtil.getString(R.string.wechat));
                break;
            // 微信朋友圈
            case R.id.share_pyq:
                shareTo(ResourceUtil.getString(R.string.wechatmoments));
                break;
            // 微 博
            case R.id.share_wb:
                shareTo(ResourceUtil.getString(R.string.sinaweibo));
                break;
            // QQ好友
            case R.id.share_qq:
                shareTo(ResourceUtil.getString(R.string.qq));
                break;
            // QQ空间
            case R.id.share_qzone:
                shareTo(ResourceUtil.getString(R.string.qzone_en));
                break;
            // 取消
            case R.id.tv_share_cancel:
                // Cancel hides the overlay as INVISIBLE and the panel as GONE; configure later
                // sets the overlay to GONE or VISIBLE.
                if (overlayView != null) overlayView.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     *
     * @param platformString 分享到其他平台参数
     */
    private void shareTo(String platformString) {
        // saveScreenshot is evaluated last, so it runs only when image mode, a path and a pager
        // are all present; if it returns false, the link share below is used instead.
        if (useImageShare && imagePath != null && sharePager != null && sharePager.saveScreenshot()) {
            // 截图保存成功时分享图片
            ShareDispatcher.shareImage(platformString, imagePath, null);
        } else {
            ShareDispatcher.shareWithConfig(platformString, shareUrl, shareText, null);
        }
    }

    /**
     * 显示分享面板
     */
    public void show() {
        // Only reveals the panel; the text, link and platform rows keep their current settings.
        if (shareLayout != null) {
            shareLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示分享面板
     *
     * @param shareText   分享正文
     * @param shareUrl    分享链接
     * @param useImageLay 是否为二维码截图分享
     */
    public void showShare(String shareText, String shareUrl, boolean useImageLay) {
        // Leaves the overlay hidden and shows all platform rows.
        configure(shareText, shareUrl, useImageLay, false, false);
    }

    /**
     * 配置分享面板
     *
     * @param shareText       分享正文
     * @param shareUrl        分享链接
     * @param useImageLay     是否为二维码截图分享
     * @param showOverlay     是否显示覆盖层
     * @param hideShareLayout 是否隐藏除微信外的其余分享项
     */
    public void configure(String shareText, String shareUrl, boolean useImageLay, boolean showOverlay,
                          boolean hideShareLayout) {
        // Null or empty text or URL keep the values from the constructor or from an earlier
        // configure.
        if (!TextUtils.isEmpty(shareText)) this.shareText = shareText;
        if (!TextUtils.isEmpty(shareUrl)) this.shareUrl = shareUrl;
        this.useImageShare = useImageLay;
        if (useImageShare) {
            // A new pager is built on each image-mode configure.
            sharePager = new NewInvitationCodeSharePager(context);
            sharePager.setShareImg(true);
        }
        // These three rows are set from hideShareLayout alone, which overwrites the visibility
        // initViews chose from config and client checks; the WeChat rows are not touched.
        if (qqLayout != null) qqLayout.setVisibility(hideShareLayout ? View.GONE : View.VISIBLE);
        if (qzoneLayout != null) qzoneLayout.setVisibility(hideShareLayout ? View.GONE : View.VISIBLE);
        if (wbLayout != null) wbLayout.setVisibility(hideShareLayout ? View.GONE : View.VISIBLE);
        if (overlayView != null) overlayView.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
        // Shows the panel only if it is not already visible.
        if (shareLayout != null && shareLayout.getVisibility() != View.VISIBLE) shareLayout.setVisibility(View.VISIBLE);
    }

}
