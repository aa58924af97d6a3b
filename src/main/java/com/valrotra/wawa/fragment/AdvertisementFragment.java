/*
 * Shows a full-screen splash ad taken from the AdManager singleton and removes itself on timeout,
 * skip, image click or error. The constructor reads the ad and its duration, and onCreateView
 * either starts showAd or dismisses at once when no ad is ready. showAd starts a background thread
 * that counts down once a second and posts the skip label to the main thread. When the count runs
 * out while the fragment is still visible, that thread dismisses with TIMEOUT. A click sets the
 * shared dismissed flag, which stops the count, and dismiss restores the window flags, removes the
 * fragment and informs the host through DismissListener.
 */
package com.valrotra.wawa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.AdvertisementData;
import com.valrotra.wawa.model.ClickPicType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.AdManager;

import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

public class AdvertisementFragment extends Fragment implements View.OnClickListener {
    public String tag = "AdvertisementFragment";
    /**
     * Reason strings passed to DismissListener.onDismissed; a click on a DEFAULT-type image
     * reports TIMEOUT, not IMAGEVIEW.
     */
    public static final String REASON_TIMEOUT = "TIMEOUT";
    public static final String REASON_BUTTON = "BUTTON";
    public static final String REASON_ERROR = "ERROR";
    public static final String REASON_IMAGEVIEW = "IMAGEVIEW";
    private boolean adOk;
    private DismissListener dismissListener;
    private ImageView adImage;
    private TextView skipButton;
    private AdvertisementData.DataBean adData;
    /**
     * Seconds left before the ad closes itself; the countdown thread decrements it, and the posted
     * label updates read it.
     */
    private int countdown;
    /**
     * Set after a skip or image click; the countdown thread checks it before each tick and leaves
     * its loop.
     */
    private boolean dismissed;

    public interface DismissListener {
        void onDismissed(String reason);
    }

