package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar: the colour darkened by alpha (0 keeps it, 255 makes it black).
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int alpha) {
        // Status bar colouring needs Lollipop; older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // e.g. alpha 102 gives a = 0.6, so red 200 becomes 120.
        float a = 1 - alpha / 255f;
        int darkened = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        // Without this flag setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(darkened);
    }
}
