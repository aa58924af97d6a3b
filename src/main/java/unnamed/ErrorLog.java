package unnamed;

import android.util.Log;

/**
 * Error and warning log; unlike Logger it always writes.
 */
public class ErrorLog {
    private static final String TAG = "ErrorLog";

    public static void log(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void record(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void printThrowable(String tag, Throwable e) {
        Log.e(tag, Log.getStackTraceString(e));
    }

    public static void error(String msg) {
        log(msg);
    }

    public static void logError(String msg) {
        log(msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
