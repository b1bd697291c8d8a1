/*
 * Copies a chunk's valid bytes into a fresh heap buffer, so the data stays readable after the
 * source chunk is closed.
 */
package encoding;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** A copy of a chunk's bytes and info that outlives the chunk. */
public final class BufferedChunk extends EncodedChunk {

    public BufferedChunk(EncodedChunk chunk) {
        super(ByteBuffer.allocate(chunk.info.size), new MediaCodec.BufferInfo());
        // duplicate leaves the source buffer's position and limit untouched; offset 16 and size
        // 100 copy bytes 16..115, and the copy's info gets offset 0 and size 100.
        ByteBuffer source = chunk.buffer.duplicate();
        source.position(chunk.info.offset).limit(chunk.info.offset + chunk.info.size);
        buffer.put(source).flip();
        info.set(0, chunk.info.size, chunk.info.presentationTimeUs, chunk.info.flags);
    }
}
