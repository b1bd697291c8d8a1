package corecamera;

import android.util.Size;

public final class StreamSpecBuilder {

    public Size resolution;

    public StreamSpec build() {
        return new StreamSpec(resolution);
    }
}
