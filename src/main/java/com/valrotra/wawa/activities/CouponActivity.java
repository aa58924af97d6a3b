/*
 * Shows the user's coupons on three swipeable tabs: not used, used and expired. A MagicIndicator
 * header is bound to the ViewPager. The tab titles and fragments are both built in CouponStatus
 * order, so a tab position, a title index and a fragment index name the same status. The title
 * bar's right text opens a usage-rule web page when the global config gives its URL. Opening the
 * screen also clears the profile's new-coupon flag. updateTabTitle lets outside code add a count
 * to a tab title.
 */
package com.valrotra.wawa.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.BasePtrFragment;
import com.valrotra.wawa.fragment.coupon.CouponCustomVpFragment;
import com.valrotra.wawa.fragment.coupon.CouponStatus;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import unnamed.FragmentTabAdapter;
import unnamed.ImageTextCallbacks;
import unnamed.IndicatorProvider;
import unnamed.NavigatorAdapter;
import unnamed.ResourceUtil;
import unnamed.StringUtil;
import unnamed.TitleProvider;
import unnamed.ViewPagerBinder;

public class CouponActivity extends HandleFragmentActivity {
    //region ==========================   变量声明   ====================================================

    //TitleBar
    private ImageText titleBar;
    // 指示器
    private MagicIndicator indicator;

    //ViewPager
    private ViewPager viewPager;

    /**
     * Holds one fragment per status, in the same order as titles. TabAdapter.getCount returns this
     * array's length.
     */
    private BasePtrFragment[] fragments;

    private FragmentTabAdapter pagerAdapter;
    private TabAdapter tabAdapter;

    /**
     * Stays null when the global config gives no coupon link, and then the right text does
     * nothing.
     */
    private String couponUrl;
    /**
     * Must be filled before the indicator asks TabAdapter for title views, which read
     * titles.get(position).
     */
    public List<String> titles = new ArrayList<>();

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitles runs first to fill titles and couponUrl. initTitleBar then finds viewPager
        // and indicator, which initViewPager and initIndicator need.
        setContentView(R.layout.activity_coupon);
        //initTabs
        initTitles();
        //init titlebar
        initTitleBar();
        //初始化ViewPager
        initViewPager();
        //标记优惠卷已读
        markCouponsSeen();
    }
