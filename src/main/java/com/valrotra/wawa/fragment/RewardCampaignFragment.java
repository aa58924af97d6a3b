/*
 * Shows campaign pages from the inherited dialogDataList in a vertical pager with a depth page
 * transformer. The close button either dismisses the dialog or drops every page up to and
 * including the current one from that shared list, then rebinds the pager. Each time pages are
 * dropped, an animation plays on an overlay layout. The animation listener shows the overlay when
 * the animation starts and hides it again when it ends.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.widget.vp.OrientedViewPager;

import java.util.ArrayList;

import unnamed.CampaignPagerAdapter;
import unnamed.DepthPageTransformer;

/**
 * 活动弹窗界面
 */

public class RewardCampaignFragment extends MainDialogFragment implements View.OnClickListener, Animation.AnimationListener {

    private OrientedViewPager viewPager;
    private ImageView closeButton;
    private RelativeLayout fakeLayout;
    private CampaignPagerAdapter adapter;

    /**
     * Loaded in onCreateView only while an activity is attached, with this fragment as its
     * listener.
     */
    private Animation enterAnimation;


    /**
     * The ArrayList goes into the arguments Bundle as a Serializable under the key "data".
     */
    public static RewardCampaignFragment newInstance(ArrayList<MainDialogData> datas) {
        RewardCampaignFragment fragment = new RewardCampaignFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", datas);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_campaign, container, false);
        viewPager = view.findViewById(R.id.vp_campaign);
        closeButton = view.findViewById(R.id.img_close_campaign);
        fakeLayout = view.findViewById(R.id.layout_fake);

        viewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);
        viewPager.setPageTransformer(true, new DepthPageTransformer(R.dimen.x42, R.dimen.y10));
        viewPager.setOffscreenPageLimit(2);
        // The adapter is created once and kept across view re-creation, so it stays bound to the
        // same dialogDataList.
        if (adapter == null) {
            adapter = new CampaignPagerAdapter(dialogDataList);
        }
        viewPager.setAdapter(adapter);

        if (getActivity() != null) {
            enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_out);
            enterAnimation.setAnimationListener(this);
        }
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_campaign:
                // If the view or list is not set up, the button only closes the dialog.
                if (adapter == null || viewPager == null || dialogDataList == null) {
                    closeDialog();
                    return;
                }
                // The null-guard above returns after closing, so the pager and list are non-null
                // here.
                int position = viewPager.getCurrentItem();
                // With 3 pages, position 2 is the last page and closes the dialog; position 0 or 1
                // takes the removal branch below.
                if (position == dialogDataList.size() - 1) {
                    closeDialog();
                } else if (position < dialogDataList.size() - 1) {
                    // The loop removes the head item position + 1 times; for example, size 4 at
                    // position 1 removes two items and leaves the last two.
                    int num = dialogDataList.size();
                    for (int i = 0; i < num; i++) {
                        if (i <= position) {
                            dialogDataList.remove(0);
                        }
                    }
                    if (dialogDataList.size() == 0) {
                        closeDialog();
                    }
                    // The adapter sees the shortened list and is set again so the pager rebuilds
                    // its pages from it; any exception here closes the dialog instead.
                    try {
                        adapter.notifyDataSetChanged();
                        viewPager.setAdapter(adapter);
                        // Play the animation on the overlay so the page change is covered while
                        // the pager rebinds.
                        fakeLayout.startAnimation(enterAnimation);
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeDialog();
                    }

                } else {
                    // Covers a current position past the list end.
                    closeDialog();
                }
                break;
        }
    }


    /**
     * The overlay is visible only while the animation runs.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (fakeLayout != null)
            fakeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fakeLayout != null)
            fakeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
