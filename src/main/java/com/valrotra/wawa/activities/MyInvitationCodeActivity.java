/*
 * Shows the active user's invitation code and a bottom panel for sharing it to social platforms.
 * The invite button slides the hidden share panel up and enables the placeholder area. Config
 * flags and, for QQ and Weibo, whether the client is installed decide which platform rows appear.
 * If sharing on this page is off, a closed-share hint is shown instead. Tapping a row logs an
 * analytics event and shares a saved screenshot, or falls back to a configured share when no
 * screenshot is available.
 */
package com.valrotra.wawa.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.widget.NewInvitationCodeSharePager;

import java.util.HashMap;

import unnamed.ConfigUtil;
import unnamed.ShareDispatcher;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ImageTextCallbacks;

/**
 * 邀请码
 */
public class MyInvitationCodeActivity extends HandleActivity implements View.OnClickListener,PlatformActionListener {

    public static final String TAG = "MyInvitationCodeActivity" ;
    /**邀请码**/
    private TextView invitationCodeText;
    /**邀请按钮**/
    private Button inviteButton;
    /**分享截图View**/
    private NewInvitationCodeSharePager sharePager;
    /**标题栏**/
    private ImageText titleBar;
    /**微信好友**/
    private TextView shareWxText;
    /**微信朋友圈**/
    private TextView sharePyqText;
    /**微博**/
    private TextView shareWbText;
    /**QQ好友**/
    private TextView shareQqText;
    /**Qzone好友**/
    private TextView shareQzoneText;
    /**微信布局**/
    private LinearLayout shareWxLayout;
    /**朋友圈布局**/
    private LinearLayout sharePyqLayout;
    /**微博布局**/
    private LinearLayout shareWbLayout;
    /**QQ布局**/
    private LinearLayout shareQqLayout;
    /**Qzone布局**/
    private LinearLayout shareQzoneLayout;
    /**取消按钮**/
    private TextView shareCancelText;
    /**分享布局**/
    private LinearLayout shareLayout;
    //分享按钮被关闭的布局
    private LinearLayout closeShareLayout;
    /**分享截图保存的路径**/
    private String screenshotPath;
    /**
     * Context from Platform, used only to find the external files directory for the screenshot.
     */
    private Context context;
    //空白位置的点击区域,用于隐藏分享按钮
    private View placeholderView;
    /**关闭分享提示**/
    private TextView closeHintText;

