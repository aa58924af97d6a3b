/*
 * Shows one notice image as a step in the dialog sequence run by MainDialogListActivity. The image
 * comes from the first entry of the inherited dialogDataList, and tapping it opens a web view or
 * page chosen by the entry's panel type. The close button calls closeDialog, which moves the host
 * on to the next dialog, and after such a tap the fragment stopping does the same.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.HomeNoticeMD;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;

import unnamed.GlideUtil;

/**
 * Description : 主页公告fragment
 */
public class HomeNoticeFragment extends MainDialogFragment implements View.OnClickListener {

    private ImageView closeButton, noticeImage;

    /**
     * Set only by a tap that launched a web view or page, so that when this fragment stops the
     * notice is closed without waiting for the close button.
     */
    private boolean hasClickedPanel;

    /**
     * The list is stored under DATA_KEY, where MainDialogFragment.onCreate reads it back into
     * dialogDataList.
     */
    public static HomeNoticeFragment newInstance(ArrayList<MainDialogData> data) {
        HomeNoticeFragment fragment = new HomeNoticeFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_notice, container, false);
        closeButton = (ImageView) view.findViewById(R.id.img_close_campaign);
        noticeImage = (ImageView) view.findViewById(R.id.notice_img);
        closeButton.setOnClickListener(this);

        if (dialogDataList != null && dialogDataList.size() > 0) {
            // Only the first entry is shown, and it must be a HomeNoticeMD for this cast to
            // succeed.
            final HomeNoticeMD homeNoticeMD = (HomeNoticeMD) dialogDataList.get(0);
            if (homeNoticeMD != null) {
                GlideUtil.display(homeNoticeMD.getPicPath(), noticeImage);
                // Panel type 2 uses the two-argument callWeb, 3 the six-argument callWeb and 4
                // callPage with the details; any other type makes the tap do nothing and leaves
                // hasClickedPanel false.
                final int panelType = homeNoticeMD.getPanelType();
                noticeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (panelType) {
                            case 2: {
                                hasClickedPanel = true;
                                JsSelfCallAndroid.callWeb(homeNoticeMD.getDetails(), homeNoticeMD.getPanelName());
                                break;
                            }
                            case 3: {
                                hasClickedPanel = true;
                                JsSelfCallAndroid.callWeb(false, homeNoticeMD.getDetails(), homeNoticeMD.getPanelName(), true, false, false);
                                break;
                            }
                            case 4: {
                                hasClickedPanel = true;
                                JsSelfCallAndroid.callPage(homeNoticeMD.getDetails());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasClickedPanel) {
            closeDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_campaign:
                closeDialog();
                break;
            default:
                break;
        }
    }

}
