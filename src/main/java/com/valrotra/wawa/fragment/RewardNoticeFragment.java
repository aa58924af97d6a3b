/*
 * Shows notices from the inherited dialogDataList one at a time in a single title/content layout.
 * Each item is cast to RewardNoticeMD, and currentIndex always points at the next item to show.
 * onCreateView binds item 0, and each tap on the close view binds the next item with an out/in
 * animation pair. Once the list is exhausted, a tap closes the dialog.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.RewardNoticeMD;

import java.util.ArrayList;

import unnamed.StringUtil;

/**
 * 公告弹窗,逐条显示
 */

public class RewardNoticeFragment extends MainDialogFragment implements View.OnClickListener, Animation.AnimationListener {

    private TextView closeView, titleView, contentView;
    private RelativeLayout fakeLayout, noticeLayout;
    private Animation enterOutAnimation, enterInAnimation;
    /**
     * After the first bind this is 1, not the index currently on screen.
     */
    private int currentIndex = 0;

    public static RewardNoticeFragment newInstance(ArrayList<MainDialogData> list) {
        RewardNoticeFragment fragment = new RewardNoticeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", list);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_notice, container, false);
        contentView = view.findViewById(R.id.tv_content_notice);
        closeView = view.findViewById(R.id.tv_close_notice);
        titleView = view.findViewById(R.id.tv_title_notice);
        fakeLayout = view.findViewById(R.id.layout_notice_fake);
        noticeLayout = view.findViewById(R.id.layout_notice);
        // A null or empty list closes the dialog at once and returns no view.
        if (dialogDataList == null || dialogDataList.size() == 0) {
            closeDialog();
            return null;
        }
        if (getActivity() != null) {
            enterInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_in);
            enterOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_out);
            enterOutAnimation.setAnimationListener(this);
        }

        // Post-increment binds item 0 and leaves currentIndex at 1.
        bindNotice((RewardNoticeMD) (dialogDataList.get(currentIndex++)));
        closeView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With 3 notices, the first two taps show items 1 and 2; the third tap finds 3 > 3 false
        // and closes.
        if (dialogDataList.size() > currentIndex) {
            bindNotice((RewardNoticeMD) (dialogDataList.get(currentIndex++)));
            try {
                // The overlay animates out while the notice layout animates in; the new text is
                // already bound, so a failed animation is only logged.
                fakeLayout.startAnimation(enterOutAnimation);
                noticeLayout.startAnimation(enterInAnimation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            closeDialog();
        }
    }

    /**
     * Only the title is hidden when empty.
     */
    private void bindNotice(RewardNoticeMD noticeMD) {
        // A null notice leaves the previous title and content on screen.
        if (noticeMD != null) {
            if (StringUtil.isNotEmpty(noticeMD.getLocalTitle())) {
                titleView.setText(noticeMD.getLocalTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            contentView.setText(noticeMD.getContent());
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {
        if (fakeLayout != null)
            fakeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the overlay's space in the layout while hiding it.
        if (fakeLayout != null)
            fakeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
