/*
 * Serializes a fixed set of value types to bytes and back. encode writes through a
 * DataOutputStream into a growing byte array and recurses for lists and maps; decode reads a copy
 * of the buffer and mirrors each tag. Writer and reader must agree on every tag number and length
 * prefix, so a change on one side must be matched on the other.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes null, booleans, ints, longs, doubles, strings, byte arrays, lists and maps as a type tag
 * followed by the value, big-endian. A null message is no bytes at all (a null buffer).
 */
public final class DefaultMessageCodec implements MessageEncoder {

    public static final DefaultMessageCodec INSTANCE = new DefaultMessageCodec();

    @Override
    public ByteBuffer encode(Object message) {
        // Only a top-level null becomes a null buffer; a null inside a list or map is written as
        // tag 0.
        if (message == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    /** Reads from the buffer's position without moving it. */
    @Override
    public Object decode(ByteBuffer message) {
        // The duplicate shares the bytes but has its own position, so the caller's buffer can be
        // decoded again.
        return message == null ? null : read(message.duplicate());
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Boolean) {
            // Booleans carry no payload: the tag itself is the value, 1 for true and 2 for false.
            out.writeByte((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.writeByte(3);
            // For example, Integer 5 encodes as five bytes: tag 3, then 00 00 00 05. A Long gets
            // tag 4 and eight bytes, so decoding returns the same boxed type.
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(5);
            out.writeDouble((Double) value);
        } else if (value instanceof String || value instanceof byte[]) {
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.writeByte(value instanceof String ? 6 : 7);
            // The length prefix counts bytes, not characters: "ab" becomes tag 6, length 2 and two
            // bytes, seven bytes in all.
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof List) {
            out.writeByte(8);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) write(out, item);
        } else if (value instanceof Map) {
            out.writeByte(9);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Any other type, such as Float or Short, throws here, and one bad nested value fails
            // the whole encode.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static Object read(ByteBuffer in) {
        // The tag is read as a signed byte; an unknown tag, or reading past the end of the buffer,
        // throws instead of returning.
        int tag = in.get();
        switch (tag) {
            case 0:
                return null;
            case 1:
            case 2:
                return tag == 1;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 5:
                return in.getDouble();
            case 6:
            case 7: {
                byte[] bytes = new byte[in.getInt()];
                in.get(bytes);
                return tag == 6 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
            case 8: {
                int size = in.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(read(in));
                return list;
            }
            case 9: {
                int size = in.getInt();
                Map<Object, Object> map = new HashMap<>();
                // Java evaluates arguments left to right, so each key is read before its value; a
                // repeated key keeps the later value.
                for (int i = 0; i < size; i++) map.put(read(in), read(in));
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted: type " + tag);
        }
    }
}
