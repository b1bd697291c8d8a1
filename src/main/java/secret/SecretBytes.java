package secret;

/**
 * Key material.
 */
public final class SecretBytes {

    private final byte[] bytes;

    public SecretBytes(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
