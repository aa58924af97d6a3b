// Stands in for the Android support library (android.support.v7.widget): scrolls toward its target at
// calculateSpeedPerPixel milliseconds a pixel until the target item shows.
package android.support.v7.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public LinearSmoothScroller(Context context) {
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }
}
