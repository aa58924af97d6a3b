package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages move along both axes by their own size times position, so position 1 puts a page one width
 * left and one height down.
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float opacity = 0;
        // The computed opacity is never applied to the page.
        if (0 <= position && position <= 1) {
            opacity = 1 - position;
        } else if (-1 < position && position < 0) {
            opacity = position + 1;
        }
        page.setTranslationX((-page.getWidth()) * (position));
        page.setTranslationY((page.getHeight()) * (position));
    }
}
