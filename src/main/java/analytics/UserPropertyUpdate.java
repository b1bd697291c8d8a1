/*
 * Value object that ServiceBinder posts to the engine unchanged; the entry's null or non-null
 * value alone decides clear or set.
 */
package analytics;

import java.util.Map;

/** A user property to set (non-null value) or clear (null value) for an app. */
public final class UserPropertyUpdate {
    public final String appId;
    /** Name to value. */
    public final Map.Entry<String, Object> property;

    public UserPropertyUpdate(String appId, Map.Entry<String, Object> property) {
        this.appId = appId;
        this.property = property;
    }
}
