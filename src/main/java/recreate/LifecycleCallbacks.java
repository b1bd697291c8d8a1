/*
 * Only onActivityDestroyed acts: it clears the field when the destroyed activity is that same
 * object, compared by reference; every other callback does nothing.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Follows the activity being recreated; forgets it once it is destroyed. */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /** The activity being recreated, or null. */
    public Object activity;

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // Destruction of any other activity leaves the field as it was.
        if (destroyed == activity) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
