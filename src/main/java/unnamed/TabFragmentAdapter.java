/*
 * Pages through a given list of fragments in a ViewPager, with FragmentStatePagerAdapter saving
 * and restoring their state.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments; //需要选择显示的Fragment

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the list entry directly, so the list must have an entry at every index below the
        // count.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at 3 whatever the list size, so pages past the third are never shown.
        return 3;
    }
}
