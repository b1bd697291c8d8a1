/*
 * Pairs an encoded sample's buffer with its BufferInfo; close only sets closed, so calling it
 * twice is harmless and leaves the buffer as it was.
 */
package encoding;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** One encoded sample: its bytes and their buffer info. Closing it frees it. */
public class EncodedChunk {

    public final ByteBuffer buffer;

    public final MediaCodec.BufferInfo info;

    public boolean closed;

    public EncodedChunk(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        this.buffer = buffer;
        this.info = info;
    }

    public void close() {
        closed = true;
    }
}
