package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

/** The framework's hidden method that stops an activity, found by reflection (null where absent). */
public final class Recreator {

    /** performStopActivity(token, saveState, reason). */
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    /** performStopActivity(token, saveState). */
    public static final Method performStop = find(IBinder.class, boolean.class);

    private Recreator() {
    }

    private static Method find(Class<?>... params) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
