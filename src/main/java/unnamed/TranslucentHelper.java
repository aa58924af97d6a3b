/*
 * Toggles an activity's window between opaque and translucent by calling hidden Activity methods
 * through reflection. convertToTranslucentCompat picks the Lollipop-and-later path, which also
 * passes the activity's current ActivityOptions, or the older single-argument path. Every
 * reflective failure is caught and ignored, so each call is best effort and leaves the window
 * unchanged when the hidden method is absent.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class TranslucentHelper {
    private TranslucentHelper() {
    }

    public static void convertFromTranslucentCompat(Activity activity) {
        try {
            Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
            m.setAccessible(true);
            m.invoke(activity);
        } catch (Throwable t) {
            //ignore
        }
    }

    public static void convertToTranslucentCompat(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertToTranslucentWithOptions(activity);
        } else {
            convertToTranslucentLegacy(activity);
        }
    }

    public static void convertToTranslucentLegacy(Activity activity) {
        try {
            // The listener interface is hidden, so it is found by scanning Activity's nested
            // classes for a simple name containing that text; if several match, the last one wins.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method m = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            m.setAccessible(true);
            // A null listener is passed, so no callback reports when the conversion finishes.
            m.invoke(activity, new Object[] {
                    null});
        } catch (Throwable t) {
            //ignore
        }
    }


    private static void convertToTranslucentWithOptions(Activity activity) {
        try {
            // Fetches the activity's current options so they are passed along to the conversion.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            //ignore
        }
    }
}