    public AdvertisementFragment() {
        // Ad state is read once, at construction, and the ad is marked as shown even when it is
        // not ready.
        adOk = AdManager.getSingleton(AdManager.class).isAdOk();
        Logger.debug(tag, "--------AdvertisementFragment constructor---------> isAdOk " + adOk);
        AdManager.getSingleton(AdManager.class).setAlreadyShow(true);
        AdvertisementData data = AdManager.getSingleton(AdManager.class).getAdData();
        if (adOk) {
            // adData and countdown are set only when adOk; showAd and the click handler, the only
            // other users of adData, are reached only on that path.
            adData = data.getData();
            countdown = adData.getDuration();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(tag, "--------AdvertisementFragment----onCreateView----->");
        View layout = inflater.inflate(R.layout.fragment_advertisement, container, false);
        adImage = (ImageView) layout.findViewById(R.id.img_advertisement);
        skipButton = (TextView) layout.findViewById(R.id.bt_skip_advertisement);
        if (adOk) {
            showAd();
        } else {
            // Without a ready ad the fragment removes itself before its view is shown and reports
            // ERROR.
            dismiss(REASON_ERROR);
        }
        return layout;
    }

    private void showAd() {
        Logger.debug(tag, "--------AdvertisementFragment----initView----->");
        // Only the first picture of getAdPic is shown, so the list is expected to hold at least
        // one entry; the screen width from uiHelper is passed with it.
        ImageLoader.displayImageWithType(3, adData.getAdPic().get(0), adImage, MyController.uiHelper.getScreenX());
        adImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        Thread mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Example: a duration of 3 shows the label with 3, then 2, then 1, one second
                // apart; the third decrement brings countdown to 0 and the loop ends.
                while (countdown > 0) {
                    if (dismissed) {
                        break;
                    }
                    try {
                        if (!dismissed && countdown > 0 && skipButton != null) {
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    // The label reads countdown when the runnable runs on the main
                                    // thread, not when it was posted.
                                    String skipTimeOut = ResourceUtil.getFormattedString(R.string.skip_timeout, String.valueOf(countdown));
                                    final CharSequence skip = buildSkipText(skipTimeOut);
                                    if (skip != null) {
                                        skipButton.setText(skip);
                                    }
                                }
                            });
                        }
                        // An interrupt ends the sleep early, but that tick still counts down.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.debug(tag, "-----mThread----duration-------->" + countdown);
                    countdown--;
                }
                // The timeout dismiss is skipped once the fragment is no longer visible, for
                // example after a click has removed it.
                if (isVisible())
                    dismiss(REASON_TIMEOUT);
            }
        };
        mThread.start();
    }

    /**
     * Applies style_skip_num from index 2 to the end of the text; returns null, which leaves the
     * old label in place, when the formatted text is empty or does not start with the skip string.
     */
    private CharSequence buildSkipText(String skipTimeOut) {
        SpannableString skip = null;
        if (StringUtil.isNotEmpty(skipTimeOut) && skipTimeOut.startsWith(ResourceUtil.getString(R.string.skip))) {
            skip = new SpannableString(skipTimeOut);
            skip.setSpan(new TextAppearanceSpan(Platform.getInstance().getTopActivity(), R.style.style_skip_num), 2, skipTimeOut.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return skip;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Full-screen is switched on once the view exists; dismiss clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VrHelper.onEvent(ResourceUtil.format("2D_$0", ResourceUtil.getString(R.string.in_advertisement)));
    }

    @Override
    public void onClick(View v) {
        adImage.setOnClickListener(null);
        skipButton.setOnClickListener(null);
        switch (v.getId()) {
            case R.id.img_advertisement:
                VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", TDConstants.ADVERTISEMENT, ResourceUtil.format(getString(R.string.click_advertisement_in))));
                // A DEFAULT-type click opens nothing and closes the ad 100 ms later with reason
                // TIMEOUT.
                if (adData.getType() == ClickPicType.DEFAULT.getType()) {
                    MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            dismiss(REASON_TIMEOUT);
                            dismissed = true;
                        }
                    }, 100);
                    break;
                }
                // The web types differ only in the title and the three boolean flags passed to
                // callWeb; CALLPAGE opens a page from the same details value.
                if (adData.getType() == ClickPicType.CALLWEB.getType()) {
                    JsSelfCallAndroid.callWeb(adData.isRandom(), adData.getDetails(), null, false, false, false);
                } else if (adData.getType() == ClickPicType.CALLPAGE.getType()) {
                    JsSelfCallAndroid.callPage(adData.getDetails());
                } else if (adData.getType() == ClickPicType.ENTERROOM.getType()) {
                    // 进入房间类型在此不做跳转
                } else if (adData.getType() == ClickPicType.CALLWEBANDSHARE.getType()) {
                    JsSelfCallAndroid.callWeb(adData.isRandom(), adData.getDetails(), adData.getTitle(), true, false, false);
                } else if (adData.getType() == ClickPicType.CALLWEBNOTFULL.getType()) {
                    JsSelfCallAndroid.callWeb(adData.isRandom(), adData.getDetails(), adData.getTitle(), false, true, false);
                } else if (adData.getType() == ClickPicType.CALLWEBANDSHARENOTFULL.getType()) {
                    JsSelfCallAndroid.callWeb(adData.isRandom(), adData.getDetails(), adData.getTitle(), true, true, false);
                }
                // Every type other than DEFAULT, ENTERROOM included, closes the ad 100 ms after
                // the click with reason IMAGEVIEW.
                MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        dismiss(REASON_IMAGEVIEW);
                        dismissed = true;
                    }
                }, 100);

                break;

            case R.id.bt_skip_advertisement:
                VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", TDConstants.ADVERTISEMENT, ResourceUtil.getString(R.string.skip)));
                // Skip closes at once on the main thread, and dismissed is set afterwards so the
                // countdown thread stops.
                dismiss(REASON_BUTTON);
                dismissed = true;
                break;
        }
        adImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    /**
     * Can be called from the countdown thread, so only the window changes are posted to the main
     * thread; the removal and the listener call run on the calling thread. commitAllowingStateLoss
     * lets the removal go through even after the activity has saved its state.
     */
    private void dismiss(final String reason) {
        Logger.debug(tag, "----------dismissFrag------->");
        try {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    try {
                        if (getActivity() != null
                                && getActivity().getWindow() != null) {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            // Clears the full-screen bit set in onViewCreated and also drops
                            // FLAG_LAYOUT_NO_LIMITS.
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            getActivity().getWindow().setAttributes(attrs);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        VrHelper.onEvent(e, "AdvertisementFragment dismissFrag 1");
                    }
                }
            });
            // With no fragment manager, as after detaching, nothing is removed and the listener is
            // not called.
            if (getFragmentManager() != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(this);
                ft.commitAllowingStateLoss();

                if (dismissListener != null) {
                    dismissListener.onDismissed(reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "AdvertisementFragment dismissFrag 2");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the listener only if it implements DismissListener; otherwise
        // dismissals go unreported.
        if (context instanceof DismissListener) {
            dismissListener = (DismissListener) context;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a dismiss that arrives later reports to no one.
        dismissListener = null;
    }
}
