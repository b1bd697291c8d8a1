/*
 * Wraps the MediaFormat an encoder reported in one immutable reference for onOutputConfigUpdate.
 */
package encoding;

import android.media.MediaFormat;

/** The format an encoder settled on for its output. */
public final class OutputConfig {

    public final MediaFormat format;

    public OutputConfig(MediaFormat format) {
        this.format = format;
    }
}
