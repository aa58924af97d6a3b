// Stands in for the Android support library (android.support.v4.app): runs the transactions of one activity or
// parent fragment and keeps each added fragment at the lifecycle state of its host.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mAdded = new ArrayList<>();
    private final List<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = Fragment.INITIALIZING;
    private boolean mExecuting;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity getHost() {
        return mActivity != null ? mActivity : mParent.getActivity();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public boolean executePendingTransactions() {
        // The library throws IllegalStateException on this re-entry; this stub just returns false.
        if (mExecuting) {
            return false;
        }
        boolean ran = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
                ran = true;
            }
        } finally {
            mExecuting = false;
        }
        return ran;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                executePendingTransactions();
            }
        });
    }

    void add(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        f.mAdded = true;
        mAdded.add(f);
        moveFragment(f);
    }

    void remove(Fragment f) {
        if (mAdded.remove(f)) {
            f.mAdded = false;
            moveFragment(f, Fragment.INITIALIZING);
            f.mFragmentManager = null;
            if (f.mContainerId != 0) {
                f.mContainer = null;
            }
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden != hidden) {
            f.mHidden = hidden;
            if (f.mView != null) {
                f.mView.setVisibility(hidden ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            f.onHiddenChanged(hidden);
        }
    }

    void setDetached(Fragment f, boolean detached) {
        if (!mAdded.contains(f)) {
            return;
        }
        f.mDetached = detached;
        moveFragment(f);
    }

    // Moves every added fragment to the given state of the host.
    void moveTo(int state) {
        boolean up = state > mState;
        mState = state;
        if (up) {
            executePendingTransactions();
        }
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveFragment(f);
        }
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onLowMemory();
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchLowMemory();
            }
        }
    }

    private void moveFragment(Fragment f) {
        moveFragment(f, f.mDetached ? Math.min(mState, Fragment.CREATED) : mState);
    }

    private void moveFragment(Fragment f, int target) {
        while (f.mState < target) {
            f.mState++;
            switch (f.mState) {
                case Fragment.CREATED:
                    f.onAttach((android.content.Context) getHost());
                    f.onCreate(null);
                    break;
                case Fragment.VIEW_CREATED:
                    f.performCreateView();
                    break;
                case Fragment.STARTED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.moveTo(f.mState);
            }
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.moveTo(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    break;
            }
            f.mState--;
        }
    }
}
