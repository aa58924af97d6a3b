package unnamed;

import android.content.Context;

/**
 * Holds the application context for the static helpers (ResourceUtil, ConfigPrefs ...); each
 * screen sets it from initContext.
 */
public class ContextHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
