/*
 * Builds error replies with the class name first.
 */
package support;

import java.util.Arrays;
import java.util.List;

/** Error replies of the web view APIs, which put the class name first. */
public final class KotlinReplies {

    private KotlinReplies() {
    }

    public static List<Object> wrapError(Throwable error) {
        // Same parts as Replies.wrapError with the first two swapped; details comes from
        // Replies.details.
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(), Replies.details(error));
    }
}
