/*
 * Declares five lifecycle callbacks; only restore carries data, a Bundle that may be null.
 */
package lifecycle;

import android.os.Bundle;

/** Follows the lifecycle stages of its host, in order. */
public interface ResultListener {

    /** The state saved for this listener, or null. */
    void restore(Bundle savedState);

    void start();

    void resume();

    void stop();

    void destroy();
}
