/*
 * Pages a replaceable array of fragments. getItem and getCount read the current array, and
 * setFragments swaps it after removing the old fragments from the manager. getItemPosition always
 * answers POSITION_NONE, so each notifyDataSetChanged makes the pager drop and rebuild every page.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Kept alongside the superclass so setFragments can open its own transactions.
     */
    private FragmentManager fm;
    private Fragment[] fragments;

    public FragmentTabAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.length : 0;
    }

    /**
     * 始终返回 {@link #POSITION_NONE}
     *
     * @param object 页面对象
     * @return {@link #POSITION_NONE}
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(Fragment[] fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();

            // Runs the removal at once instead of later, so the old fragments are gone before
            // notifyDataSetChanged asks getItem for the new ones.
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

}
