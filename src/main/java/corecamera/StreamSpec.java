/*
 * An immutable spec holding a resolution; toBuilder copies it into a builder so that a changed
 * spec can be built.
 */
package corecamera;

import android.util.Size;

/** What a stream carries: its resolution. */
public final class StreamSpec {

    public final Size resolution;

    public StreamSpec(Size resolution) {
        this.resolution = resolution;
    }

    public StreamSpecBuilder toBuilder() {
        StreamSpecBuilder builder = new StreamSpecBuilder();
        builder.resolution = resolution;
        return builder;
    }
}
