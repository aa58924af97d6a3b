package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion; init must run first.
 */
public class DisplayUtil {
    public static int screenWidth;
    private static float density;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
