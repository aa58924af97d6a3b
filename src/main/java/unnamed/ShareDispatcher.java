/*
 * Opens the OnekeyShare dialog for a platform in three ways. shareWithConfig builds the title,
 * text, image and link from the server-sent UrlSharing config and the active user's invitation
 * code. shareCustom uses caller values with app-name and app-icon fallbacks, and shareImage shares
 * a local image path. The two link-carrying methods also give QQ and Qzone a title URL. All three
 * catch and print any exception, so a failed share leaves only a stack trace.
 */
package unnamed;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.modules.ConfigsManager;

public class ShareDispatcher {
    public static final String TAG = "ShareUtil";

    /**
     * Reassigned from the global config on every shareWithConfig call and read only within that
     * call.
     */
    private static GlobalConfigData.OtherInfo.UrlSharing urlSharing;

    /**
     * 根据服务器下发的配置，进行分享
     */
    public static void shareWithConfig(final String platform, String content, final String url, final PlatformActionListener callback) {
        try {
            GlobalConfigData data = ConfigsManager.getInstance().getGlobalConfigData();
            // Without the config's other-info block there is nothing to build the share from, so a
            // failure toast is shown and no dialog opens.
            if (data == null || data.getData() == null || data.getData().getOtherInfo() == null) {
                MyController.uiHelper.showToast(ResourceUtil.getString(R.string.share_fail_hint));
                return;
            }
            // If this yields null, the first getTitle or getContent call below throws and the
            // outer catch drops the share.
            urlSharing = data.getData().getOtherInfo().getUrlSharing();
            final OnekeyShare oks = new OnekeyShare();
            User u = MyController.baiscData.getActiveUser();
            // Stays empty when no user is active, so every %s placeholder and the code parameter
            // become empty.
            String code = "";
            if (u != null)
                code = u.getInvitationCode();
            Logger.debug(TAG, "----------------->" + code);
            boolean custom = false;  //是否自定义
            try {
                // custom is true only when an invitation reward above zero is configured; an
                // exception here leaves it false and sharing continues.
                custom = ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().getInvitationReward() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            //通用设置
            if (platform.equals(ResourceUtil.getString(R.string.wechatmoments))) {//微信朋友圈
                // Only WeChat Moments also carries the content in its title: the config title, a
                // spaced dash, then the config content with %s replaced by the code, or the
                // caller's content reformatted with the code and coin name when custom is true.
                if (content == null) {
                    oks.setTitle(urlSharing.getTitle() + "  -  " + urlSharing.getContent().replace("%s", code));
                } else {
                    String titleContent = content;
                    if (custom) {
                        titleContent = ResourceUtil.format(ResourceUtil.getString(R.string.input_my_code), content, code, GlobalConfig.coinName);
                    }

                    oks.setTitle(urlSharing.getTitle() + "  -  " + titleContent);
                }
            } else {
                // Other platforms get the bare config title and carry the content only in the
                // text.
                oks.setTitle(urlSharing.getTitle());
            }

            // Same choice as the Moments title: null content falls back to the config text with %s
            // replaced, so code AB12 turns each %s into AB12.
            if (content == null) {//分享内容
                oks.setText(urlSharing.getContent().replace("%s", code));
            } else {
                String defaultShareContent = content;
                if (custom) {
                    defaultShareContent = ResourceUtil.format(ResourceUtil.getString(R.string.input_my_code), content, code, GlobalConfig.coinName);
                }
                oks.setText(defaultShareContent);
            }

            oks.setImageUrl(urlSharing.getImgUrl());
            oks.setPlatform(platform);//平台
            String svlUrl = url;
            // With no caller URL, the link is the config URL plus ?code= and the invitation code,
            // so an empty code leaves a trailing ?code=.
            if (url == null)
                svlUrl = urlSharing.getUrl() + "?code=" + code;
            oks.setUrl(svlUrl);

            // QQ and Qzone also get the link as the title URL; other platforms get only setUrl.
            if (platform.equals(ResourceUtil.getString(R.string.qq)) || platform.equals(ResourceUtil.getString(R.string.qzone_en))) {
                oks.setTitleUrl(svlUrl);
            }
            //分享结果回调
            oks.setCallback(callback);
            // 启动分享GUI
            oks.show(Platform.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义标题、内容、图片和链接进行分享
     * <p>
     * setTitleUrl：仅在 QQ、Qzone 时设置
     */
    public static void shareCustom(String platform, String title, String content, String image, String url, PlatformActionListener callback) {
        try {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(platform);//平台
            String titleS = title;
            // A title that StringUtil.isNotEmpty rejects is replaced by the app_name_inner string,
            // and the image falls back the same way to app_icon_net.
            if (!StringUtil.isNotEmpty(title))
                titleS = ResourceUtil.getString(R.string.app_name_inner);
            oks.setTitle(titleS);//展现的标题
            oks.setText(content);//分享内容
            String imgS = image;
            if (!StringUtil.isNotEmpty(imgS))
                imgS = ResourceUtil.getString(R.string.app_icon_net);
            oks.setImageUrl(imgS);
            oks.setUrl(url);
            if (platform.equals(ResourceUtil.getString(R.string.qq)) || platform.equals(ResourceUtil.getString(R.string.qzone_en))) {
                oks.setTitleUrl(url);
            }
            //分享结果回调
            oks.setCallback(callback);
            // 启动分享GUI
            oks.show(Platform.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享本地图片
     */

    public static void shareImage(String platform, String imageUrl, final PlatformActionListener callback) {
        try {
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setPlatform(platform);//平台
            // Sets a local file path rather than an image URL; no title, text or link is set for
            // this share.
            oks.setImagePath(imageUrl);
            Logger.debug(TAG, "-------地址----------->" + imageUrl);
            oks.setCallback(callback);
            oks.show(Platform.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
