package com.valrotra.wawa.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import unnamed.BaseQuickAdapter;

/**
 * Abstract base for list fragments that own an adapter and a RecyclerView; refreshData just reruns
 * loadData, and subclasses supply loadData and createAdapter.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;

    public abstract void loadData();

    public void refreshData() {
        loadData();
    }

    public abstract BaseQuickAdapter createAdapter();
}
