// Stand-in for MagicIndicator's CommonNavigatorAdapter under another name the app gives it.
package unnamed;

public abstract class NavigatorAdapter extends CommonNavigatorAdapter {
}
