/*
 * Shows one fragment at a time in a container, keyed by the order fragments were added (0, 1, 2
 * and so on). A fragment is added under its index as tag the first time it is shown, then shown or
 * hidden rather than replaced. When setSavedState gets a non-null bundle, later addFragment calls
 * reuse a fragment the FragmentManager already holds under the same index tag in place of the new
 * instance, so setSavedState must be called before addFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.TreeMap;

public class FragmentSwitcher {

    final private int containerId;
    /**
     * -1 means nothing is shown yet, so the first showFragment(0) is not skipped as a repeat.
     */
    private int currentIndex = -1;
    /**
     * Keys stay dense from 0 to size minus 1, since each put uses the current size.
     */
    private TreeMap<Integer, Fragment> fragments = new TreeMap<>();
    final private FragmentManager fragmentManager;
    private Bundle savedState;

    public FragmentSwitcher(@IdRes int containerId, FragmentActivity fragmentActivity) {
        this.containerId = containerId;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public FragmentSwitcher setSavedState(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        return this;
    }

    public FragmentSwitcher addFragment(Fragment fragment) {
        Fragment existFragment = null;
        if (savedState != null && fragmentManager != null && fragments != null) {
            // Looks up the tag this fragment's future index will have, matching the tag written in
            // showFragment.
            existFragment = fragmentManager.findFragmentByTag(Integer.toString(fragments.size()));
        }
        if (existFragment != null) {
            // Marks the visible restored fragment as current, so switching away from it hides it.
            if (!existFragment.isHidden()) {
                currentIndex = fragments.size();
            }
            fragment = existFragment;
        }
        // A null fragment with no restored match is dropped and takes no index, so later fragments
        // move down one index.
        if (fragment != null) {
            fragments.put(fragments.size(), fragment);
        }
        return this;
    }

    public void showFirstFragment() {
        showFragment(0);
    }

    public void showFragment(int index) {

        // Repeats and out-of-range indexes are ignored; with 3 fragments, index 3 fails the size
        // check and -1 fails the lower bound.
        if (currentIndex != index && fragmentManager != null && fragments != null
                && index >= 0 && fragments.size() >= (index + 1) && fragments.containsKey(index)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment toShowFragment = fragments.get(index);
            Fragment currentFragment = null;
            if (currentIndex >= 0 && fragments.containsKey(currentIndex)) {
                currentFragment = fragments.get(currentIndex);
            }
            if (toShowFragment != null && fragmentTransaction != null) {
                if (toShowFragment.isAdded()) {
                    fragmentTransaction.show(toShowFragment);
                } else {
                    // The index string is the tag, which addFragment looks up after a restore.
                    fragmentTransaction.add(containerId, toShowFragment, Integer.toString(index));
                }
                if (currentFragment != null && currentFragment.isAdded() && !currentFragment.isHidden()) {
                    fragmentTransaction.hide(currentFragment);
                }
                // Lets the switch run even after the activity state was saved; the standard cost
                // is that this change can be lost if that state is restored.
                fragmentTransaction.commitAllowingStateLoss();
                // Updated only after a commit, so a skipped switch leaves the current index alone.
                currentIndex = index;
            }
        }

    }
}
