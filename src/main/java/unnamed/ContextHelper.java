package unnamed;

import android.content.Context;

import com.valrotra.init.InitHelper;

/**
 * Holds the application context for the static helpers (ResourceUtil, ConfigPrefs ...); each
 * screen sets it from initContext, and the first one sets up the platform (InitHelper.init).
 */
public class ContextHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        InitHelper.init(ctx, null);
    }

    public static Context getContext() {
        return context;
    }
}
