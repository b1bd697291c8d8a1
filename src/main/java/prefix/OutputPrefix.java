package prefix;

/**
 * The bytes a key puts before its output.
 */
public final class OutputPrefix {

    public final byte[] bytes;

    private OutputPrefix(byte[] bytes) {
        this.bytes = bytes;
    }

    public static OutputPrefix of(byte[] bytes) {
        return new OutputPrefix(bytes.clone());
    }
}
