package unnamed;

import android.util.Log;

/**
 * The app's log: every call goes to android.util.Log while enabled is set (InitHelper sets it
 * from Constants.LOG_ENABLE).
 */
public class Logger {
    /**
     * This is public and mutable. While it is false, every method here writes nothing.
     */
    public static boolean enabled = true;

    public static void log(Object tag, Object msg) {
        if (enabled) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void debug(Object tag, Object msg) {
        if (enabled) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * info, i and print all log at Log.i level through log.
     */
    public static void info(Object tag, Object msg) {
        log(tag, msg);
    }

    public static void error(Object tag, Object msg) {
        if (enabled) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void d(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void i(Object tag, Object msg) {
        log(tag, msg);
    }

    public static void print(Object tag, Object msg) {
        log(tag, msg);
    }
}
