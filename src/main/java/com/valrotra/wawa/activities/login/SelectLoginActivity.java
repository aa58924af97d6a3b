/*
 * Shows the entry screen where a user picks a way to log in, over a swipeable pager of guide
 * images. The full guide with a dot indicator is shown until the user reaches its last page, which
 * stores a preference so later launches show only the app icon page. The quick-login button raises
 * a Lottie loading overlay and runs a gateway version check before login; loginDone, set by
 * onLoginSuccess, decides whether onRestart clears that overlay. The back key tears the whole app
 * down instead of returning to an earlier screen.
 */
package com.valrotra.wawa.activities.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.event.CloseUnityEvent;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.utils.Utility;
import com.valrotra.net.download.DownloadService;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.WebViewActivity;
import com.valrotra.wawa.model.GateWay;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserAuthManager;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.net.CheckVersionRequest;
import com.valrotra.wawa.widget.GuideViewPager;
import com.valrotra.wawa.widget.vp.CircleNavigatorCatch;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import com.valrotra.showuilib.ui.custom.ImageText;
import unnamed.GuideAdapter;
import unnamed.ConfigPrefs;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ExitHelper;
import unnamed.LoginHelper;
import unnamed.IndicatorPagerBinder;

/**
 * 选择登录
 */
public class SelectLoginActivity extends HandleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, LoginHelper.LoginCallback {

