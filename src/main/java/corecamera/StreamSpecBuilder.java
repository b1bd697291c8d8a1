/*
 * Holds a mutable resolution; build makes a fresh StreamSpec from it, even when it is null.
 */
package corecamera;

import android.util.Size;

/** Builds a {@link StreamSpec}. */
public final class StreamSpecBuilder {

    public Size resolution;

    public StreamSpec build() {
        return new StreamSpec(resolution);
    }
}
