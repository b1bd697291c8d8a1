/*
 * The set of enabled telemetry flags; a flag is turned on by adding it to the public set.
 */
package telemetry;

import java.util.EnumSet;

/** Which {@link TelemetryFlags} are on; all start off. */
public final class TelemetryConfig {

    public final EnumSet<TelemetryFlags> enabled = EnumSet.noneOf(TelemetryFlags.class);

    /** {@code appId} null asks for the flag's value for all apps. */
    public boolean isFlagEnabled(String appId, TelemetryFlags flag) {
        // The answer comes from the one shared set, whatever appId is.
        return enabled.contains(flag);
    }
}
