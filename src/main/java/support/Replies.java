/*
 * Builds list replies: a one-element list for success, a three-element list for an error.
 */
package support;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Builds the list replies of host API messages. */
public final class Replies {

    private Replies() {
    }

    public static List<Object> wrapResult(Object result) {
        // result has static type Object, so asList wraps it as one element even when it is null;
        // the ArrayList copy can grow.
        return new ArrayList<>(Arrays.asList(result));
    }

    /** An error reply: its text, its class name and its details. */
    public static ArrayList<Object> wrapError(Throwable error) {
        return new ArrayList<>(Arrays.asList(error.toString(), error.getClass().getSimpleName(), details(error)));
    }

    static String details(Throwable error) {
        // A missing cause prints as "null".
        return "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error);
    }
}
