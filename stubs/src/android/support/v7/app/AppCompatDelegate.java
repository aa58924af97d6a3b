// Stands in for the Android support library (android.support.v7.app): the framework inflates vector drawables itself.
package android.support.v7.app;

public abstract class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