    private View rootView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated with a null parent, kept in rootView and then set as the
        // content view.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_my_invitation_code,null);
        setContentView(rootView);
        context = Platform.getInstance().getContext();
        // 分享截屏图片保存路径
        if (context != null && context.getExternalFilesDir(null) != null) {
            // Stays null when there is no context or external files directory; share then always
            // uses the configured share instead of an image.
            screenshotPath = context.getExternalFilesDir(null) + "/screenshot/invitationCode.jpg";
        }
        initTitleBar();
        initInviteButton();
        initShareViews();
        showInvitationCode();
    }
    /***
     * 初始化邀请按钮
     */
    private void initInviteButton() {
       invitationCodeText = (TextView) findViewById(R.id.tv_my_invitation_code);
       inviteButton = (Button) findViewById(R.id.btn_my_invitation_code_invite);
       // The panel starts one measured height below its final place and slides up to 0 over 500
       // ms. This works because the panel was laid out while INVISIBLE; a GONE view would measure
       // 0.
       inviteButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               //从下往上动画
               TranslateAnimation animation = new TranslateAnimation(0,0,shareLayout.getMeasuredHeight(),0);
               animation.setDuration(500) ;
               animation.setInterpolator(new AccelerateInterpolator());
               shareLayout.startAnimation(animation);
               shareLayout.setVisibility(View.VISIBLE);
               //使点击空白区域可用
               placeholderView.setVisibility(View.VISIBLE);
           }
       });
        // The share pager is created once here; share later asks it to save the screenshot before
        // an image share.
        sharePager = new NewInvitationCodeSharePager(this);
   }
    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.title_my_invitation_code);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                toFromActivity();
            }
        });
    }
    /***
     * 初始化分享布局
     */
    private void initShareViews() {
        // INVISIBLE rather than GONE keeps the panel in the layout, so its measured height is
        // known when the invite button animates it in.
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        //设置shareLayout布局为不可见，这个位置会撑满
        shareLayout.setVisibility(View.INVISIBLE);

        shareWxText = (TextView) findViewById(R.id.share_wx);
        sharePyqText = (TextView) findViewById(R.id.share_pyq);
        shareWbText = (TextView) findViewById(R.id.share_wb);
        shareQqText = (TextView) findViewById(R.id.share_qq);
        shareQzoneText = (TextView) findViewById(R.id.share_qzone);

        shareWxLayout = (LinearLayout) findViewById(R.id.share_wx_layout);
        sharePyqLayout = (LinearLayout) findViewById(R.id.share_pyq_layout);
        shareWbLayout = (LinearLayout) findViewById(R.id.share_wb_layout);
        shareQqLayout = (LinearLayout) findViewById(R.id.share_qq_layout);
        shareQzoneLayout = (LinearLayout) findViewById(R.id.share_qzone_layout);
        shareCancelText = (TextView) findViewById(R.id.tv_share_cancel);

        shareWxText.setOnClickListener(this);
        sharePyqText.setOnClickListener(this);
        shareWbText.setOnClickListener(this);
        shareQqText.setOnClickListener(this);
        shareQzoneText.setOnClickListener(this);
        shareCancelText.setOnClickListener(this);

        placeholderView = findViewById(R.id.placeholder);
        closeShareLayout = (LinearLayout) findViewById(R.id.layout_close_share);
        closeHintText = (TextView) findViewById(R.id.tv_close_hint);
        closeHintText.setOnClickListener(this);

        // The platform rows are configured only when the other-info config exists and enables
        // sharing on this page.
        if(ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isMyShare()){
            try {
                // Each platform block has its own try, so an exception in one does not stop the
                // next from being configured.
                cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
                boolean isClientValid = qq.isClientValid();//是否安装QQ客户端
                if (ConfigUtil.isQQEnable() && isClientValid) {
                    shareQqLayout.setVisibility(View.VISIBLE);
                    shareQzoneLayout.setVisibility(View.VISIBLE);
                }else {
                    shareQqLayout.setVisibility(View.GONE);
                    shareQzoneLayout.setVisibility(View.GONE);
                }
                // This check runs after the client check and sets both QQ rows again, so
                // Constants.QQ_SHARE_ENABLE decides their final visibility.
                if (Constants.QQ_SHARE_ENABLE) {
                    shareQqLayout.setVisibility(View.VISIBLE);
                    shareQzoneLayout.setVisibility(View.VISIBLE);
                }else {
                    shareQqLayout.setVisibility(View.GONE);
                    shareQzoneLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                cn.sharesdk.framework.Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                boolean isClientValid = sinaWeibo.isClientValid();//是否安装微博客户端
                if (ConfigUtil.isSinaWeiboEnable() && isClientValid) {
                    shareWbLayout.setVisibility(View.VISIBLE);    //是否显示微博分享按钮
                }else {
                    shareWbLayout.setVisibility(View.GONE);    //是否显示微博分享按钮

                }
                // As with QQ, this later check sets the Weibo row again, so
                // Constants.WEIBO_SHARE_ENABLE decides its final visibility.
                if (Constants.WEIBO_SHARE_ENABLE) {
                    shareWbLayout.setVisibility(View.VISIBLE);    //是否显示微博分享按钮
                }else {
                    shareWbLayout.setVisibility(View.GONE);    //是否显示微博分享按钮
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The WeChat and Moments rows depend only on the config flag, with no check that a
                // client is installed.
                if (!ConfigUtil.isWeChatEnable()) {
                    shareWxLayout.setVisibility(View.GONE);
                    sharePyqLayout.setVisibility(View.GONE);
                }else {
                    shareWxLayout.setVisibility(View.VISIBLE);
                    sharePyqLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //没有启用我的页面的分享就显示分享关闭布局
            closeShareLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 显示自己的邀请码
     */
    private void showInvitationCode() {
        try {
            User user = MyController.baiscData.getActiveUser();
            if (user != null) {
                // The template is filled with the user's code, and characters from index 6 to the
                // end are bolded. For a 14-character result, indices 6 to 13 are bold and the
                // first six stay regular; text of six characters or fewer gets no span.
                SpannableString ss=new SpannableString(ResourceUtil.formatRes( R.string.my_invitation_code_tpl, new String[]{user.getInvitationCode()}));
                if(ss.length()>6){
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 6, ss.length(),  SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                invitationCodeText.setText(ss);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each platform row passes its localized platform name to share, which uses it both in the
        // analytics event and as the ShareDispatcher target.
        switch (view.getId()) {
            case R.id.share_wx:
                share(ResourceUtil.getString(R.string.wechat));
                break;
            case R.id.share_pyq:
                share(ResourceUtil.getString(R.string.wechatmoments));
                break;
            case R.id.share_wb:
                share(ResourceUtil.getString(R.string.sinaweibo));
                break;
            case R.id.share_qq:
                share(ResourceUtil.getString(R.string.qq));
                break;
            case R.id.share_qzone:
                share(ResourceUtil.getString(R.string.qzone_en));
                break;
            case R.id.tv_share_cancel:
                toFromActivity();//点击取消返回
            case R.id.tv_close_hint:
                closeShareLayout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 分享
     */
    private void share(String shareType) {

        // The analytics event name combines the MY constant, the share label and the platform
        // name.
        VrHelper.onEvent(ResourceUtil.format("【$0】$1-$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.share_invitation_code), shareType}));

        // Image sharing needs a screenshot path, the pager and a successful save. The && order
        // means saveScreenshot is called only when the first two exist.
        if (screenshotPath != null
                && sharePager != null
                && sharePager.saveScreenshot()) {
            ShareDispatcher.shareImage(shareType, screenshotPath, this);
        } else {
            ShareDispatcher.shareWithConfig(shareType, null, null,null);
        }
    }
    /**
     * 分享监听
     **/
    @Override
    public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
        // Like onError and onCancel, this callback only writes to the log and changes nothing on
        // screen.
        Logger.log(TAG, "--------onComplete--------->" + platform.getName() + "------------>" + i);
        // Every entry of the platform's result map is logged as a key and value pair.
        for (String  key: hashMap.keySet()) {
            Logger.log(TAG, "--------key--------->" + key + "--------value---------" + hashMap.get(key));
        }
    }
    @Override
    public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
        Logger.log(TAG, "--------onError--------->" + platform.getName() + "------------>" + i + "------throwable-----" + throwable.getMessage());
    }

    @Override
    public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
        Logger.log(TAG, "--------onCancel--------->" + platform.getName() + "------------>" + i);
    }
}
