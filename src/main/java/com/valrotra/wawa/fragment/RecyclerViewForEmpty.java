/*
 * Switches between this RecyclerView and a separate empty view. An observer registered on the
 * current adapter toggles their visibility according to whether the item count is 0. The empty
 * view has to be set before an adapter, since setAdapter runs the check at once.
 */
package com.valrotra.wawa.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Logger;

public class RecyclerViewForEmpty extends RecyclerView {

    public static final String TAG="RecyclerViewForEmpty";

    private View emptyView;


    public RecyclerViewForEmpty(Context context) {
        super(context);
    }

    public RecyclerViewForEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is added to the root of this view's hierarchy as returned by getRootView, which
     * must be a ViewGroup for the cast to hold.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
        ((ViewGroup) getRootView()).addView(emptyView);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes toggle the views. The immediate onChanged call sets the first state; for
        // example, an adapter with 0 items hides the list at once.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        dataObserver.onChanged();
    }


    /**
     * Every change notification, whatever range it covers, re-checks the whole item count, so
     * removing the last item brings up the empty view.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            if (getAdapter().getItemCount() == 0) {
                Logger.info(TAG,"---------没有数据------->");
                emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                Logger.info(TAG,"---------有数据------->");
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

    };
}
