/*
 * Runs the home screen: a banner view, a broadcast view and a tag pager sit under a collapsing app
 * bar with pull-to-refresh. A pull reloads all three, throttled by shouldTriggerAction, and the
 * first load either starts all three together or chains banners, then broadcast, then tags,
 * depending on the profile's isShowHomeGuide flag. Queued main dialogs are drained by a background
 * thread after a delay and handed to MainDialogListActivity, but only while this fragment is
 * visible and HomeActivity is on top. showDialogs is reached from onResume, onHiddenChanged,
 * onHomeSelected and the guide callback in setupQuickClaw.
 */
package com.valrotra.wawa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.MainDialogListActivity;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.BannerView;
import unnamed.BroadcastView;
import unnamed.GuideHelper;
import unnamed.GuideListener;
import unnamed.GuideStep;
import unnamed.MainDialogManager;
import unnamed.PullRefreshHandler;
import unnamed.RefreshCallback;
import unnamed.TagPagerController;

public class MainFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    public TagPagerController guideHelper;
    /**
     * True only while the app bar offset is 0, kept up to date by onOffsetChanged.
     */
    public boolean isAppBarExpanded = false;
    public PtrClassicFrameLayout ptrLayout;
    public MagicIndicator magicIndicator;
    /**
     * Timestamp of the last accepted refresh; starting at 0 lets the first one through.
     */
    protected long lastActionTime;
    private BannerView guideOverlay;
    private BroadcastView secondGuideView;
    /**
     * Lets showDialogs keep at most one live dialog thread.
     */
    private Thread dialogThread;

    public MainFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();

        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rootPtr);

        ((AppBarLayout) view.findViewById(R.id.appbar_layout)).addOnOffsetChangedListener(this);

        guideOverlay = new BannerView(view);
        secondGuideView = new BroadcastView(view);
        guideHelper = new TagPagerController(this, view);

        magicIndicator = (MagicIndicator) view.findViewById(R.id.magicindicator);

        ptrLayout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Minimum gap is 0.6 s per tag: with tagCount 5 a pull within 3000 ms of the last
                // accepted one is ended at once by refreshComplete.
                if (!shouldTriggerAction(0.6 * guideHelper.tagCount * 1000)) {
                    ptrLayout.refreshComplete();
                    return;
                }
                guideHelper.loadTags(); //加载标签
                guideOverlay.loadBanners(null);
                secondGuideView.refresh(null);
            }
        });

        // With the guide flag all three loads start together; without it each waits for the
        // previous one's onComplete callback.
        if (userProfile != null && userProfile.isShowHomeGuide()) {
            guideOverlay.loadBanners(null);
            secondGuideView.refresh(null);
            guideHelper.loadTags();
        } else {
            guideOverlay.loadBanners(new RefreshCallback() {

                @Override
                public void onComplete() {
                    secondGuideView.refresh(new RefreshCallback() {
                        @Override
                        public void onComplete() {
                            guideHelper.loadTags(); //加载标签
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        // Without the flag, dialogs are still reached through onHiddenChanged and the DIALOG step
        // of setupQuickClaw.
        if (userProfile != null && userProfile.isShowHomeGuide()) {
            showDialogs();
        }
    }

    public void showDialogs() {
        // Calls made while a previous thread is still sleeping or running start nothing new.
        if (dialogThread == null || !dialogThread.isAlive()) {
            dialogThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(GlobalConfig.mainDialogDelay);
                        // After the mainDialogDelay sleep, dialogs are drained only if this
                        // fragment is visible, not hidden, no ad is showing and HomeActivity is on
                        // top; otherwise the thread ends without calling drainDialogs.
                        if (isVisible() && !isHidden() && !HomeActivity.isAdShowing
                                && Platform.getInstance().getTopActivity()
                                instanceof HomeActivity) {

                            ArrayList<MainDialogData> dialogList = MainDialogManager.getSingleton(MainDialogManager.class)
                                    .drainDialogs();
                            if (dialogList != null && dialogList.size() > 0
                                    && Platform.getInstance().getTopActivity()
                                    instanceof HomeActivity) {
                                Intent intent = new Intent(Platform.getInstance()
                                        .getTopActivity(), MainDialogListActivity.class);
                                // Sent under the same DATA_KEY that MainDialogFragment reads from
                                // its arguments.
                                intent.putExtra(MainDialogFragment.DATA_KEY, dialogList);
                                if (MainFragment.this != null) {
                                    MainFragment.this.startActivity(intent);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // Any Throwable, including an interrupted sleep, is printed and ends the
                        // thread.
                        t.printStackTrace();
                    }
                }
            };
            if (dialogThread != null) {
                dialogThread.start();

            }
        }

    }

    /**
     * 是否应该触发一些操作，如果不是连续触发，而是指定时间内仅触发一次，
     * 则返回true，否则返回false
     *
     * @param interval 触发间隔 单位毫秒
     * @return boolean
     */
    public boolean shouldTriggerAction(double interval) {
        boolean result = true;
        long now = System.currentTimeMillis();
        // Same scheme as LimitBaseFragment: with interval 3000 and last action at 20000, a call at
        // 21000 returns false and keeps the old time, while one at 23500 returns true and records
        // 23500.
        if (lastActionTime >= 0 && (now - lastActionTime < interval)) {
            result = false;
        } else {
            lastActionTime = now;
        }
        return result;
    }

    public void dismissGuide() {
        if (guideHelper != null) {
            guideHelper.scrollCurrentToTop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment refreshes the broadcast and restarts its scrolling; hiding it only
        // stops scrolling.
        if (!hidden) {
            secondGuideView.refresh(null);
            secondGuideView.startScroll();
        } else {
            secondGuideView.stopScroll();
        }

        if (!hidden) {
            showDialogs();
        }
    }

    @Override
    public void onDestroyView() {
        // These helpers are created in onViewCreated, so they are released here before the view
        // goes away.
        guideOverlay.release();
        secondGuideView.release();
        guideHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Any nonzero offset disables pull-to-refresh, so a refresh can begin only with the app
        // bar fully expanded.
        ptrLayout.setEnabled(i == 0);

        isAppBarExpanded = i == 0;
    }

    public void setupQuickClaw() {
        // Assumes the global config, its data and other info are all loaded; a null anywhere in
        // this chain throws.
        final boolean showQuickCLawRideable = ConfigsManager.getInstance()
                .getGlobalConfigData()
                .getData()
                .getOtherInfo()
                .isShowQuickClaw();
        GuideHelper.show(magicIndicator, showQuickCLawRideable, new GuideListener() {
            @Override
            public void onGuideStep(int step) {
                // The DIALOG step opens queued dialogs; any other step plays the doll-space
                // animation, only when quick claw is shown and HomeActivity is on top.
                if (step == GuideStep.DIALOG) {
                    showDialogs();
                } else if (showQuickCLawRideable) {
                    Activity topActivity = Platform.getInstance().getTopActivity();
                    if (topActivity instanceof HomeActivity) {
                        ((HomeActivity) topActivity).playDollSpaceAnimation();
                    }
                }
            }
        });
    }

    public void onHomeSelected() {
        if (guideHelper != null) {
            guideHelper.updateCurrentFragment(0);
        }

        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        if (userProfile != null && userProfile.isShowHomeGuide()) {
            showDialogs();
        }
    }


}
