/*
 * Immutable holder for the AES-GCM key, IV and tag sizes and the variant, all stored exactly as
 * passed to the constructor.
 */
package aead;

/**
 * AES-GCM parameters: key, IV and tag size in bytes, and variant.
 */
public final class GcmParameters {

    public final int keySize;

    public final int ivSize;

    public final int tagSize;

    public final GcmVariant variant;

    public GcmParameters(int keySize, int ivSize, int tagSize, GcmVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
