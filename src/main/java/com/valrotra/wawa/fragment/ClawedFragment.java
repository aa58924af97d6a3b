/*
 * Base for record tabs that each show a single RecyclerView: subclasses give the layout id and the
 * adapter, and loadData runs each time the fragment is reported visible to the user. onCreateView
 * inflates the layout, finds the list by its fixed id, gives it a linear layout manager built on
 * the platform's top activity, attaches the adapter and then calls the onContentReady hook.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.LinearLayoutManagerWrapper;

import unnamed.Logger;

public abstract class ClawedFragment extends LimitBaseFragment {

    public String TAG = "ClawedFragment";

    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, "setUserVisibleHint isVisibleToUser "+isVisibleToUser);

        loadDataIfVisible(isVisibleToUser);
    }


    /**
     * Empty hook called after the adapter is attached; subclasses may override it to act once the
     * list exists.
     */
    public void onContentReady() {

    }

    public void loadDataIfVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            loadData();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View root = null;
        // With a layout id of -1 root stays null, the lookup below throws inside the try, and null
        // is returned.
        if (layoutId != -1) {
            root = inflater.inflate(layoutId, container, false);
        }
        try {
            recyclerView = (RecyclerView) root.findViewById(R.id.recy_gameroom_bottom_vp_frag);
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(Platform.getInstance().getTopActivity()));
            // The adapter is created only while the field is null, so a recreated view reuses the
            // existing adapter and its items.
            if (adapter == null) {
                adapter = createAdapter();
                if (adapter != null) {
                    Logger.log(TAG,"----------------->" + adapter.getItemCount());
                }

            }
            recyclerView.setAdapter(adapter);
            onContentReady();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }
}
