// Stand-in for SmartRefreshLayout's api.RefreshLayout (as the app names it): the app's RefreshLayout2 with the footer height in dp that the app sets.
package unnamed;

public interface RefreshLayout extends RefreshLayout2 {

    /** The footer's height in dp; setFooterHeight(int) takes px. */
    RefreshLayout setFooterHeight(float heightDp);
}
