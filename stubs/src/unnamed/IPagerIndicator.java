// Stand-in for MagicIndicator's IPagerIndicator (as the app names it): draws the mark under the titles, told where they are and how the pager moves.
package unnamed;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /**
     * Takes Rects; the library passes PositionData.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
