/*
 * Hosts the room detail layout as a plain support fragment and keeps the inflated root view.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.NoStreamDefaultPage;

public class QuickGrabHolderFragment extends Fragment {

    /**
     * 根视图
     */
    private View rootView;

    /**
     * Loading页面
     */
    private NoStreamDefaultPage loadingPage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view to it.
        rootView = inflater.inflate(R.layout.fragment_room_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    /**
     * 没有视频流页面
     *
     * @param view 根视图
     */
    private void initLoadingPage(View view) {
        loadingPage = (NoStreamDefaultPage) view.findViewById(R.id.nostrean_loading);
        loadingPage.setVisibility(View.VISIBLE);
    }

}
