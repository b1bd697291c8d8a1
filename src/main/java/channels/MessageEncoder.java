/*
 * Two-way conversion between values and byte buffers, implemented by DefaultMessageCodec.
 */
package channels;

import java.nio.ByteBuffer;

/**
 * Turns channel messages into bytes and back.
 */
public interface MessageEncoder {

    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
