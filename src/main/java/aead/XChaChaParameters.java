/*
 * Immutable holder for the XChaCha key, IV and tag sizes and the variant, all stored exactly as
 * passed to the constructor.
 */
package aead;

/**
 * XChaCha parameters: key, IV and tag size in bytes, and variant.
 */
public final class XChaChaParameters {

    public final int keySize;

    public final int ivSize;

    public final int tagSize;

    public final XChaChaVariant variant;

    public XChaChaParameters(int keySize, int ivSize, int tagSize, XChaChaVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
