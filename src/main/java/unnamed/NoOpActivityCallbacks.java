/*
 * Implements every activity lifecycle callback as an empty method, so a listener can be registered
 * that reacts to nothing.
 */
package unnamed;

import android.app.Activity;

public class NoOpActivityCallbacks implements ActivityLifecycleListener {

	@Override
	public void onActivityCreated(Activity activity) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

}
