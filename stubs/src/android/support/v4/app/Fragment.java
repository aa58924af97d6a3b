// Stands in for the Android support library (android.support.v4.app): a fragment whose FragmentManager moves it
// through its lifecycle and puts its view in its container.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    String mTag;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    boolean mAdded;
    boolean mHidden;
    boolean mDetached;
    private boolean mUserVisibleHint = true;
    private Bundle mArguments;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mFragmentManager == null ? null : mFragmentManager.getHost();
    }

    public Context getContext() {
        return getActivity();
    }

    public final Resources getResources() {
        if (getActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return getActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.moveTo(mState);
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mFragmentManager != null && mAdded;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    // A pager tells its fragments here which one is the page in front.
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void startActivity(Intent intent) {
        if (getActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        getActivity().startActivity(intent);
    }

    public void onAttach(Context context) {
        if (getActivity() != null) {
            onAttach((Activity) getActivity());
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity());
    }

    // Brings the view into being and puts it in its container (called by FragmentManager).
    void performCreateView() {
        if (mContainer == null && mContainerId != 0) {
            View parentView = mParentFragment != null ? mParentFragment.getView() : null;
            View found = parentView != null ? parentView.findViewById(mContainerId) : null;
            if (found == null && getActivity() != null) {
                found = getActivity().findViewById(mContainerId);
            }
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId)
                        + " for fragment " + this);
            }
            mContainer = (ViewGroup) found;
        }
        // Saved state is always null here; the library passes the saved Bundle when the fragment
        // is re-created.
        mView = onCreateView(getLayoutInflater(null), mContainer, null);
        if (mView != null) {
            if (mHidden) {
                mView.setVisibility(View.GONE);
            }
            if (mContainer != null) {
                mContainer.addView(mView);
            }
            // The library calls onActivityCreated after this; this stub has no such callback.
            onViewCreated(mView, null);
        }
    }

    void performDestroyView() {
        onDestroyView();
        if (mView != null && mContainer != null) {
            mContainer.removeView(mView);
        }
        mView = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mTag != null ? " " + mTag : "") + "}";
    }
}
