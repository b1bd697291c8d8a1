/*
 * Immutable holder for the AES and HMAC key sizes and the output prefix variant, stored exactly as
 * passed to the constructor.
 */
package aead;

/**
 * AES-CTR-HMAC parameters: the AES and HMAC key sizes in bytes, and variant.
 */
public final class CtrHmacParameters {

    public final int aesKeySize;

    public final int hmacKeySize;

    public final CtrHmacVariant variant;

    public CtrHmacParameters(int aesKeySize, int hmacKeySize, CtrHmacVariant variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.variant = variant;
    }
}
