// Stand-in for MagicIndicator's IPagerTitleView (as the app names it): a tab title that a CommonNavigator selects and deselects.
package unnamed;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