    /**
     * Page drawables for the pager; its length sets the indicator's circle count and every
     * last-page check, and the last entry is the app icon page in both branches of initGuidePages.
     */
    private int[] guideImages;
    private GuideViewPager viewPager;
    /**
     * Assigned only when the full guide is shown, so it stays null on the single-page path, which
     * is why onPageScrolled checks it.
     */
    private MagicIndicator magicIndicator;
    private FrameLayout loadingLayout;
    /**
     * Once login succeeds this stays true, so onRestart leaves the overlay up.
     */
    private boolean loginDone;
    private LottieAnimationView loadingAnimation;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_login_wapper);
        loadingLayout = (FrameLayout) findViewById(R.id.logging_loading);
        viewPager = (GuideViewPager) findViewById(R.id.viewpager);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.animation_login);
        loadingAnimation.setImageAssetsFolder("images/");
        // Frame images are read from the images/ assets folder, and the strong cache strategy
        // keeps the parsed animation in memory for reuse.
        loadingAnimation.setAnimation(ResourceUtil.getString(R.string.login_animation), LottieAnimationView.CacheStrategy.Strong);

        initGuidePages();

        // 显示网关通知
        GateWay gateWay = ConfigsManager.getInstance().getGateWay();
        // Reads whatever gateway config is already held; a null config skips the toast.
        if (gateWay != null && gateWay.isMaintaining())
            MyController.uiHelper.showToast(R.string.system_maintain);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning without a successful login, e.g. after a failed or abandoned attempt, hides
        // the overlay so the buttons can be used again.
        if (!loginDone && loadingLayout != null)
            loadingLayout.setVisibility(View.INVISIBLE);
    }

    private String logTag = "SelectLoginActivity";

    private void initGuidePages() {
        boolean guideSwitch = GlobalConfig.guidePageSwitch;
        // Defaults to true, so a first launch shows the full guide until onPageScrolled stores
        // false.
        boolean showGuidePages = ConfigPrefs.getBoolean("showGuideVP", true);

        if (showGuidePages) {
            // Four pages: the first image depends on whether the upper-cased channel id contains a
            // given marker, and the app icon is last.
            guideImages = new int[]{
                    MyController.channelId.toUpperCase().contains("XIAOMI") ? R.drawable.icon_guide1_xiaomi : R.drawable.icon_guide1, R.drawable.icon_guide2, R.drawable.icon_guide3, R.drawable.app_icon
            };
            GuideAdapter adapter = new GuideAdapter(guideImages, this);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            initIndicator();
        } else {
            // With the guide already seen, only the app icon page is shown and neither a page
            // listener nor an indicator is attached.
            guideImages = new int[]{R.drawable.app_icon};
            GuideAdapter adapter = new GuideAdapter(guideImages, this);
            viewPager.setAdapter(adapter);
        }
    }

    private void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        magicIndicator.setVisibility(View.VISIBLE);
        CircleNavigatorCatch circleNavigatorCatch = new CircleNavigatorCatch(this);
        circleNavigatorCatch.setStrokeWidth(1);
        // Radius is 5 dp converted to pixels for this screen's density.
        circleNavigatorCatch.setRadius(ImageText.dpToPx(this, 5));
        circleNavigatorCatch.setFollowTouch(false);
        circleNavigatorCatch.setCircleCount(guideImages.length);
        circleNavigatorCatch.setCircleColor(Color.WHITE);
        circleNavigatorCatch.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigatorCatch);
        IndicatorPagerBinder.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips the version check while a download is running, so it isn't started again
        // mid-download.
        if (!DownloadService.downloading) {
            LoginHelper.checkVersion(false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any progress dialog still showing when this screen returns to the front.
        MyController.uiHelper.closeProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Teardown runs in order: post the close event, release held resources, close
                // version dialogs, close every tracked activity, finish and forget the start
                // activity, mark the user unavailable, then finish this task's activities.
                Platform.getInstance().getEventManager().post(new CloseUnityEvent(0));
                ExitHelper.releaseAll();
                CheckVersionRequest.closeAllDlg();
                Platform.getInstance().closeAllActivity();
                Activity activity = Platform.getInstance().getStartActivityInstance();
                if (activity != null) {
                    activity.finish();
                    Platform.getInstance().setStartActivityInstance(null);
                }
                UserAuthManager.setUserAvail(false);
                finishAffinity();
            } catch (Exception e) {
                // A failure partway through is printed and swallowed; back still returns false
                // without reaching super.
                e.printStackTrace();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (magicIndicator != null) {
            // With four pages: on page 3 the guide is recorded as seen and the dots hide; on page
            // 2 past 80% of the swipe toward page 3 the dots hide early; anywhere else they show.
            if (position == guideImages.length - 1) {
                ConfigPrefs.putBoolean("showGuideVP", false);
                magicIndicator.setVisibility(View.GONE);
            } else if (position == guideImages.length - 2 && positionOffset > 0.8) {
                magicIndicator.setVisibility(View.GONE);
            } else {
                magicIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping is turned off on the last page, so the user can't return into the guide from the
        // login page.
        viewPager.setTouchEvent(position != guideImages.length - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_selecelogin_wx:
                // The overlay goes up before the check; on the no-update path it stays up while
                // syncGateWayLogin runs, and onLoginFailed or onRestart take it down.
                setLoadingVisible(true);
                VrHelper.onEvent(TDConstants.EVENT_WECHAT_LOGIN);
                LoginHelper.checkVersionWithGateWay(false, new LoginHelper.UpgradeCallback() {
                    @Override public void onForceUpdate() {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onForceUpdate");
                    }

                    @Override public void onNoUpdate() {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onOptionalUpdate");
                        LoginHelper.syncGateWayLogin(false);
                    }

                    @Override public void onMaintaining(GateWay gateWay) {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onMaintaining");
                        MyController.uiHelper.showToast(gateWay.getMaintainingMessage());
                        setLoadingVisible(false);
                    }

                    @Override public void onError(String errorMessage) {
                        Logger.i(logTag, Constants.LOG_PREFIX + "LoginUI.syncGateWayAndUpdate onFail " + errorMessage);
                        MyController.uiHelper.showToast(errorMessage);
                        setLoadingVisible(false);
                    }
                });
                break;
            case R.id.tv_bottom_hint:
                // The URL passes through urlLanguageAndPackageName then urlRandom; extras are
                // staged on BaseActivity before postStartActivity, so they must be put first.
                BaseActivity.putExtra(WebViewActivity.KEY_URL, Utility.urlRandom(Utility.urlLanguageAndPackageName(GlobalConfig.USER_AGREEMENT_URL)));
                BaseActivity.putExtra(WebViewActivity.KEY_TITLE, ResourceUtil.getString(R.string.agreement_privacy));
                BaseActivity.postStartActivity(WebViewActivity.class);
                break;
            case R.id.accLoginBtn:
                BaseActivity.postStartActivity(LoginActivity.class);
                break;
            case R.id.tv_guide_skip:
                // Jumping to the final page lets the scroll callback see the last position and
                // record the guide as seen.
                viewPager.setCurrentItem(guideImages.length - 1);
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{"引导", "跳过"}));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginFailed() {
        // Hides the overlay so another login method can be tried.
        setLoadingVisible(false);
    }

    @Override
    public void onLoginSuccess() {
        loginDone = true;
    }

    private void setLoadingVisible(boolean loading) {
        // Both views come from onCreate; hiding cancels the animation before the layout goes
        // invisible.
        if (loadingAnimation != null) {
            if (loading) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.playAnimation();
            } else {
                loadingAnimation.cancelAnimation();
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
