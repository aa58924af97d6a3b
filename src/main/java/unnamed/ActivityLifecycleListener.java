/*
 * Declares callbacks for five Activity lifecycle stages, from creation through stop, each
 * receiving the Activity involved.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLifecycleListener {
  void onActivityCreated(final Activity activity);
  void onActivityStarted(final Activity activity);
  void onActivityResumed(final Activity activity);
  void onActivityPaused(final Activity activity);
  void onActivityStopped(final Activity activity);
}
