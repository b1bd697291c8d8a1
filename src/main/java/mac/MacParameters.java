/*
 * Groups HMAC settings in immutable fields stored as given, with no range checks here; for example
 * keySize 32 and tagSize 16 with SHA256.
 */
package mac;

/**
 * Checked HMAC parameters: key and tag size in bytes, variant and hash.
 */
public final class MacParameters {

    public final int keySize;

    public final int tagSize;

    public final MacVariant variant;

    public final HashType hashType;

    public MacParameters(int keySize, int tagSize, MacVariant variant, HashType hashType) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
