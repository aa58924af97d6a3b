// Stand-in for MagicIndicator's ViewPagerHelper under another name the app gives it.
package unnamed;

public class PagerIndicatorBinder extends ViewPagerHelper {
}
