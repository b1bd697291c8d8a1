/*
 * Thin wrapper over an activity; the started activity's result comes back to that activity's
 * onActivityResult with the same request code.
 */
package apiclient;

import android.app.Activity;
import android.content.Intent;

/** The activity a resolving listener works in. */
public final class FragmentHost {

    public final Activity activity;

    public FragmentHost(Activity activity) {
        this.activity = activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
