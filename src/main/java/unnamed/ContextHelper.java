package unnamed;

import android.content.Context;

import com.valrotra.init.InitHelper;
import com.valrotra.lib.modules.Platform;

/**
 * Holds the application context for the static helpers (ResourceUtil, ConfigPrefs ...); each
 * screen sets it from initContext, and the first one sets up the platform (InitHelper.init).
 * Before any such screen (a shared file opens OpenActivity first) it is the application's.
 */
public class ContextHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        InitHelper.init(ctx, null);
    }

    public static Context getContext() {
        return context != null ? context : Platform.getInstance().getApplicationContext();
    }
}
