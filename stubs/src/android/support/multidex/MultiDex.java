// Stands in for the Android support library (android.support.multidex): on the JVM every class is on one class path.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
