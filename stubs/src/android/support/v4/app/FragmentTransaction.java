// Stands in for the Android support library (android.support.v4.app): a list of fragment operations that its
// FragmentManager runs in order once committed.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 0;
    private static final int REMOVE = 1;
    private static final int HIDE = 2;
    private static final int SHOW = 3;
    private static final int DETACH = 4;
    private static final int ATTACH = 5;

    private final FragmentManager mManager;
    private final List<Integer> mCommands = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.mContainerId = containerViewId;
        return add(fragment, tag);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        if (tag != null) {
            fragment.mTag = tag;
        }
        return op(ADD, fragment);
    }

    // The pager adapters hand their container in directly.
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        fragment.mContainer = container;
        return add(fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    /**
     * commitNow, detach and attach are public in the library; here only this package, such as the
     * pager adapters, can call them.
     */
    void commitNow() {
        mCommitted = true;
        run();
    }

    private FragmentTransaction op(int command, Fragment fragment) {
        mCommands.add(command);
        mFragments.add(fragment);
        return this;
    }

    void run() {
        for (int i = 0; i < mCommands.size(); i++) {
            Fragment f = mFragments.get(i);
            switch (mCommands.get(i)) {
                case ADD:
                    mManager.add(f);
                    break;
                case REMOVE:
                    mManager.remove(f);
                    break;
                case HIDE:
                    mManager.setHidden(f, true);
                    break;
                case SHOW:
                    mManager.setHidden(f, false);
                    break;
                case DETACH:
                    mManager.setDetached(f, true);
                    break;
                default:
                    mManager.setDetached(f, false);
                    break;
            }
        }
    }
}