//endregion

    //region ==========================   初始化控件   ====================================================

    private void markCouponsSeen() {
        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        if (userProfile != null) {
            userProfile.setHasNewCoupon(false);
        }
        // The save runs whatever getActiveUserProfile returned, null included. The flag is cleared
        // only on a profile that exists.
        ConfigsManager.getInstance().saveUserProfile(userProfile);
    }

    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        indicator = (MagicIndicator) findViewById(R.id.indicator_coupon);
        viewPager = (ViewPager) findViewById(R.id.vp_coupon);

        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View imageView) {
                finish();
            }
        });
        titleBar.setRightTvClickListener(new ImageTextCallbacks.RightTextClickListener() {
            @Override
            public void onTvClick(View view, String content) {
                // Logs an analytics event and opens the rule page, but only when a URL was
                // configured.
                if (StringUtil.isNotEmpty(couponUrl)) {
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY,
                            ResourceUtil.getString(R.string.coupon_usage_rule)}));
                    JsSelfCallAndroid.callWeb(couponUrl, ResourceUtil.getString(R.string.usage_rule));
                }
            }
        });
    }

    /**
     * 初始化头部TabLayout
     */
    private void initTitles() {
        titles.add(CouponStatus.NO_USAGE.getName());
        titles.add(CouponStatus.ALREADY_USAGE.getName());
        titles.add(CouponStatus.ALREADY_DUE.getName());
        GlobalConfigData configData = ConfigsManager.getInstance().getGlobalConfigData();
        // Each level of the config is checked for null before it is read, so any missing level
        // just leaves couponUrl null.
        if (configData != null && configData.getData() != null
                && configData.getData().getOtherInfo() != null) {
            GlobalConfigData.OtherInfo.H5url h5url = configData.getData().getOtherInfo().getH5url();
            if (h5url != null) {
                couponUrl = h5url.getCoupon();
            }
        }
    }

    private void initViewPager() {
        if (fragments == null) {
            // updateTabTitle finds a tab as tag - 1. That position matches this array only if the
            // statuses' tags follow this same order starting at 1.
            fragments = new BasePtrFragment[]{
                    CouponCustomVpFragment.newInstance(CouponStatus.NO_USAGE.getTag()),
                    CouponCustomVpFragment.newInstance(CouponStatus.ALREADY_USAGE.getTag()),
                    CouponCustomVpFragment.newInstance(CouponStatus.ALREADY_DUE.getTag())
            };
        }
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two other pages need, so all three fragments stay alive
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setIndicatorOnTop(true);
        // The negative padding of 10 dp on each side widens the adjusted tabs past the navigator's
        // edges.
        commonNavigator.setLeftPadding(-ImageText.dpToPx(this, 10));
        commonNavigator.setRightPadding(-ImageText.dpToPx(this, 10));
        commonNavigator.setReselectWhenLayout(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setSmoothScroll(true);
        if (tabAdapter == null) {
            tabAdapter = new TabAdapter();
        }
        // The adapter is kept in a field so updateTabTitle can reach the same cached title views
        // later.
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerBinder.bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected page to its label for the analytics event. A position outside
                // 0 to 2 leaves tab null, and nothing is logged.
                String tab = null;
                if (position == 0) {
                    tab = ResourceUtil.getString(R.string.no_usage);
                } else if (position == 1) {
                    tab = ResourceUtil.getString(R.string.already_usage);
                } else if (position == 2) {
                    tab = ResourceUtil.getString(R.string.already_due);
                }
                if (!TextUtils.isEmpty(tab)) {
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1$2", new String[]{TDConstants.MY,
                            ResourceUtil.getString(R.string.free_coupon), tab}));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

//endregion

    //region ==========================   页签初始化   ====================================================

    public void updateTabTitle(CouponStatus type, int size) {
        if (type != null) {
            String name = type.getName();
            // Adds a count only when it is positive. For example, size 3 gives "name(3)" and size
            // 0 gives the bare name.
            name = name + (size > 0 ? "(" + size + ")" : "");
            // Finds the tab by tag - 1 through getTitleView, which creates and caches the view if
            // it does not exist yet.
            ClipPagerTitleView titleView = (ClipPagerTitleView) tabAdapter.getTitleView(this, type.getTag() - 1);
            if (titleView != null) {
                titleView.setText(name);
            }
        }
    }

    // 页签标题与指示器的适配器
    class TabAdapter extends NavigatorAdapter {
        /**
         * Caches title views by position so a tab's text can be changed after it is built.
         */
        private List<ClipPagerTitleView> titleViews = new ArrayList<>();

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public synchronized TitleProvider getTitleView(Context context, final int position) {
            if (titleViews == null) {
                return null;
            } else {
                if (titleViews.size() < position + 1) {
                    ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                    titleViews.add(titleView);

                    titleView.setText(titles.get(position));
                    titleView.setTextSize(ResourceUtil.getDimension(R.dimen.x46));
                    titleView.setClipColor(ResourceUtil.getColor(R.color.C_FFFFFF));
                    titleView.setTextColor(ResourceUtil.getColor(R.color.C_FED0DC));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking a title moves the ViewPager to that tab's page.
                            viewPager.setCurrentItem(position);
                        }
                    });
                    return titleView;
                } else {
                    return titleViews.get(position);
                }
            }
        }

        @Override
        public IndicatorProvider getIndicator(Context context) {
            // Builds a rounded white line that is 20 dp wide and shifted 30 dp along x, and its
            // end eases in and out.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(ResourceUtil.getColor(R.color.C_FFFFFF));
            indicator.setLineWidth(MyController.uiHelper.dp2px(20));
            indicator.setEndInterpolator(new AccelerateDecelerateInterpolator());
            indicator.setRoundRadius(10.0f);
            indicator.setXOffset(MyController.uiHelper.dp2px(30));
            return indicator;
        }
    }
}

//endregion
