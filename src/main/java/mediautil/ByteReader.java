/*
 * Reads unsigned big-endian values from a byte array and advances position by each byte read.
 * limit only feeds bytesLeft, because reads go by position alone, and reading past the array's end
 * throws ArrayIndexOutOfBoundsException.
 */
package mediautil;

import java.util.Arrays;

/** Big-endian reader over {@link #data}, from {@link #position} up to {@link #limit}. */
public final class ByteReader {

    public byte[] data = new byte[0];

    public int position;

    public int limit;

    /** Starts over with {@code limit} bytes, growing the array only when it is too small. */
    public void reset(int limit) {
        // Old bytes stay in the array, so callers must fill the first limit bytes before reading.
        if (data.length < limit) data = new byte[limit];
        position = 0;
        this.limit = limit;
    }

    /** Reads {@code data} from its start up to {@code limit}. */
    public void resetTo(int limit, byte[] data) {
        // The caller's array is used directly, so later changes to it show through.
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Grows the array to at least {@code capacity} bytes, keeping its content. */
    public void ensureCapacity(int capacity) {
        if (capacity > data.length) data = Arrays.copyOf(data, capacity);
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        // Masking turns a negative byte such as -1 into 255.
        return data[position++] & 0xff;
    }

    public int readUnsignedShort() {
        // Java evaluates the left read first, so the first byte is the high one: 0x12 then 0x34
        // gives 0x1234 (4660).
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        // Example: bytes 0x01 0x02 0x03 give 0x010203 (66051).
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int count) {
        System.arraycopy(data, position, buffer, offset, count);
        position += count;
    }
}
